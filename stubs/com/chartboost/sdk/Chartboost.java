// Stand-in for the Chartboost SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chartboost.sdk.Model.CBError;

import java.util.HashMap;
import java.util.Map;

/**
 * Caching needs a started session; each cached ad gets an id. A shown interstitial is a plain
 * placeholder view over the activity: clicking it reports a click, closeInterstitial a close, and
 * onStop a dismissal.
 */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static int s_lastAdID;

	/** Passed to shouldPauseClickForConfirmation; this stand-in has no age gate. */
	public interface CBAgeGateConfirmation {
		void execute(boolean confirmed);
	}

	private final Activity m_activity;
	private final ChartboostDelegate m_delegate;
	private final Map<String, String> m_cachedAdIDs = new HashMap<String, String>();
	private String m_appId;
	private TextView m_shown;

	public Chartboost(Activity activity, ChartboostDelegate delegate) {
		m_activity = activity;
		m_delegate = delegate;
	}

	public void startSession(String appId, String appSignature) {
		m_appId = appId;
		Log.i(TAG, "session started for app " + appId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}

	public void onStop(Activity activity) {
		if (m_shown != null) {
			final String location = hide();
			m_delegate.didDismissInterstitial(location);
		}
	}

	public void cacheInterstitial(String location) {
		if (m_appId == null) {
			m_delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
		} else if (m_delegate.shouldRequestInterstitial(location)) {
			m_cachedAdIDs.put(location, m_appId + "-" + (++s_lastAdID));
			m_delegate.didCacheInterstitial(location);
		}
	}

	public boolean hasCachedInterstitial(String location) {
		return m_cachedAdIDs.containsKey(location);
	}

	public String getCachedAdID(String location) {
		return m_cachedAdIDs.get(location);
	}

	/**
	 * Returns whether the interstitial is shown; the shown ad leaves the cache.
	 */
	public boolean showInterstitial(final String location) {
		if (m_shown != null || !hasCachedInterstitial(location) || !m_delegate.shouldDisplayInterstitial(location)) {
			return false;
		}
		m_shown = new TextView(m_activity);
		m_shown.setTag(location);
		m_shown.setText("Ad " + m_cachedAdIDs.remove(location));
		m_shown.setTextColor(Color.WHITE);
		m_shown.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
		m_shown.setGravity(Gravity.CENTER);
		m_shown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_delegate.didClickInterstitial(hide());
			}
		});
		m_activity.addContentView(m_shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_delegate.didShowInterstitial(location);
		return true;
	}

	public void closeInterstitial() {
		if (m_shown != null) {
			m_delegate.didCloseInterstitial(hide());
		}
	}

	/**
	 * The game showed this ad itself: it leaves the cache. Returns false for an unknown id.
	 */
	public boolean didShowAd(String adID) {
		return m_cachedAdIDs.values().remove(adID);
	}

	private String hide() {
		final String location = (String) m_shown.getTag();
		((ViewGroup) m_shown.getParent()).removeView(m_shown);
		m_shown = null;
		return location;
	}
}
