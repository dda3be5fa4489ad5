/*
 * Publishes itself as the static instance and owns one GoogleApiClient built in onCreate. Native
 * sign-in, sign-out and isSignedIn map onto that client's connect, disconnect and connection
 * state. The activity is both listeners given to the builder, so each connect outcome comes back
 * here and goes to native code as true or false.
 */
package com.cymetix.utils.basegameutils;

import android.os.Bundle;

import com.cymetix.utils.CymetixConstants;
import com.cymetix.utils.NativeUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It holds the Google Play games client; the sign-in outcome is reported to
 * native code through NativeUtils.onReportGameSerivesResult.
 */
public class BaseGameActivity extends Cocos2dxActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static BaseGameActivity instance = null;

	private GoogleApiClient mApiClient;

	public static BaseGameActivity getInstance() {
		return instance;
	}

	public static boolean canUseGooglePlayGameServices() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; until then getInstance returns null.
		instance = this;
		mApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	/**
	 * Returns at once; the result arrives later through onConnected or onConnectionFailed.
	 */
	public void beginUserInitiatedSignIn() {
		mApiClient.connect();
	}

	/**
	 * No callback follows, so native code learns of a sign-out only through isSignedIn.
	 */
	public void signOut() {
		mApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		CymetixConstants.GamePlayLogD("onConnected");
		NativeUtils.onReportGameSerivesResult(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		CymetixConstants.GamePlayLogD("onConnectionFailed " + result.getErrorCode());
		NativeUtils.onReportGameSerivesResult(false);
	}
}
