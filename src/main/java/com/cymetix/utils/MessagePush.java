/*
 * Registration flags live in a private SharedPreferences file named MessagePush, one boolean per
 * app id. registerPush writes them and onReceive reads them with a default of false, so messages
 * for ids never registered are dropped. The static methods read Cocos2dxActivity's context, so an
 * activity must have been created first.
 */
package com.cymetix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps which app ids this device is registered for, and receives the push messages (broadcasts
 * of ACTION_PUSH_MESSAGE): a message for a registered app id goes on to native code.
 */
public class MessagePush extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.cymetix.PUSH_MESSAGE";
	public static final String EXTRA_APPID = "appid";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_PATH = "path";

	private static SharedPreferences registrations(Context context) {
		return context.getSharedPreferences("MessagePush", Context.MODE_PRIVATE);
	}

	public static void registerPush(boolean isRegister, String appid) {
		// apply saves to disk in the background but updates the in-memory preferences at once, so
		// a broadcast received right after sees the new flag.
		registrations(Cocos2dxActivity.getContext()).edit().putBoolean(appid, isRegister).apply();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (registrations(context).getBoolean(intent.getStringExtra(EXTRA_APPID), false)) {
			NativeUtils.onPushMessageReceived(intent.getIntExtra(EXTRA_TYPE, 0),
					intent.getStringExtra(EXTRA_PATH));
		}
	}
}
