/*
 * Plays MainActivity through Game and checks the rules a player sees: splash then play field,
 * scoring by smacking the bottom pig's lane, and game over by a miss or by waiting past the
 * deadline. It also covers restart, muting that is remembered, the deadline steps, the pig texture
 * change and the medal tiers. Every check reads private fields by name, so renaming a field in
 * MainActivity breaks these tests. Timings are looper milliseconds advanced through Game.idle.
 */
package com.lannoria.spankypig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static String score(MainActivity game) {
		return ((Text) Game.get(game, "bitmapText")).getText().toString();
	}

	/**
	 * At most one of the three arrows may be visible; a second visible one fails the assertion,
	 * and none visible returns null.
	 */
	private static Sprite visibleArrow(MainActivity game) {
		Sprite shown = null;
		for (int i = 1; i <= 3; i++) {
			Sprite arrow = Game.get(game, "downArrowSprite" + i);
			if (arrow.isVisible()) {
				assertNull(shown);
				shown = arrow;
			}
		}
		return shown;
	}

	private static void assertArrowOverBottomPig(MainActivity game) {
		Sprite pig = Game.pigs(game).get(0);
		Sprite arrow = visibleArrow(game);
		assertEquals(pig.getX() + pig.getWidth() / 2, arrow.getX() + arrow.getWidth() / 2, 1);
	}

	private static Sprite panel(MainActivity game, String name) {
		Sprite panel = Game.get(game, name);
		// A panel counts as shown only while it is attached directly to the current scene.
		assertSame(game.getEngine().getScene(), panel.getParent());
		return panel;
	}

	@Test
	public void startShowsTheSplashThenTheGame() {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView splash = Game.get(game, "splashView");
		assertNotNull(splash.getParent());
		Game.idle(2100);
		assertNull(splash.getParent());
		// The banner is the frame layout's second child and must sit flush with the bottom of the
		// window.
		android.view.View banner = ((android.widget.FrameLayout) Game.get(game, "frameLayout")).getChildAt(1);
		assertTrue(banner instanceof mobi.shoumeng.sdk.ad.banner.BannerView);
		assertEquals(banner.getRootView().getHeight(), banner.getBottom());

		Entity scene = game.getEngine().getScene();
		// The scene holds 1 + 8 + 3 direct children; the 8 are the pigs in the queue, each
		// attached straight to the scene.
		assertEquals(1 + 8 + 3, scene.getChildCount());
		assertEquals(8, Game.pigs(game).size());
		for (Sprite pig : Game.pigs(game)) {
			assertSame(scene, pig.getParent());
		}
		assertArrowOverBottomPig(game);
		assertEquals("0", score(game));
		assertTrue(((Entity) Game.get(game, "unmuteSprite")).isVisible());
		Music music = Game.get(game, "myBG");
		assertTrue(music.isPlaying() && music.isLooping());
		assertEquals(0.8f, music.getVolume(), 0);
		// The best score is written as 0 on a first start, not merely read with a default.
		assertTrue(Game.prefs().contains("Top"));
		assertEquals(0, Game.prefs().getInt("Top", -1));

		// A tap at 1000 ms, during the splash, must not keep the splash from being gone by 2100
		// ms.
		MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
		Game.idle(1000);
		Game.tap(early, Game.smackButton(early, true));
		Game.idle(1100);
		assertNull(((ImageView) Game.get(early, "splashView")).getParent());
	}

	@Test
	public void smackingTheBottomPigsLaneScores() {
		MainActivity game = Game.launch();
		List<Sprite> before = new ArrayList<>(Game.pigs(game));
		Game.tap(game, Game.smackButton(game, true));
		Game.idle(150);

		assertEquals("1", score(game));
		// The smacked pig leaves the scene, and the other seven move down one slot in the queue.
		assertNull(before.get(0).getParent());
		assertEquals(before.subList(1, 8), Game.pigs(game).subList(0, 7));
		for (int i = 0; i < 8; i++) {
			// Slot i sits at 1136 - 220 - (i + 1) * 138, so the bottom pig is at y 778 and the top
			// one at -188.
			assertEquals(1136 - 220 - (i + 1) * 138, Game.pigs(game).get(i).getY(), 0.01);
		}
		assertEquals(1, ((Sound) Game.get(game, "mJab")).getPlayCount());
		assertFalse(Game.<Boolean>get(game, "resultShowing"));
	}

	@Test
	public void missEndsTheGameWithPanelOne() {
		MainActivity game = Game.launch();
		Game.tap(game, Game.smackButton(game, true));
		Game.tap(game, Game.smackButton(game, true));
		// Two right taps and then a wrong one end the game with a score of 2.
		Game.tap(game, Game.smackButton(game, false));
		Game.idle(400);

		ITextureRegion poop = Game.get(game, "shitTextureRegion");
		for (Sprite pig : Game.pigs(game)) {
			// Every remaining pig's first child now shows the texture held in shitTextureRegion.
			assertSame(poop, ((Sprite) pig.getChildren().get(0)).getTextureRegion());
		}
		assertEquals(1, ((Sound) Game.get(game, "mSquish")).getPlayCount());
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// Panel one rests at y 200 once it has slid in.
		assertEquals(200, panel(game, "highScoreSprite1").getY(), 0.01);
		assertEquals("2", ((Text) Game.get(game, "currentScoring")).getText().toString());
		assertEquals("2", ((Text) Game.get(game, "currentTopScoring")).getText().toString());
		assertEquals(2, Game.prefs().getInt("Top", 0));

		// After game over, a tap on the right button plays no sound: the jab count stays at the
		// two earlier hits and the squish count stays at one.
		Game.tap(game, Game.smackButton(game, true));
		assertEquals(2, ((Sound) Game.get(game, "mJab")).getPlayCount());
		assertEquals(1, ((Sound) Game.get(game, "mSquish")).getPlayCount());
	}

	@Test
	public void tooSlowEndsTheGameWithPanelTwo() {
		MainActivity game = Game.launch();
		Game.tap(game, Game.smackButton(game, true));
		// 490 ms after the last smack is still inside the 500 ms deadline; 890 ms is past it, and
		// panel two has slid in by then.
		Game.idle(490);
		assertFalse(Game.<Boolean>get(game, "resultShowing"));
		Game.idle(400);
		assertEquals(200, panel(game, "highScoreSprite2").getY(), 0.01);
		assertNull(((Entity) Game.get(game, "highScoreSprite1")).getParent());
		assertEquals("1", ((Text) Game.get(game, "currentScoring")).getText().toString());
		assertEquals(1, ((Sound) Game.get(game, "mSquish")).getPlayCount());
	}

	@Test
	public void restartStartsANewGame() {
		MainActivity game = Game.launch();
		Game.tap(game, Game.smackButton(game, true));
		Game.tap(game, Game.smackButton(game, false));
		Game.idle(400);
		List<Sprite> old = new ArrayList<>(Game.pigs(game));
		ShadowLog.clear();
		Game.tap(game, Game.get(game, "restartSprite"));
		Game.idle(100);

		assertNull(((Entity) Game.get(game, "highScoreSprite1")).getParent());
		assertEquals("0", score(game));
		assertTrue(((Entity) Game.get(game, "bitmapText")).isVisible());
		assertEquals(8, Game.pigs(game).size());
		for (Sprite pig : old) {
			assertNull(pig.getParent());
		}
		assertArrowOverBottomPig(game);
		// The log was cleared just before, so these are the first entries: the restart tap is
		// tracked and the ad is loaded again.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.contains("restart_button"));
		assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("loadAd"));
		Game.tap(game, Game.smackButton(game, true));
		assertEquals("1", score(game));
	}

	@Test
	public void soundIconMutesAndIsRemembered() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = controller.get();
		Game.idle(2100);
		Music music = Game.get(game, "myBG");
		Game.tap(game, Game.get(game, "unmuteSprite"));
		// Muting sets the music and both sounds to volume 0 and stores the Mute flag.
		assertEquals(0, music.getVolume(), 0);
		assertEquals(0, ((Sound) Game.get(game, "mJab")).getVolume(), 0);
		assertEquals(0, ((Sound) Game.get(game, "mSquish")).getVolume(), 0);
		assertTrue(((Entity) Game.get(game, "muteSprite")).isVisible());
		assertFalse(((Entity) Game.get(game, "unmuteSprite")).isVisible());
		assertTrue(Game.prefs().getBoolean("Mute", false));
		controller.pause().resume();
		assertEquals(0, music.getVolume(), 0);

		// A new launch reads the stored Mute flag and starts silent with the mute icon shown.
		MainActivity relaunched = Game.launch();
		assertEquals(0, ((Music) Game.get(relaunched, "myBG")).getVolume(), 0);
		assertTrue(((Entity) Game.get(relaunched, "muteSprite")).isVisible());

		Game.tap(game, Game.get(game, "muteSprite"));
		assertEquals(0.8f, music.getVolume(), 0);
		assertTrue(((Entity) Game.get(game, "unmuteSprite")).isVisible());
		assertFalse(Game.prefs().getBoolean("Mute", true));
		// Unmuted music still drops to 0 while paused and returns to 0.8 on resume.
		controller.pause();
		assertEquals(0, music.getVolume(), 0);
		controller.resume();
		assertEquals(0.8f, music.getVolume(), 0);
	}

	/**
	 * Waits for the panel to slide in, taps restart, then lets the new game set up.
	 */
	private static void restart(MainActivity game) {
		Game.idle(400);
		Game.tap(game, Game.get(game, "restartSprite"));
		Game.idle(100);
	}

	@Test
	public void deadlineShrinksWithTheScore() throws Exception {
		MainActivity game = Game.launch();
		// Pairs of {score before the smack, deadline in ms}. By the score after the smack, 1 to 99
		// allows 500 ms, 100 to 199 allows 400, 200 to 299 allows 300, and 300 and up (checked to
		// 905) allows 250.
		int[][] deadlines = { { 0, 500 }, { 99, 400 }, { 100, 400 }, { 199, 300 }, { 200, 300 }, { 299, 250 }, { 904, 250 } };
		for (int[] deadline : deadlines) {
			Game.setScore(game, deadline[0]);
			Game.tap(game, Game.smackButton(game, true));
			// There is no game over 10 ms before the deadline, and there is one 20 ms after it.
			Game.idle(deadline[1] - 10);
			assertFalse(Game.<Boolean>get(game, "resultShowing"));
			Game.idle(30);
			assertTrue(Game.<Boolean>get(game, "resultShowing"));
			restart(game);
		}
	}

	@Test
	public void newPigsChangeColourAt92() throws Exception {
		MainActivity game = Game.launch();
		// The two smacks take the score to 92 and then 93. The pigs added then, in slots 6 and 7,
		// use the brown texture, while slot 5 keeps the first texture.
		Game.setScore(game, 91);
		Game.tap(game, Game.smackButton(game, true));
		Game.tap(game, Game.smackButton(game, true));
		List<Sprite> pigs = Game.pigs(game);
		assertSame(Game.get(game, "pigTextureRegion"), pigs.get(5).getTextureRegion());
		assertSame(Game.get(game, "brownpigTextureRegion"), pigs.get(6).getTextureRegion());
		assertSame(Game.get(game, "brownpigTextureRegion"), pigs.get(7).getTextureRegion());
		Game.tap(game, Game.smackButton(game, false));
		restart(game);
		// After a restart, new pigs use the first texture again.
		assertSame(Game.get(game, "pigTextureRegion"), Game.pigs(game).get(7).getTextureRegion());
	}

	@Test
	public void medalOfTheTierAndBestScoreKept() throws Exception {
		MainActivity game = Game.launch();
		// Scores are set on both sides of each tier boundary: under 100 gives no medal, 100 to 199
		// bronze, 200 to 299 silver, 300 to 904 gold, 905 to 1999 devMedalSprite, and 2000
		// platinum.
		Object[][] tiers = { { 2000, "platinumMedalSprite" }, { 1999, "devMedalSprite" }, { 905, "devMedalSprite" },
				{ 904, "goldMedalSprite" }, { 300, "goldMedalSprite" }, { 299, "silverMedalSprite" },
				{ 200, "silverMedalSprite" }, { 199, "bronzeMedalSprite" }, { 100, "bronzeMedalSprite" }, { 99, null } };
		for (Object[] tier : tiers) {
			Game.setScore(game, (Integer) tier[0]);
			Game.tap(game, Game.smackButton(game, false));
			Sprite panel = Game.get(game, "highScoreSprite1");
			Entity medal = tier[1] == null ? null : Game.get(game, (String) tier[1]);
			// Panel one has five children of its own, and six with a medal.
			assertEquals(medal == null ? 5 : 6, panel.getChildCount());
			assertTrue(medal == null || medal.getParent() == panel);
			// The first round stores 2000, so every later, lower score keeps 2000 as the best
			// shown and stored.
			assertEquals("2000", ((Text) Game.get(game, "currentTopScoring")).getText().toString());
			restart(game);
		}
		assertEquals(2000, Game.prefs().getInt("Top", 0));
	}
}
