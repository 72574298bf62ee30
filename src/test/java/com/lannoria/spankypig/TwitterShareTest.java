/*
 * Runs Twitter sharing against a local TwitterServer. The first share starts the sign-in activity
 * with request code 42; the test plays the browser's part and feeds the verifier back, and the
 * tweet with the screenshot reaches the server. Later shares reuse the token stored in the default
 * shared preferences, while an unknown stored token is cleared and sign-in starts again.
 * TwitterClass.reset before each test drops the process-wide client and its cached request token,
 * as a new process would.
 */
package com.lannoria.spankypig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import twitterserver.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
	/**
	 * One server serves the whole class. It starts while the class loads, so its settings are
	 * system properties before twitter4j first reads them.
	 */
	private static final TwitterServer SERVER = start();

	/** twitter4j reads its settings once, when it first loads: they are set before that. */
	private static TwitterServer start() {
		try {
			TwitterServer server = new TwitterServer(0);
			server.clientSettings().forEach(System::setProperty);
			return server;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void newProcess() {
		TwitterClass.reset();
	}

	private static SharedPreferences twitterPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void shareOnTwitter(MainActivity game) throws InterruptedException {
		ShadowToast.reset();
		AlertDialog dialog = ShareTest.share(game);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
	}

	private static String awaitToast(String prefix) throws InterruptedException {
		// Waits for a toast with this prefix; toasts with other text do not end the wait.
		Game.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
		return ShadowToast.getTextOfLatestToast();
	}

	private static ShadowActivity.IntentForResult awaitSignInPage(MainActivity game) throws InterruptedException {
		Game.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(42, signIn.requestCode);
		return signIn;
	}

	/** Does the browser's part: opens the page, submits its form with the name, follows the redirect. */
	private static void signIn(MainActivity game, ShadowActivity.IntentForResult page, String name) throws IOException {
		// The sign-in activity is built with the exact intent MainActivity started, so it loads
		// the URL extra given there.
		TwitterWebviewActivity web = Robolectric.buildActivity(TwitterWebviewActivity.class, page.intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf(webView).getLastLoadedUrl();
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The page's oauth_token field must be sent back with the form so the server can tie the
		// sign-in to the request token.
		Matcher token = Pattern.compile("name=\"oauth_token\" value=\"([^\"]+)\"").matcher(html);
		assertTrue(token.find());
		HttpURLConnection form = (HttpURLConnection) new URL(new URL(url), "/oauth/authenticate").openConnection();
		// Redirects are not followed, so the callback URL can be read from the Location header.
		form.setInstanceFollowRedirects(false);
		form.setDoOutput(true);
		try (OutputStream out = form.getOutputStream()) {
			out.write(("oauth_token=" + token.group(1) + "&name=" + URLEncoder.encode(name, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(302, form.getResponseCode());
		// Handing the callback to the WebView client makes the activity finish with the verifier;
		// its result is then delivered to the game as an activity result.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, form.getHeaderField("Location"));
		assertTrue(web.isFinishing());
		shadowOf(game).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
	}

	@Test
	public void firstShareSignsInThenTweetsTheScreenshot() throws Exception {
		MainActivity game = Game.launch();
		Game.miss(game);
		shareOnTwitter(game);
		signIn(game, awaitSignInPage(game), "Ann Lee");

		assertEquals("Successfully tweeted", awaitToast("Successfully"));
		assertTrue(ShadowToast.showedToast("Welcome Ann Lee, sharing to twitter"));
		// The last tweet on the server carries the signed-in user, the score text and the
		// screenshot bytes.
		TwitterServer.Tweet tweet = SERVER.tweets.get(SERVER.tweets.size() - 1);
		assertEquals("Ann Lee", tweet.user.name);
		assertTrue(tweet.text.contains("Try beating my highscore: 0. #SpankyPig"));
		assertEquals(0x89, tweet.media[0] & 0xff);
		// The stored access token starts with the user's id and a dash.
		assertTrue(twitterPrefs().getString("PREFERENCE_TWITTER_OAUTH_TOKEN", "").startsWith(tweet.user.id + "-"));
	}

	@Test
	public void laterSharesReuseTheStoredToken() throws Exception {
		MainActivity game = Game.launch();
		Game.miss(game);
		shareOnTwitter(game);
		signIn(game, awaitSignInPage(game), "Bob Ray");
		awaitToast("Successfully");

		Game.tap(game, Game.get(game, "restartSprite"));
		Game.idle(100);
		Game.tap(game, Game.smackButton(game, true));
		Game.miss(game);
		shareOnTwitter(game);
		assertEquals("Successfully tweeted", awaitToast("Successfully"));
		// No sign-in activity was started the second time.
		assertNull(shadowOf(game).peekNextStartedActivityForResult());
		assertTrue(SERVER.tweets.get(SERVER.tweets.size() - 1).text.contains("highscore: 1."));

		shareOnTwitter(game);
		// Sharing the same game again ends in the failure toast, although the welcome toast still
		// showed in this round.
		assertEquals("Tweet failed", awaitToast("Tweet failed"));
		assertTrue(ShadowToast.showedToast("Welcome Bob Ray, sharing to twitter"));
	}

	@Test
	public void unknownStoredTokenIsClearedAndSignInStartsAgain() throws Exception {
		twitterPrefs().edit().putString("PREFERENCE_TWITTER_OAUTH_TOKEN", "7-unknown")
				.putString("PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET", "secret").commit();
		MainActivity game = Game.launch();
		Game.miss(game);
		shareOnTwitter(game);

		ShadowActivity.IntentForResult page = awaitSignInPage(game);
		// The sign-in URL points at the local server's authenticate page with a fresh request
		// token.
		assertTrue(page.intent.getStringExtra("URL").startsWith(SERVER.getBaseUrl() + "/oauth/authenticate?oauth_token="));
		// Both stored values are reset to empty strings rather than removed.
		assertEquals("", twitterPrefs().getString("PREFERENCE_TWITTER_OAUTH_TOKEN", null));
		assertEquals("", twitterPrefs().getString("PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET", null));
	}
}
