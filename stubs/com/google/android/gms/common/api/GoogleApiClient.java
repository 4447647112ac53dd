// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesStandIn;

/**
 * Connects at once when the player has signed in, and else fails with SIGN_IN_REQUIRED.
 */
public final class GoogleApiClient {

	public interface ConnectionCallbacks {
		int CAUSE_SERVICE_DISCONNECTED = 1;
		int CAUSE_NETWORK_LOST = 2;

		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context m_context;
		private ConnectionCallbacks m_callbacks;
		private OnConnectionFailedListener m_failedListener;

		public Builder(Context context) {
			m_context = context;
		}

		/**
		 * Ignores the API, as addScope ignores the scope, where Play services keeps each for the
		 * connection.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			m_callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			m_failedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder m_builder;
	private boolean m_connected;

	private GoogleApiClient(Builder builder) {
		m_builder = builder;
	}

	public Context getContext() {
		return m_builder.m_context;
	}

	public boolean isConnecting() {
		return false;
	}

	public boolean isConnected() {
		return m_connected;
	}

	/**
	 * Calls back synchronously, inside connect, where Play services calls back later on the main
	 * thread.
	 */
	public void connect() {
		if (GamesStandIn.accountName(getContext()) == null) {
			m_builder.m_failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
		} else if (!m_connected) {
			m_connected = true;
			m_builder.m_callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		m_connected = false;
	}
}
