/*
 * Static bridges used from native-side calls: they post work to the main looper or to the engine's
 * GL thread, and launch share and browser screens from BaseGameActivity's instance. Both launchers
 * go through startActivity, which turns a missing handler into false instead of an exception.
 */
package com.cymetix.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cymetix.utils.basegameutils.BaseGameActivity;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Helper {
	/**
	 * A new main-looper Handler per call lets any thread post here; even a zero delay runs only
	 * after the current main-thread task.
	 */
	public static void runOnMainThread(Runnable runnable, int delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}

	public static void runOnGLThread(Runnable runnable) {
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
	}

	/**
	 * Shares the text, and the image when the path names an existing file, through the system
	 * chooser. The type does not change the share.
	 */
	public static boolean socialShare(int type, String text, String imagefullPath) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, text);
		// A null path throws NullPointerException here; a missing file or a directory just leaves
		// the plain-text share.
		File image = new File(imagefullPath);
		if (image.isFile()) {
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		}
		return startActivity(Intent.createChooser(share, null));
	}

	public static boolean openUrl(String url) {
		return startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private static boolean startActivity(Intent intent) {
		try {
			BaseGameActivity.getInstance().startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			CymetixConstants.ShareLogD("startActivity " + e);
			return false;
		}
	}
}
