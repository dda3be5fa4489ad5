/*
 * Stand-in for Google Play games services (the game's server): Leaderboards and Achievements log,
 * on tag "Games", each score, unlock and increment that reaches them with its values; each
 * show-screen call returns an Intent that names its screen.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	private static final String TAG = "Games";
	private static final String SCREEN = "com.google.android.gms.games.SHOW_";

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			// Only logs; Play games services also submits the score to the leaderboard.
			Log.d(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent(SCREEN + "LEADERBOARDS");
		}

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent(SCREEN + "LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient apiClient, String id) {
			// Only logs; nothing is unlocked for the player.
			Log.d(TAG, "unlock " + id);
		}

		public static void increment(GoogleApiClient apiClient, String id, int numSteps) {
			Log.d(TAG, "increment " + id + " " + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent(SCREEN + "ACHIEVEMENTS");
		}
	}
}
