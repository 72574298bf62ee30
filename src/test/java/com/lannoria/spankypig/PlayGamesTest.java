/*
 * Checks MainActivity's game-services part: sign-in from the leaderboard button, the error dialog
 * when there is no network, achievement unlocks and score submits while signed in, and the
 * lifecycle calls to analytics, ads and the API client. The Login preference written before launch
 * decides whether the client is connected at start. Screens opened for a result are awaited,
 * because they come from the game's own threads.
 */
package com.lannoria.spankypig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	/**
	 * Waits until the activity has started something for a result, then takes it off the queue.
	 */
	private static ShadowActivity.IntentForResult awaitScreen(MainActivity game) throws InterruptedException {
		Game.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		return shadowOf(game).getNextStartedActivityForResult();
	}

	@Test
	public void leaderboardSignsInThenOpens() throws Exception {
		// A stored best of 7 must be what the leaderboard screen is given as bestScore.
		Game.prefs().edit().putInt("Top", 7).commit();
		MainActivity game = Game.launch();
		Game.miss(game);
		Game.tap(game, Game.get(game, "leaderboardSprite"));
		ShadowActivity.IntentForResult screen = awaitScreen(game);

		assertEquals(1337, screen.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", screen.intent.getAction());
		assertEquals(7, screen.intent.getLongExtra("bestScore", 0));
		// A successful sign-in sets Login, so the next launch connects on its own.
		assertTrue(Game.prefs().getBoolean("Login", false));

		MainActivity later = Game.launch();
		assertTrue(((GoogleApiClient) Game.get(later, "mClient")).isConnected());
	}

	@Test
	public void noNetworkShowsTheErrorDialogUntilDismissed() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the leaderboard tap shows the error dialog fragment and sets
		// mResolvingError.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity game = Game.launch();
		Game.miss(game);
		Game.tap(game, Game.get(game, "leaderboardSprite"));
		Game.await(() -> game.getFragmentManager().findFragmentByTag("errordialog") != null);
		assertTrue(game.getFragmentManager().findFragmentByTag("errordialog") instanceof MainActivity.ErrorDialogFragment);
		assertTrue(Game.<Boolean>get(game, "mResolvingError"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Dismissing the dialog clears mResolvingError; with the network restored, the next tap
		// reaches the leaderboard.
		dialog.dismiss();
		Game.idle(10);
		assertFalse(Game.<Boolean>get(game, "mResolvingError"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		Game.tap(game, Game.get(game, "leaderboardSprite"));
		assertEquals(1337, awaitScreen(game).requestCode);
	}

	@Test
	public void achievementsUnlockAndOpenWhileSignedIn() throws Exception {
		Game.prefs().edit().putBoolean("Login", true).commit();
		MainActivity game = Game.launch();
		GoogleApiClient client = Game.get(game, "mClient");
		assertTrue(client.isConnected());
		// One smack takes the score from 99 to 100, which unlocks the 100 achievement at once; the
		// miss then submits 100 as the best score.
		Game.setScore(game, 99);
		Game.tap(game, Game.smackButton(game, true));
		assertTrue(client.unlockedAchievements.contains("YOUR_ACHIEVEMENT_ID_100"));
		Game.miss(game);
		assertEquals(Long.valueOf(100), client.bestScores.get("YOUR_LEADERBOARD_ID"));

		// Tapping the top score text opens the achievements screen, which lists the unlocked
		// achievement.
		Game.tap(game, Game.get(game, "currentTopScoring"));
		ShadowActivity.IntentForResult screen = awaitScreen(game);
		assertEquals(1337, screen.requestCode);
		assertTrue(screen.intent.getStringArrayListExtra("unlocked").contains("YOUR_ACHIEVEMENT_ID_100"));
	}

	@Test
	public void lifecycleReachesAnalyticsAdsAndSignIn() {
		Game.prefs().edit().putBoolean("Login", true).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Game.idle(100);
		GoogleApiClient client = Game.get(controller.get(), "mClient");
		assertTrue(client.isConnected());
		// The first entry of each log tag shows start and resume being forwarded; pause and stop
		// then add the matching calls, pause the ad, and disconnect the client.
		assertEquals("activityStart MainActivity", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
		assertEquals("onResume MainActivity", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		controller.pause().stop();
		assertEquals("onPause MainActivity", ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
		assertEquals("pause", ShadowLog.getLogsForTag("AdView").get(2).msg);
		assertEquals("activityStop MainActivity", ShadowLog.getLogsForTag("EasyTracker").get(1).msg);
		assertFalse(client.isConnected());
	}
}
