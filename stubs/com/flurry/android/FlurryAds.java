// Stand-in for Flurry's old ad SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.flurry.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A fetch needs a started session; the space's ad is then ready until the session ends. A
 * displayed ad is a plain placeholder view that shows the space's name.
 */
public class FlurryAds {
	private static FlurryAdListener s_listener;
	private static Map<String, String> s_userCookies = new HashMap<String, String>();

	public static void setAdListener(FlurryAdListener listener) {
		s_listener = listener;
	}

	public static void setUserCookies(Map<String, String> cookies) {
		s_userCookies = new HashMap<String, String>(cookies);
		FlurryAgent.log(Log.DEBUG, "user cookies " + s_userCookies);
	}

	public static Map<String, String> getUserCookies() {
		return s_userCookies;
	}

	public static boolean isAdReady(String adSpace) {
		return FlurryAgent.s_readyAds.containsKey(adSpace);
	}

	public static void fetchAd(Context context, String adSpace, ViewGroup layout, FlurryAdSize size) {
		if (!FlurryAgent.isSessionStarted()) {
			FlurryAgent.log(Log.ERROR, "fetchAd before onStartSession: " + adSpace);
			if (s_listener != null) {
				s_listener.spaceDidFailToReceiveAd(adSpace);
			}
			return;
		}
		FlurryAgent.s_readyAds.put(adSpace, size);
		s_listener.spaceDidReceiveAd(adSpace);
	}

	public static void displayAd(Context context, String adSpace, ViewGroup layout) {
		final FlurryAdSize size = FlurryAgent.s_readyAds.get(adSpace);
		if (size == null) {
			s_listener.onRenderFailed(adSpace);
			return;
		}
		if (!s_listener.shouldDisplayAd(adSpace, size == FlurryAdSize.FULLSCREEN ? FlurryAdType.WEB_TAKEOVER : FlurryAdType.WEB_BANNER)) {
			return;
		}
		removeAd(context, adSpace, layout);
		final TextView ad = new TextView(context);
		ad.setTag(adSpace);
		ad.setText(adSpace);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
		ad.setGravity(Gravity.CENTER);
		layout.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				size == FlurryAdSize.FULLSCREEN ? ViewGroup.LayoutParams.MATCH_PARENT : 50));
		s_listener.onRendered(adSpace);
	}

	public static void removeAd(Context context, String adSpace, ViewGroup layout) {
		final View ad = layout.findViewWithTag(adSpace);
		if (ad != null) {
			layout.removeView(ad);
		}
	}
}
