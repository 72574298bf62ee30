/* Stand-in for the Facebook SDK 3 (a sign-in service, not served): only what the game calls. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen is plain: the session opens at once with no publish permission. A permission
 * request starts the permission screen for result, and RESULT_OK handed back grants it. The
 * session also keeps what was posted, as the user's photos.
 */
public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 64206;

	private static Session sActiveSession;

	private final StatusCallback mCallback;
	private final List<String> mPermissions = new ArrayList<String>();
	private final List<String> mPendingPermissions = new ArrayList<String>();
	private final List<Bundle> mPhotos = new ArrayList<Bundle>();
	private SessionState mState;

	private Session(final StatusCallback pCallback) {
		this.mCallback = pCallback;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static Session openActiveSession(final Activity pActivity, final boolean pAllowLoginUI, final StatusCallback pCallback) {
		final Session session = new Session(pCallback);
		session.mState = SessionState.OPENED;
		sActiveSession = session;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pCallback.call(session, SessionState.OPENED, null);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return this.mState != null;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(this.mPermissions);
	}

	public void requestNewPublishPermissions(final NewPermissionsRequest pRequest) {
		this.mPendingPermissions.clear();
		this.mPendingPermissions.addAll(pRequest.mPermissions);
		pRequest.mActivity.startActivityForResult(new Intent("com.facebook.PERMISSIONS").putStringArrayListExtra("permissions", new ArrayList<String>(pRequest.mPermissions)), DEFAULT_AUTHORIZE_ACTIVITY_CODE);
	}

	public boolean onActivityResult(final Activity pActivity, final int pRequestCode, final int pResultCode, final Intent pData) {
		if (pRequestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
			return false;
		}
		if (pResultCode == Activity.RESULT_OK) {
			this.mPermissions.addAll(this.mPendingPermissions);
			this.mState = SessionState.OPENED_TOKEN_UPDATED;
		}
		this.mPendingPermissions.clear();
		this.mCallback.call(this, this.mState, null);
		return true;
	}

	public List<Bundle> getPhotos() {
		return this.mPhotos;
	}

	public interface StatusCallback {
		void call(Session pSession, SessionState pState, Exception pException);
	}

	public static class NewPermissionsRequest {
		private final Activity mActivity;
		private final List<String> mPermissions;

		public NewPermissionsRequest(final Activity pActivity, final List<String> pPermissions) {
			this.mActivity = pActivity;
			this.mPermissions = pPermissions;
		}
	}
}
