// Stand-in for the Chartboost SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
	boolean shouldRequestInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	boolean shouldDisplayInterstitial(String location);
	void didShowInterstitial(String location);
	void didClickInterstitial(String location);
	void didCloseInterstitial(String location);
	void didDismissInterstitial(String location);
}
