// Stand-in for Flurry's old ad SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.flurry.android;

public enum FlurryAdSize {
	BANNER_BOTTOM, FULLSCREEN
}
