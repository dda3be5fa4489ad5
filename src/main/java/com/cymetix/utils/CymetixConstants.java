/*
 * Static helpers that each send one message to Log.d under a fixed tag.
 */
package com.cymetix.utils;

import android.util.Log;

public class CymetixConstants {
	/**
	 * When false, silences IabLogD, ShareLogD and GamePlayLogD; AdLogD and FacebookLogD always
	 * log.
	 */
	public static final boolean debuglog = false;
	public static void AdLogD(String infomation){
		Log.d("AdsLog",infomation);
	}
	public static void IabLogD(String infomation){
		if (debuglog)
		Log.d("IabLog",infomation);
	}
	public static void ShareLogD(String infomation){
		if (debuglog)
		Log.d("ShareLog",infomation);
	}
	public static void GamePlayLogD(String infomation){
		if (debuglog)
		Log.d("GamePlayLog",infomation);
	}
	public static void FacebookLogD(String infomation){
		Log.d("FacebookLogD",infomation);
	}
}
