package com.lorbeza.dex.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.lorbeza.freemium.chartboost.ChartboostListener;
import com.lorbeza.freemium.chartboost.ChartboostManagerInteface;

/**
 * Drives the Chartboost SDK for ChartboostManager, which loads this class by name. SDK events
 * reach the listener through ChartboostListener.
 */
public class ChartboostManagerImpl implements ChartboostManagerInteface
{
    private final ChartboostManagerListener m_listener;
    private final Activity m_activity;
    private final Chartboost m_chartboost;

    public ChartboostManagerImpl(ChartboostManagerListener listener, Activity activity)
    {
        m_listener = listener;
        m_activity = activity;
        m_chartboost = new Chartboost(activity, new ChartboostListener(listener));
    }

    public void startSession(String appId, String appSignature)
    {
        m_chartboost.startSession(appId, appSignature);
    }

    public void cacheInterstitial(String location)
    {
        m_chartboost.cacheInterstitial(location);
    }

    public boolean hasCachedInterstitial(String location)
    {
        return m_chartboost.hasCachedInterstitial(location);
    }

    public boolean showInterstitial(String location)
    {
        return m_chartboost.showInterstitial(location);
    }

    public void closeInterstitial()
    {
        m_chartboost.closeInterstitial();
    }

    public void onStart()
    {
        m_chartboost.onStart(m_activity);
    }

    public void onStop()
    {
        m_chartboost.onStop(m_activity);
    }

    /**
     * Answers with the id of the ad cached at that location; an empty id when there is none.
     */
    public void getAdData(String location)
    {
        final String adID = m_chartboost.getCachedAdID(location);
        m_listener.getAdData(adID != null, adID != null ? adID : "");
    }

    /**
     * closed is false for an id the SDK doesn't know.
     */
    public void showedAdData(String adID)
    {
        m_listener.showedAdData(m_chartboost.didShowAd(adID), adID);
    }
}
