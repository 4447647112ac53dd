// Stand-in for Flurry's old ad SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.flurry.android;

public interface FlurryAdListener {
	boolean shouldDisplayAd(String adSpaceName, FlurryAdType adType);
	void onAdClosed(String adSpaceName);
	void onApplicationExit(String adSpaceName);
	void onRendered(String adSpaceName);
	void onRenderFailed(String adSpaceName);
	void spaceDidReceiveAd(String adSpaceName);
	void spaceDidFailToReceiveAd(String adSpaceName);
	void onAdClicked(String adSpaceName);
	void onAdOpened(String adSpaceName);
	void onVideoCompleted(String adSpaceName);
}
