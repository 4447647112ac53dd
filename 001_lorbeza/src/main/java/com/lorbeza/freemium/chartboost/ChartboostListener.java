/*
 * Implements the Chartboost SDK delegate on behalf of the listener handed in at construction.
 * Every other callback is only traced, left empty, or answers the SDK with a fixed value, so this
 * class keeps no state beyond the listener.
 */
package com.lorbeza.freemium.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lorbeza.gameengine.Application;

/**
 * Bridges Chartboost SDK callbacks to the ChartboostManager's listener. Only interstitial dismiss, close and
 * click are forwarded, and each reports whether the user clicked.
 */
public class ChartboostListener implements ChartboostDelegate {
    /**
     * This field is never null-checked. The constructor argument must be non-null, or the three
     * forwarding callbacks throw a NullPointerException.
     */
    private final ChartboostManagerInteface.ChartboostManagerListener m_manager;

    public ChartboostListener(ChartboostManagerInteface.ChartboostManagerListener m)
    {
        m_manager = m;
    }

    /**
     * Returns true for every location, so no location is filtered here.
     */
    public boolean shouldDisplayInterstitial (String location)
    {
        return true;
    }

    public void didDismissInterstitial (String location)
    {
        Application.trace("ChartboostListener.didDismissInterstitial()");
        m_manager.interstitialClosed(false);
    }

    /**
     * A click is reported as a close with hasClicked true. This is the only path in this class
     * that passes true.
     */
    public void didClickInterstitial(String location)
    {
        Application.trace("ChartboostListener.didClickInterstitial()");
        m_manager.interstitialClosed(true);
    }

    public void didCloseInterstitial (String location)
    {
        Application.trace("ChartboostListener.didCloseInterstitial()");
        m_manager.interstitialClosed(false);
    }

    /**
     * The listener is not told about load failures. Only the trace records them.
     */
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError err)
    {
        Application.trace("ChartboostListener.didFailToLoadInterstitial()");
    }

    public void didFailToRecordClick(String uri, CBError.CBClickError error)
    {
        Application.trace("Failed to open ad url %s", uri);
    }

    public void didCacheInterstitial(String location)
    {
        Application.trace("ChartboostListener.didCacheInterstitial()");
    }

    public boolean shouldDisplayLoadingViewForMoreApps()
    {
        return true;
    }

    public boolean shouldDisplayMoreApps()
    {
        return true;
    }

    public boolean shouldRequestInterstitialsInFirstSession()
    {
        return true;
    }

    /**
     * Returning false tells the SDK not to hold a click for an age-gate confirmation.
     */
    public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation)
    {
        return false;
    }

    public boolean shouldRequestInterstitial(String location)
    {
        return true;
    }

    /**
     * The more-apps callbacks from here on do nothing, and neither does didShowInterstitial.
     */
    public void didCacheMoreApps()
    {
    }

    public void didClickMoreApps()
    {
    }

    public void didCloseMoreApps()
    {
    }

    public void didDismissMoreApps()
    {
    }

    public void didFailToLoadMoreApps(CBError.CBImpressionError error)
    {
    }

    public void didShowInterstitial(String location)
    {
    }

    public void didShowMoreApps()
    {
    }

    public boolean shouldRequestMoreApps()
    {
        return true;
    }
}
