/*
 * Static bridge between the native game code and Android services: Google Play Games sign-in,
 * leaderboards and achievements, package lookups, sharing, push registration and Facebook calls.
 * Most calls from native code are wrapped in Runnables and posted through Helper.runOnMainThread.
 * Each game-services action checks BaseGameActivity's sign-in state first and, when signed out,
 * either starts sign-in or shows or logs a localized failure message. Results going the other way,
 * such as ads, purchases, push messages and Facebook sign-in, are posted through
 * Helper.runOnGLThread to private native methods reached through JNI. Shared state lives in
 * BaseGameActivity's singleton and the Google API client it exposes.
 */
package com.cymetix.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.cymetix.R;
import com.cymetix.utils.basegameutils.BaseGameActivity;
import com.cymetix.utils.basegameutils.GameHelperUtils;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeUtils {
	/**
	 * Request codes passed to startActivityForResult for the three game-services screens; each
	 * launch gets its own code, which comes back with that activity's result.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 10000;
	private static final int REQUEST_LEADERBOARDS = 10001;
	private static final int REQUEST_LEADERBOARD = 10002;

	private static NativeUtils instance = null;

	/**
	 * Creates the instance lazily on first call; every other member is static and never reads this
	 * instance.
	 */
	public static NativeUtils sharedInstance() {
		if (instance == null) {
			instance = new NativeUtils();
		}
		return instance;
	}

	/**
	 * Shows a dialog with the message and one neutral button labelled with the platform's OK
	 * string; with a null listener, pressing it only dismisses the dialog. It uses
	 * BaseGameActivity's context, and the game-services callers invoke it from the Runnables they
	 * post through Helper.runOnMainThread.
	 */
	public static void displayAlert(String alertStr) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(BaseGameActivity.getContext());
		alertDlg.setMessage(alertStr);
		alertDlg.setNeutralButton(BaseGameActivity.getContext().getResources()
				.getString(android.R.string.ok), null);
		alertDlg.create().show();
	}

	/**
	 * GameServices
	 */
	public static boolean isSignedIn() {
		// Reads the sign-in state straight from BaseGameActivity's singleton; every game-services
		// action below checks it before touching the API client.
		return BaseGameActivity.getInstance().isSignedIn();
	}

	/**
	 * Google game service
	 */

	public static void gameServicesSignIn() {
		CymetixConstants.GamePlayLogD("++ gameServicesSignIn() ");
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The check runs inside the posted Runnable, so it sees the sign-in state when the
				// Runnable executes rather than when the method was called.
				if (!isSignedIn())
					BaseGameActivity.getInstance().beginUserInitiatedSignIn();
			}
		}, 10);
	}

	public static void gameServicesSignOut() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Sign-out is requested only while signed in, so a second call finds the user
				// signed out and skips it.
				if (isSignedIn()) {
					BaseGameActivity.getInstance().signOut();
				}
			}
		}, 10);
	}

	public static void submitScore(final String leaderboardID,
			final long score) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				CymetixConstants.GamePlayLogD("submitScore score = " + score);
				// Unlike the achievement methods, a signed-out submit does not start sign-in; the
				// score only reaches the debug log.
				if (isSignedIn()) {
					CymetixConstants.GamePlayLogD("submitScore + OK" + score);
					Games.Leaderboards.submitScore(BaseGameActivity
							.getInstance().getApiClient(), leaderboardID,
							score);
				}
				else {
					String tempString = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_submit_score_leaderboard);
					// The template's {score} receives the number as text, e.g. 1500 becomes
					// "1500", and {leaderboardID} receives the fixed text "ID ".
					tempString = tempString.replace("{score}", score + "");
					tempString = tempString.replace("{leaderboardID}", "ID ");
					// This goes through GamePlayLogD, so nothing is logged while debuglog is
					// false.
					CymetixConstants.GamePlayLogD("submitScore" + score + tempString);
				}
			}
		}, 10);
	}

	public static void unlockAchievement(final String achievementID) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					Games.Achievements.unlock(BaseGameActivity.getInstance()
							.getApiClient(), achievementID);
				}
				else {
					// When signed out, the unlock request is dropped here. If Play Games services
					// are usable, sign-in is started; otherwise an alert names the achievement.
					// gameServicesSignIn posts its own Runnable, so sign-in begins in a later
					// task, not inline.
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						String tempString = BaseGameActivity.getContext()
								.getResources()
								.getString(R.string.fail_unlock_achievement);
						tempString = tempString.replace("{achievementID}",
								achievementID);
						displayAlert(tempString);
					}
				}
			}
		}, 10);
	}

	public static void incrementAchievement(final String achievementID,
			final int numSteps) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					Games.Achievements.increment(BaseGameActivity
							.getInstance().getApiClient(), achievementID,
							numSteps);
				}
				else  {
					// Same fallback as unlockAchievement, except that the failure text fills both
					// {achievementID} and {numSteps} and goes to the debug log instead of an
					// alert.
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					}
					else {
					String tempString = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_increment_achievement);
					tempString = tempString.replace("{achievementID}",
							achievementID);
					CymetixConstants.GamePlayLogD(tempString.replace("{numSteps}", numSteps + ""));
					}
				}
			}
		}, 10);
	}

	/**
	 * When signed in, opens the Play Games achievements screen for a result under
	 * REQUEST_ACHIEVEMENTS; when signed out, it follows the same sign-in-or-alert fallback as
	 * unlockAchievement.
	 */
	public static void showAchievements() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Achievements
											.getAchievementsIntent(BaseGameActivity
													.getInstance()
													.getApiClient()),
									REQUEST_ACHIEVEMENTS);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						displayAlert(BaseGameActivity.getContext()
								.getResources()
								.getString(R.string.fail_show_achievements));
					}
				}
			}
		}, 10);
	}

	/**
	 * Opens the list of all leaderboards under REQUEST_LEADERBOARDS, with the same signed-out
	 * fallback as the achievements screen.
	 */
	public static void showLeaderboards() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Leaderboards
											.getAllLeaderboardsIntent(BaseGameActivity
													.getInstance()
													.getApiClient()),
									REQUEST_LEADERBOARDS);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						displayAlert(BaseGameActivity.getContext()
								.getResources()
								.getString(R.string.fail_show_leaderboards));
					}
				}
			}
		}, 10);
	}

	/**
	 * Opens one leaderboard by ID under REQUEST_LEADERBOARD; both leaderboard methods use the
	 * fail_show_leaderboards alert text.
	 */
	public static void showLeaderboard(final String leaderboardID) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Leaderboards.getLeaderboardIntent(
											BaseGameActivity.getInstance()
													.getApiClient(),
											leaderboardID), REQUEST_LEADERBOARD);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					}
					else {
						displayAlert(BaseGameActivity.getContext()
								.getResources()
								.getString(R.string.fail_show_leaderboards));
					}
				}
			}
		}, 10);
	}

	@SuppressWarnings("unused")
	public static boolean onSpecialKeyUp(final int keyCode) {
		// Returns true without waiting for the native broadcast; keyCode is final so the anonymous
		// Runnable can capture it.
		Helper.runOnGLThread(new Runnable() {
			public void run() {
				// do the key broadcast by native
				nativeBroadcastSpecialKeyUp(keyCode);
			}
		});

		return true;
	}

	public static void configerAds(final String publishId, final int pos,final String fullId) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);
	}

	public static void prepareAd(final boolean isfull) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				CymetixConstants.AdLogD("prepaerAd : ");
				Cocos2dxActivity.getContext();
			}
		}, 10);
	}

	/**
	 * Runs synchronously on the caller's thread and checks only packages that expose a launcher
	 * activity (ACTION_MAIN with CATEGORY_LAUNCHER), so an installed package without a launcher
	 * entry gives false. The loop stops at the first exact, case-sensitive match, and a null
	 * packname never matches.
	 */
	public static boolean checkInstalled(String packname) {
		Log.d("NativeUtil", "packname = " + packname);
		boolean installed = false;
		final PackageManager packageManager = BaseGameActivity.getInstance()
				.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsInfo = packageManager.queryIntentActivities(
				mainIntent, 0);
		for (ResolveInfo info : pkgAppsInfo) {
			String pkgName = info.activityInfo.packageName;
			if (pkgName.equals(packname)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	public static void showBannerAd(final boolean isshow) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				CymetixConstants.AdLogD("showBannerAd");
				Cocos2dxActivity.getContext();
			}
		}, 10);
	}

	public static void showFullScreenAd(final boolean isshow) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				CymetixConstants.AdLogD("showFullScreenAd");
				Cocos2dxActivity.getContext();
			}
		}, 10);
	}

	/**
	 * Forwards an ad result from Java to native code, passing isfull and status through unchanged.
	 */
	@SuppressWarnings("unused")
	public static void onAdsResult(final boolean isfull, final int status) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeOnAdsResult(isfull, status);
			}
		});
	}

	/**
	 * Reports the game-services outcome to native code through the same GL-thread hop as the other
	 * result callbacks.
	 */
	@SuppressWarnings("unused")
	public static void onReportGameSerivesResult(final boolean result) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeReportGameSerivesResult(result);
			}
		});
	}

	/**
	 * social share
	 */
	@SuppressWarnings("unused")
	public static boolean socialShare(int type, String text, String imagefullPath) {
		CymetixConstants.ShareLogD("socialShare");
		// The boolean result comes directly from Helper.socialShare; this method only adds the
		// share log call.
		return Helper.socialShare(type, text, imagefullPath);
	}

	@SuppressWarnings("unused")
	public static boolean openUrl(String url) {
		return Helper.openUrl(url);
	}

	public static void reportSignature() {
		// Passes GameHelperUtils.getSHA1CertFingerprint's result for the Cocos2dx context straight
		// to native code, on the calling thread rather than through Helper.
		nativeReportSignatureResult(GameHelperUtils.getSHA1CertFingerprint(Cocos2dxActivity.getContext()));
	}
	/**
	 * Message push
	 */

	public static void registerPush(boolean isRegister, String appid) {
		MessagePush.registerPush(isRegister, appid);
	}

	public static String getDeviceId() {
		return MessagePush.getDeviceId();
	}

	@SuppressWarnings("unused")
	public static void onPushMessageReceived(final int type, final String path) {
		// Hands the push message's type and path to native code through Helper.runOnGLThread.
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativePushMessageReceived(type, path);
			}
		});
	}

	@SuppressWarnings("unused")
	public static void checkUpdate() {

	}

	public static void initIab(final String pulickey) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);

	}

	@SuppressWarnings("unused")
	public static void purchase(final String id, final String payload) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {

			}
		}, 10);
	}

	@SuppressWarnings("unused")
	public static void stopPurchase(final String id) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {

			}
		}, 10);
	}

	public static void reportPurchaseResult(final int count,
			final String payload, final int result) {
		// Posts the purchase outcome to native code, where payload arrives in the parameter named
		// id.
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeReportPurchaseResult(count, payload, result);
			}
		});
	}

	public static void ktplaySignIn(String userClientKey, String userClientSecret) {
		CymetixConstants.GamePlayLogD("++ ktplayerSignIn() ");
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);
	}

	/**
	 * Logs, then delegates to UFacebook.fbSignIn on the calling thread without a Helper hop.
	 */
	public static void fbSignIn() {
		Log.d("facebook", "facebook NativeUtils.fbSignIn()");
		UFacebook.fbSignIn();
	}

    public static void fbSignOut() {
        UFacebook.fbSignOut();
    }

	public static void fbInvite(String title, String msg){
		UFacebook.fbInvite(title, msg);
    }

	public static void fbGetFriends(){
		UFacebook.fbGetFriends();
    }

    /**
     * Callback for the Facebook sign-in result: logs on the calling thread, then hands result,
     * facebookID and token to native code through Helper.runOnGLThread.
     */
    public static void onSignedInResult(final boolean result, final String facebookID, final String token){
		Log.d("facebook", "facebook NativeUtils.onSignedInResult()");

		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
			Log.d("facebook", "facebook NativeUtils.nativeReportSignedInResult()...");	
			nativeReportSignedInResult(result,facebookID,token);
			}
		});

	}

	/**
	 * Implemented in the native library and bound through JNI. Each one is reached only through
	 * the static Java wrappers above, and all but nativeReportSignatureResult are posted through
	 * Helper.runOnGLThread.
	 */
	private static native void nativePushMessageReceived(int type, String path);

	private static native void nativeReportPurchaseResult(int count,
			String id, int result);

	private native static void nativeReportGameSerivesResult(boolean success);

	private static native void nativeOnAdsResult(boolean isfull, int status);

	private static native void nativeBroadcastSpecialKeyUp(int keyCode);

	private static native void nativeReportSignatureResult(String signature);

	private static native void nativeReportSignedInResult(boolean flag,String facebookID,String token);

}
