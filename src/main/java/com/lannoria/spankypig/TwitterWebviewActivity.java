/*
 * Loads the sign-in page named by the "URL" extra in a WebView and watches each navigation. When a
 * URL starts with the callback scheme, it does not load it. Instead it returns RESULT_OK with that
 * URL's oauth_verifier query value and finishes, so MainActivity receives the verifier.
 */
package com.lannoria.spankypig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Twitter's sign-in page from the "URL" extra. Its callback hands the oauth_verifier back to
 * MainActivity.
 */
public class TwitterWebviewActivity extends Activity {
	private static final String CALLBACK_URL = "oauth://com.lannoria.twittersp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any other URL returns false, so the WebView loads it itself.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				Intent data = new Intent();
				data.putExtra("oauth_verifier", Uri.parse(url).getQueryParameter("oauth_verifier"));
				setResult(RESULT_OK, data);
				finish();
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
