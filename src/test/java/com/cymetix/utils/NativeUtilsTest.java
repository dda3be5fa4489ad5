/*
 * Robolectric tests that call NativeUtils as native code would, on a BaseGameActivity launched
 * anew for each test. Results are read from logs by tag (cocos2d for native entry points, Games
 * for leaderboard and achievement calls), from started activities and from the latest alert.
 * Posted work only runs in runLooper, which must come before its effect is checked.
 */
package com.cymetix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;

import com.cymetix.R;
import com.cymetix.utils.basegameutils.BaseGameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Each job as the game's native side calls it, on the launched BaseGameActivity. */
@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {
	private BaseGameActivity activity;

	@Before
	public void launch() {
		// setup runs onCreate through onResume, so the static instance and the context that
		// NativeUtils reaches are set.
		activity = Robolectric.buildActivity(BaseGameActivity.class).setup().get();
	}

	/**
	 * Keeps only the message text, so lists compare exact strings in the order logged.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void runLooper() {
		// Runs the main-looper tasks that fall due within the next second: connect results,
		// GL-thread posts and main-thread posts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void installPlayServices() {
		// GooglePlayServicesUtil here only looks up this package name, so an otherwise empty
		// PackageInfo is enough for sign-in to succeed.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(activity.getPackageManager()).installPackage(playServices);
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startLoadsNativeLibraryAndCreatesGamesClient() {
		assertSame(activity, BaseGameActivity.getInstance());
		assertSame(activity, Cocos2dxActivity.getContext());
		assertNotNull(activity.getApiClient());
		// The package has no signatures yet: native code gets null.
		NativeUtils.reportSignature();
		assertEquals(List.of("nativeReportSignatureResult null"), log("cocos2d"));
	}

	@Test
	public void gameServicesSignInReportsOutcomeOnceAndSignOutEndsIt() {
		// Without Play services the connect fails and native code hears false.
		NativeUtils.gameServicesSignIn();
		runLooper();
		assertFalse(NativeUtils.isSignedIn());
		installPlayServices();
		NativeUtils.gameServicesSignIn();
		runLooper();
		assertTrue(NativeUtils.isSignedIn());
		// Signing in again while connected adds no report; the log holds just two.
		NativeUtils.gameServicesSignIn();
		runLooper();
		assertEquals(List.of("nativeReportGameSerivesResult false", "nativeReportGameSerivesResult true"),
				log("cocos2d"));
		NativeUtils.gameServicesSignOut();
		runLooper();
		assertFalse(NativeUtils.isSignedIn());
	}

	@Test
	public void leaderboardsAndAchievementsReachGamesWhenSignedIn() {
		installPlayServices();
		NativeUtils.gameServicesSignIn();
		runLooper();
		// While signed in, each call reaches Games in call order, and each show call starts a
		// screen for result.
		NativeUtils.submitScore("lb", 1500);
		NativeUtils.unlockAchievement("a1");
		NativeUtils.incrementAchievement("a2", 3);
		NativeUtils.showAchievements();
		NativeUtils.showLeaderboards();
		NativeUtils.showLeaderboard("lb");
		runLooper();
		assertEquals(List.of("submitScore lb 1500", "unlock a1", "increment a2 3"), log("Games"));
		// The last one started comes first.
		IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
		IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
		IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		// Request codes count up from 10000 in request order: achievements, then all leaderboards,
		// then one leaderboard.
		assertEquals(10000, achievements.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
		assertEquals(10001, leaderboards.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", leaderboards.intent.getAction());
		assertEquals(10002, leaderboard.requestCode);
		assertEquals("lb", leaderboard.intent.getStringExtra("leaderboardId"));
	}

	@Test
	public void signedOutWithPlayServicesStartsSignInInstead() {
		installPlayServices();
		// With Play services present but signed out, a game call only starts sign-in; afterwards
		// the client is connected, yet nothing was unlocked.
		NativeUtils.unlockAchievement("a1");
		runLooper();
		assertTrue(NativeUtils.isSignedIn());
		NativeUtils.gameServicesSignOut();
		// After signing out, asking for achievements likewise just signs back in and starts no
		// screen.
		NativeUtils.showAchievements();
		runLooper();
		assertTrue(NativeUtils.isSignedIn());
		assertTrue(log("Games").isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void signedOutWithoutPlayServicesShowsAlerts() {
		// Without Play services, a signed-out call shows an alert whose text has the placeholder
		// replaced by the achievement id.
		NativeUtils.unlockAchievement("a1");
		runLooper();
		assertTrue(alertMessage().contains("a1"));
		assertFalse(alertMessage().contains("{achievementID}"));
		NativeUtils.showAchievements();
		runLooper();
		assertEquals(activity.getString(R.string.fail_show_achievements), alertMessage());
		NativeUtils.showLeaderboards();
		runLooper();
		assertEquals(activity.getString(R.string.fail_show_leaderboards), alertMessage());
		// Both leaderboard calls show the same text, so the dialog record is cleared to prove the
		// last check reads a new alert.
		ShadowAlertDialog.reset();
		NativeUtils.showLeaderboard("lb");
		runLooper();
		assertEquals(activity.getString(R.string.fail_show_leaderboards), alertMessage());
		NativeUtils.submitScore("lb", 1500);
		runLooper();
		assertTrue(log("Games").isEmpty());
	}

	@Test
	public void displayAlertShowsTextWithOkButton() {
		NativeUtils.displayAlert("text");
		// No runLooper here: the dialog is already showing when displayAlert returns on the test's
		// main thread.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("text", alertMessage());
		assertEquals(activity.getString(android.R.string.ok),
				dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void checkInstalledSeesPackagesWithLauncherActivity() {
		assertTrue(NativeUtils.checkInstalled("com.cymetix"));
		assertFalse(NativeUtils.checkInstalled("com.example.absent"));
	}

	@Test
	public void socialShareAndOpenUrlStartActivities() throws Exception {
		// A real file is needed because socialShare attaches the image only when the path names an
		// existing file. The second share uses a path with no file and still succeeds.
		File image = File.createTempFile("shot", ".png");
		image.deleteOnExit();
		assertTrue(NativeUtils.socialShare(0, "hi", image.getPath()));
		// The started intent is the chooser, and the share itself is in its EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(NativeUtils.socialShare(0, "hi", image.getPath() + ".absent"));
		share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

		assertTrue(NativeUtils.openUrl("http://localhost/x"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/x"), view.getData());
		// With activity checks on, an intent that nothing resolves throws
		// ActivityNotFoundException, which Helper.startActivity turns into false.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(NativeUtils.openUrl("http://localhost/x"));
	}

	@Test
	public void reportSignatureHandsFingerprintToNative() {
		// Writes into the package manager's stored info so getPackageInfo returns this signature;
		// the expected value is its SHA-1 in GameHelperUtils' colon format.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cymetix").signatures =
				new Signature[] { new Signature("0102") };
		NativeUtils.reportSignature();
		assertEquals(List.of("nativeReportSignatureResult "
				+ "0C:A6:23:E2:85:5F:2C:75:C8:42:AD:30:2F:E8:20:E4:1B:4D:19:7D"), log("cocos2d"));
	}

	private void push(String appid, int type, String path) {
		activity.sendBroadcast(new Intent(MessagePush.ACTION_PUSH_MESSAGE).setPackage("com.cymetix")
				.putExtra(MessagePush.EXTRA_APPID, appid).putExtra(MessagePush.EXTRA_TYPE, type)
				.putExtra(MessagePush.EXTRA_PATH, path));
		runLooper();
	}

	@Test
	public void pushReachesNativeOnlyWhileRegisteredForItsAppId() {
		NativeUtils.registerPush(true, "app1");
		// Only the message sent to app1 while registered reaches native code: app2 was never
		// registered, and app1 is unregistered before the third.
		push("app1", 2, "p");
		push("app2", 3, "q");
		NativeUtils.registerPush(false, "app1");
		push("app1", 4, "r");
		assertEquals(List.of("nativePushMessageReceived 2 p"), log("cocos2d"));
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		assertEquals("device1", NativeUtils.getDeviceId());
	}

	@Test
	public void callbacksReachNativeOnGLThread() {
		// onSpecialKeyUp answers true at once but posts its native call to the GL thread, so the
		// log stays empty until runLooper.
		assertTrue(NativeUtils.onSpecialKeyUp(4));
		assertTrue(log("cocos2d").isEmpty());
		NativeUtils.onAdsResult(true, 2);
		NativeUtils.reportPurchaseResult(1, "pay", 0);
		NativeUtils.onSignedInResult(true, "fb1", "tok");
		NativeUtils.onPushMessageReceived(1, "path");
		runLooper();
		assertEquals(List.of("nativeBroadcastSpecialKeyUp 4", "nativeOnAdsResult true 2",
				"nativeReportPurchaseResult 1 pay 0", "nativeReportSignedInResult true fb1 tok",
				"nativePushMessageReceived 1 path"), log("cocos2d"));
	}

	@Test
	public void adsAndFacebookLogAsWritten() {
		NativeUtils.prepareAd(true);
		NativeUtils.showBannerAd(true);
		NativeUtils.showFullScreenAd(true);
		runLooper();
		// Ads calls log under AdsLog and fbSignIn under FacebookLogD, the latter checked without
		// runLooper.
		assertEquals(List.of("prepaerAd : ", "showBannerAd", "showFullScreenAd"), log("AdsLog"));
		NativeUtils.fbSignIn();
		assertEquals(List.of("Helper.fbSignIn()"), log("FacebookLogD"));
	}
}
