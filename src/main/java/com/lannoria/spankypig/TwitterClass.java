package com.lannoria.spankypig;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The process-wide Twitter client of the share tasks. The server's addresses come from the
 * twitter4j settings (system properties).
 */
public class TwitterClass {
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

	private static TwitterClass instance;

	private final TwitterFactory twitterFactory;
	private Twitter twitter;
	private RequestToken requestToken;

	private TwitterClass() {
		twitterFactory = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(CONSUMER_KEY)
				.setOAuthConsumerSecret(CONSUMER_SECRET).build());
		twitter = twitterFactory.getInstance();
	}

	public static synchronized TwitterClass getInstance() {
		if (instance == null) {
			instance = new TwitterClass();
		}
		return instance;
	}

	public static synchronized void reset() {
		instance = null;
	}

	public Twitter getTwitter() {
		return twitter;
	}

	public TwitterFactory getTwitterFactory() {
		return twitterFactory;
	}

	public void setTwitterFactory(AccessToken accessToken) {
		twitter = twitterFactory.getInstance(accessToken);
	}

	/**
	 * Asks once: the verifier that comes back belongs to this token. Null when the request fails.
	 */
	public synchronized RequestToken getRequestToken(String callbackUrl) {
		if (requestToken == null) {
			try {
				requestToken = twitter.getOAuthRequestToken(callbackUrl);
			} catch (TwitterException | IllegalStateException e) {
			}
		}
		return requestToken;
	}
}
