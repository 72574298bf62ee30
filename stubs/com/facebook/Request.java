/* Stand-in for the Facebook SDK 3 (a sign-in service, not served): only what the game calls. */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers "me" with the session's user and keeps a POST to "me/photos" in the session when it
 * holds publish_actions, answering the new photo's id; other cases answer an error.
 */
public class Request {
	/**
	 * Unlike the Facebook SDK, this stub sends nothing to the Graph API: every request is answered
	 * locally from the session.
	 */
	private static final String PUBLISH_ACTIONS = "publish_actions";

	private final Session mSession;
	private final String mGraphPath;
	private final Bundle mParameters;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;

	public Request(final Session pSession, final String pGraphPath, final Bundle pParameters, final HttpMethod pHttpMethod, final Callback pCallback) {
		this.mSession = pSession;
		this.mGraphPath = pGraphPath;
		this.mParameters = pParameters;
		this.mHttpMethod = pHttpMethod;
		this.mCallback = pCallback;
	}

	public static Request newMeRequest(final Session pSession, final GraphUserCallback pCallback) {
		return new Request(pSession, "me", new Bundle(), HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(final Response pResponse) {
				final GraphObject user = pResponse.getGraphObject();
				pCallback.onCompleted(user == null ? null : user::getInnerJSONObject, pResponse);
			}
		});
	}

	public RequestAsyncTask executeAsync() {
		final RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}

	Response executeAndWait() {
		if (this.mSession == null || !this.mSession.isOpened()) {
			return new Response(null, "The session is not open");
		}
		try {
			if (this.mHttpMethod == HttpMethod.GET && "me".equals(this.mGraphPath)) {
				return answer(new JSONObject().put("id", "1").put("name", "Player"));
			}
			if (this.mHttpMethod == HttpMethod.POST && "me/photos".equals(this.mGraphPath)) {
				if (!this.mSession.getPermissions().contains(PUBLISH_ACTIONS)) {
					return new Response(null, "(#200) Requires extended permission: " + PUBLISH_ACTIONS);
				}
				synchronized (this.mSession) {
					// The photo is kept in the session instead of being uploaded. The answered id
					// is the count of kept photos, so the second post gets "2".
					this.mSession.getPhotos().add(this.mParameters);
					return answer(new JSONObject().put("id", String.valueOf(this.mSession.getPhotos().size())));
				}
			}
		} catch (final JSONException e) {
			return new Response(null, e.getMessage());
		}
		return new Response(null, "Unknown path " + this.mGraphPath);
	}

	private static Response answer(final JSONObject pObject) {
		return new Response(new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return pObject;
			}
		}, null);
	}

	void onCompleted(final Response pResponse) {
		if (this.mCallback != null) {
			this.mCallback.onCompleted(pResponse);
		}
	}

	public interface Callback {
		void onCompleted(Response pResponse);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser pUser, Response pResponse);
	}
}
