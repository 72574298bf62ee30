/* Stand-in for Google Play services (not served in a form that runs here): only what the game calls. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

/** Scores and achievements are kept by the signed-in client; screens are Intents carrying them. */
public class Games {
	public static final Object API = "Games.API";
	public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	private static void checkConnected(final GoogleApiClient pClient) {
		if (!pClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public static class Leaderboards {
		public static void submitScore(final GoogleApiClient pClient, final String pLeaderboardId, final long pScore) {
			checkConnected(pClient);
			final Long best = pClient.bestScores.get(pLeaderboardId);
			// Only a higher score replaces the kept best, and nothing reaches the server. The real
			// service ranks each score by the order configured for that leaderboard.
			if (best == null || pScore > best) {
				pClient.bestScores.put(pLeaderboardId, pScore);
			}
		}

		public static Intent getLeaderboardIntent(final GoogleApiClient pClient, final String pLeaderboardId) {
			checkConnected(pClient);
			final Long best = pClient.bestScores.get(pLeaderboardId);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", pLeaderboardId).putExtra("bestScore", best == null ? 0 : best);
		}
	}

	public static class Achievements {
		public static void unlock(final GoogleApiClient pClient, final String pAchievementId) {
			checkConnected(pClient);
			pClient.unlockedAchievements.add(pAchievementId);
		}

		public static Intent getAchievementsIntent(final GoogleApiClient pClient) {
			checkConnected(pClient);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").putStringArrayListExtra("unlocked", new ArrayList<String>(pClient.unlockedAchievements));
		}
	}
}
