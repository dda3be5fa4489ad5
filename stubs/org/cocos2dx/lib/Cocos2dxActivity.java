/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. There is no renderer: the main looper
 * serves as the GL thread's queue. onCreate loads the game's native library (its stand-in is
 * stubs/jni/cocos2dcpp.c).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
		sContext = this;
	}

	public void runOnGLThread(Runnable runnable) {
		// Tasks run on the main thread here, interleaved with other Handler posts there.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
