/*
 * Checks the share button on the game-over panel. It saves a full-screen screenshot and offers
 * Facebook or Twitter in a dialog; with no network it only shows a toast. Screenshots in the
 * SpankyPig folder on external storage are cleared when the activity is created and when it is
 * destroyed. A Facebook post carries the photo and the score. TwitterShareTest reuses share.
 */
package com.lannoria.spankypig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import com.facebook.Session;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static File folder() {
		return new File(Environment.getExternalStorageDirectory() + "/SpankyPig");
	}

	/** Taps the panel's share button and waits for the share dialog. */
	static AlertDialog share(MainActivity game) throws InterruptedException {
		// The previous dialog is kept, so the wait ends only when a new dialog appears, even if an
		// earlier round left one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Game.tap(game, Game.get(game, "shareSprite"));
		Game.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static Bundle shareOnFacebook(MainActivity game) throws InterruptedException {
		ShadowToast.reset();
		share(game).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Choosing Facebook first asks for the publish permission, which the test grants by
		// returning RESULT_OK.
		Game.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult permission = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Arrays.asList("publish_actions"), permission.intent.getStringArrayListExtra("permissions"));
		shadowOf(game).receiveResult(permission.intent, Activity.RESULT_OK, new Intent());
		Game.await(() -> "Successfully posted on Facebook".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Successfully posted on Facebook", ShadowToast.getTextOfLatestToast());
		// The photo bundle that the session recorded as posted.
		return Session.getActiveSession().getPhotos().get(0);
	}

	@Test
	public void shareSavesAScreenshotAndOffersFacebookOrTwitter() throws Exception {
		MainActivity game = Game.launch();
		Game.miss(game);
		AlertDialog dialog = share(game);

		assertEquals("Share your score with your friends!", shadowOf(dialog).getMessage());
		assertEquals("Facebook", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Twitter", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		File[] shots = folder().listFiles();
		// Exactly one screenshot was saved, named by digits with a .png ending.
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().matches("\\d+\\.png"));
		// The file starts with the expected four header bytes, and its decoded bounds equal the
		// display size, so the shot covers the whole screen.
		assertEquals(0x89504e47, java.nio.ByteBuffer.wrap(Files.readAllBytes(shots[0].toPath())).getInt());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shots[0].getPath(), size);
		Point display = new Point();
		game.getWindowManager().getDefaultDisplay().getSize(display);
		assertEquals(display, new Point(size.outWidth, size.outHeight));
	}

	@Test
	public void shareWithoutNetworkAsksForIt() {
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity game = Game.launch();
		Game.miss(game);
		Game.tap(game, Game.get(game, "shareSprite"));
		assertEquals("Please enable internet to share!", ShadowToast.getTextOfLatestToast());
		// No dialog was built at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void screenshotsAreClearedOnCreateAndDestroy() throws IOException {
		// Neither a possibly absent folder nor null may make these calls throw; mkdirs succeeding
		// shows that no folder is left afterwards.
		MainActivity.clearTempImage(folder());
		MainActivity.clearTempImage(null);
		assertTrue(folder().mkdirs());
		// On an existing empty folder the call keeps the folder, since a file can then be created
		// in it.
		MainActivity.clearTempImage(folder());
		assertTrue(new File(folder(), "1.png").createNewFile());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Creating the activity removed the earlier screenshot.
		assertEquals(0, folder().list().length);
		assertTrue(new File(folder(), "2.png").createNewFile());
		controller.pause().stop().destroy();
		assertEquals(0, folder().list().length);
		// Destroying the activity empties the folder but keeps it.
		assertTrue(folder().isDirectory());
	}

	@Test
	public void facebookPostsThePhotoWithTheScore() throws Exception {
		MainActivity game = Game.launch();
		Game.miss(game);
		Bundle post = shareOnFacebook(game);
		// The message quotes the score, 0 here and 1 after one smack in the second game.
		assertTrue(post.getString("message").contains("Try beating my highscore: 0. #SpankyPig"));
		assertTrue(post.getByteArray("picture").length > 0);

		Game.tap(game, Game.get(game, "restartSprite"));
		Game.idle(100);
		Game.tap(game, Game.smackButton(game, true));
		Game.miss(game);
		assertTrue(shareOnFacebook(game).getString("message").contains("Try beating my highscore: 1. #SpankyPig"));
	}
}
