// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
	private final Intent m_intent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		m_intent = intent;
	}

	public Intent getIntent() {
		return m_intent;
	}
}
