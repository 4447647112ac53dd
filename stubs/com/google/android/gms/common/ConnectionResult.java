// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.games.GamesStandIn;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int RESOLUTION_REQUIRED = 6;

	private final int m_errorCode;

	public ConnectionResult(int errorCode) {
		m_errorCode = errorCode;
	}

	public int getErrorCode() {
		return m_errorCode;
	}

	/**
	 * Opens the sign-in screen for requestCode; the player counts as signed in from then.
	 */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(new Intent(GamesStandIn.ACTION_SIGN_IN), requestCode);
		GamesStandIn.signIn(activity);
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + m_errorCode + "}";
	}
}
