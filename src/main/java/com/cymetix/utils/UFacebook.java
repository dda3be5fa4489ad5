/*
 * Static Facebook entry points called from NativeUtils; sign-in and challenge steps log through
 * CymetixConstants.FacebookLogD, which logs regardless of the debuglog flag.
 */
package com.cymetix.utils;

import android.content.Intent;
import android.os.Bundle;

public class UFacebook {

	public static void fbSignIn() {
                CymetixConstants.FacebookLogD("Helper.fbSignIn()");
	}

    public static void fbSignOut() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	public static void fbInvite(String title, String msg){
			return ;
    }

	public static void fbGetFriends(){
		return ;
    }


	/**
	 * Builds an apprequests dialog Bundle with a fixed challenge message and passes it to
	 * showDialogWithoutNotificationBar, which only logs.
	 */
	private static void sendChallenge() {
		CymetixConstants.FacebookLogD("sendChallenge");

        Bundle params = new Bundle();
        params.putString("message", "I just smashed 14525 friends! Can you beat it?");

        showDialogWithoutNotificationBar("apprequests", params);
    }

    private static void showDialogWithoutNotificationBar(String action,Bundle params) {
		CymetixConstants.FacebookLogD("showDialogWithoutNotificationBar...");
    }

}
