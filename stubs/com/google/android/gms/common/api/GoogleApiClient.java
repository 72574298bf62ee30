/* Stand-in for Google Play services (not served in a form that runs here): only what the game calls. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sign-in is plain: with a connected network the client connects, without one it fails with a
 * network error that has no resolution. Answers come on the main looper.
 */
public class GoogleApiClient {
	/** The player's best score per leaderboard id and the unlocked achievement ids, as Games keeps them. */
	public final Map<String, Long> bestScores = new HashMap<String, Long>();
	public final Set<String> unlockedAchievements = new LinkedHashSet<String>();

	private final Context mContext;
	private final ConnectionCallbacks mConnectionCallbacks;
	private final OnConnectionFailedListener mOnConnectionFailedListener;
	private boolean mConnecting;
	private boolean mConnected;

	private GoogleApiClient(final Builder pBuilder) {
		this.mContext = pBuilder.mContext;
		this.mConnectionCallbacks = pBuilder.mConnectionCallbacks;
		this.mOnConnectionFailedListener = pBuilder.mOnConnectionFailedListener;
	}

	public synchronized void connect() {
		if (this.mConnected || this.mConnecting) {
			return;
		}
		this.mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final NetworkInfo network = ((ConnectivityManager) GoogleApiClient.this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				synchronized (GoogleApiClient.this) {
					if (!GoogleApiClient.this.mConnecting) {
						return;
					}
					GoogleApiClient.this.mConnecting = false;
					GoogleApiClient.this.mConnected = network != null && network.isConnected();
				}
				if (GoogleApiClient.this.mConnected) {
					GoogleApiClient.this.mConnectionCallbacks.onConnected(null);
				} else {
					GoogleApiClient.this.mOnConnectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
				}
			}
		});
	}

	public synchronized void disconnect() {
		this.mConnecting = false;
		this.mConnected = false;
	}

	public synchronized boolean isConnected() {
		return this.mConnected;
	}

	public synchronized boolean isConnecting() {
		return this.mConnecting;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle pConnectionHint);

		void onConnectionSuspended(int pCause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult pResult);
	}

	public static class Builder {
		private final Context mContext;
		private ConnectionCallbacks mConnectionCallbacks;
		private OnConnectionFailedListener mOnConnectionFailedListener;

		public Builder(final Context pContext) {
			this.mContext = pContext;
		}

		/** One API and one scope are asked for here, and both are granted. */
		public Builder addApi(final Object pApi) {
			return this;
		}

		public Builder addScope(final Object pScope) {
			return this;
		}

		public Builder addConnectionCallbacks(final ConnectionCallbacks pConnectionCallbacks) {
			this.mConnectionCallbacks = pConnectionCallbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(final OnConnectionFailedListener pListener) {
			this.mOnConnectionFailedListener = pListener;
			return this;
		}

		/** No popups are shown by this stand-in. */
		public Builder setViewForPopups(final View pView) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
