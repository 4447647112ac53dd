// Stand-in for Flurry's old ad SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FlurryAgent {
	static final String TAG = "FlurryAgent";
	private static String s_apiKey;
	private static boolean s_logEnabled;
	private static int s_logLevel = Log.WARN;
	/** The running session's spaces whose ad is ready, with the size each was fetched for. */
	static final Map<String, FlurryAdSize> s_readyAds = new HashMap<String, FlurryAdSize>();

	public static void setLogEnabled(boolean enabled) {
		s_logEnabled = enabled;
	}

	public static void setLogLevel(int level) {
		s_logLevel = level;
	}

	/**
	 * A new start ends the running session, and its ads with it.
	 */
	public static void onStartSession(Context context, String apiKey) {
		s_apiKey = null;
		s_readyAds.clear();
		if (apiKey == null || apiKey.length() == 0) {
			throw new IllegalArgumentException("Api key not specified");
		}
		s_apiKey = apiKey;
		log(Log.INFO, "session started with key " + apiKey);
	}

	static boolean isSessionStarted() {
		return s_apiKey != null;
	}

	static void log(int level, String message) {
		if (s_logEnabled && level >= s_logLevel) {
			Log.println(level, TAG, message);
		}
	}
}
