/*
 * Stand-in for Google Play services' ConnectionResult: the outcome of a GoogleApiClient connection.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	private final int mStatusCode;

	/**
	 * Holds a status code only; Play services' ConnectionResult also carries a resolution
	 * PendingIntent.
	 */
	public ConnectionResult(int statusCode) {
		mStatusCode = statusCode;
	}

	public int getErrorCode() {
		return mStatusCode;
	}
}
