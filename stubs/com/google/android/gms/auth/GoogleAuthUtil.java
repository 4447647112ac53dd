// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.games.GamesStandIn;

import java.io.IOException;
import java.util.UUID;

public class GoogleAuthUtil {

	/**
	 * A fresh token for the signed-in account; any other account has none.
	 */
	public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
		if (accountName == null || !accountName.equals(GamesStandIn.accountName(context))) {
			throw new GoogleAuthException("No signed-in account " + accountName);
		}
		return UUID.randomUUID().toString();
	}
}
