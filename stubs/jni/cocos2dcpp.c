/*
 * Stand-in for the game's native library (the cocos2d-x C++ side). It implements the native
 * methods of com.cymetix.utils.NativeUtils by logging, through android.util.Log on tag "cocos2d",
 * each call's method name and the values it received.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define BOOL(b) ((b) ? "true" : "false")

static void logd(JNIEnv *env, const char *format, ...)
{
	char message[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2d"),
			(*env)->NewStringUTF(env, message));
}

static const char *text(JNIEnv *env, jstring string, char *buffer, size_t size)
{
	if (string == NULL)
		return "null";
	const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
	snprintf(buffer, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, string, chars);
	return buffer;
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativePushMessageReceived(JNIEnv *env,
		jclass clazz, jint type, jstring path)
{
	char p[256];
	logd(env, "nativePushMessageReceived %d %s", type, text(env, path, p, sizeof p));
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativeReportPurchaseResult(JNIEnv *env,
		jclass clazz, jint count, jstring id, jint result)
{
	char i[256];
	logd(env, "nativeReportPurchaseResult %d %s %d", count, text(env, id, i, sizeof i), result);
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativeReportGameSerivesResult(JNIEnv *env,
		jclass clazz, jboolean success)
{
	logd(env, "nativeReportGameSerivesResult %s", BOOL(success));
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativeOnAdsResult(JNIEnv *env,
		jclass clazz, jboolean isfull, jint status)
{
	logd(env, "nativeOnAdsResult %s %d", BOOL(isfull), status);
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativeBroadcastSpecialKeyUp(JNIEnv *env,
		jclass clazz, jint keyCode)
{
	logd(env, "nativeBroadcastSpecialKeyUp %d", keyCode);
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativeReportSignatureResult(JNIEnv *env,
		jclass clazz, jstring signature)
{
	char s[256];
	logd(env, "nativeReportSignatureResult %s", text(env, signature, s, sizeof s));
}

JNIEXPORT void JNICALL Java_com_cymetix_utils_NativeUtils_nativeReportSignedInResult(JNIEnv *env,
		jclass clazz, jboolean flag, jstring facebookID, jstring token)
{
	char f[256], t[256];
	logd(env, "nativeReportSignedInResult %s %s %s", BOOL(flag), text(env, facebookID, f, sizeof f),
			text(env, token, t, sizeof t));
}
