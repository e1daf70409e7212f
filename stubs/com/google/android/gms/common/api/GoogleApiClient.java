// Stand-in for Google Play services' GoogleApiClient: connects at once as a local player and calls back on the main looper; it reaches no server.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	/**
	 * Set by a test to make the next connect fail with this result, as for a player who must
	 * sign in first. Used once, then cleared.
	 */
	public static ConnectionResult nextConnectFailure;

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		final ConnectionResult failure = nextConnectFailure;
		nextConnectFailure = null;
		// isConnected turns true at once, before onConnected runs on the main looper, while Play
		// services reports connected only after the connection is made.
		connected = failure == null;
		handler.post(() -> {
			if (failure != null) {
				failedListener.onConnectionFailed(failure);
			} else if (connected) {
				callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public static final class Builder {
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/**
		 * The API, its options and scopes are ignored here, while the Play services builder
		 * records them for the connection.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addApi(Api api, Api.ApiOptions options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListener);
		}
	}
}
