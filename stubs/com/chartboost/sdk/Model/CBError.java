// Stand-in for the Chartboost SDK, which no registry here serves: an ad service, not rebuilt. There is no ad server.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		SESSION_NOT_STARTED, NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID
	}
}
