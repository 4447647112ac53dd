package com.lorbeza.freemium.chartboost;

/**
 * What ChartboostManager forwards to the implementation it loads from the secondary dex.
 */
public interface ChartboostManagerInteface
{
    /**
     * The implementation's answers, which ChartboostManager hands on to the native callbacks.
     */
    interface ChartboostManagerListener
    {
        void showedAdData(boolean closed, String adID);
        void getAdData(boolean haveAd, String adID);
        void interstitialClosed(boolean hasClicked);
    }

    void startSession(String appId, String appSignature);
    void cacheInterstitial(String location);
    boolean hasCachedInterstitial(String location);
    /**
     * Returns whether an interstitial is being shown.
     */
    boolean showInterstitial(String location);
    void closeInterstitial();
    void onStart();
    void onStop();
    void getAdData(String location);
    void showedAdData(String adID);
}
