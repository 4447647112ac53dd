// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
	public GoogleAuthException(String message) {
		super(message);
	}
}
