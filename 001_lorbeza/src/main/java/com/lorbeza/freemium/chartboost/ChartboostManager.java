/*
 * Loads a Chartboost implementation at runtime from a jar in the app's private "dex" directory,
 * and forwards each ad call to it. Callbacks come back from the loaded object through a listener
 * built here, and that listener passes them on to three native methods. The listener must exist
 * before loading, because it is one of the loaded class's constructor arguments. Every public
 * method checks impl for null before using it.
 */
package com.lorbeza.freemium.chartboost;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;

public class ChartboostManager 
{
    private final ChartboostManagerInteface.ChartboostManagerListener listener;
    /**
     * Assigned only in the constructor. It is null when loading the class or constructing it
     * failed.
     */
    private ChartboostManagerInteface impl;
    private static final int BUF_SIZE = 8*1024;

    public ChartboostManager(Activity activity) 
    {
        // Internal storage where the DexClassLoader writes the optimized dex file to.
        final File optimizedDexOutputPath = activity.getDir("outdex", Context.MODE_PRIVATE);

        // The jar must already exist at this path. This constructor neither creates nor copies it.
        File dexInternalStoragePath = new File(activity.getDir("dex", Context.MODE_PRIVATE), "secondaryDex.jar");

        // Each callback is routed to the matching native method on this instance, so native code
        // receives it with this manager as the receiver.
        listener = new ChartboostManagerInteface.ChartboostManagerListener() {
            @Override
            public void showedAdData(boolean closed, String adID) {
                ChartboostManager.this.onShowedAdData(closed,adID); 
            }

            @Override
            public void getAdData(boolean haveAd, String adID) {
                ChartboostManager.this.onGetAdData(haveAd, adID); 
            }

            @Override
            public void interstitialClosed(boolean hasClicked) {
                ChartboostManager.this.onInterstitialClosed(hasClicked);
            }
        };

        // The activity's class loader is the parent, so the loaded class resolves
        // ChartboostManagerInteface to the same class as this code. The cast below depends on
        // that.
        DexClassLoader loader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, activity.getClassLoader()); 
        try 
        {
            Class<?> libProviderClazz = loader.loadClass("com.lorbeza.dex.chartboost.ChartboostManagerImpl");
            // The loaded class needs a constructor taking exactly (ChartboostManagerListener,
            // Activity), in that order. A mismatch throws NoSuchMethodException, which the catch
            // below handles.
            impl = (ChartboostManagerInteface) libProviderClazz.getDeclaredConstructor(ChartboostManagerInteface.ChartboostManagerListener.class, Activity.class).newInstance(listener, activity);
        } 
        catch (Exception exception) 
        {
            // impl then stays null: each call is skipped and an interstitial closes at once.
            Log.e("TEST", "Exception: " + exception.toString());
        }
    }

    public void startSession(String appId, String appSignature) 
    {
        if (impl != null) impl.startSession(appId, appSignature);
    }

    public void cacheInterstitial(String location)
    {
        if (impl != null) impl.cacheInterstitial(location);
    }

    public boolean hasCachedInterstitial(String location)
    {
        // The short-circuit returns false without touching impl when loading failed.
        return impl != null && impl.hasCachedInterstitial(location);
    }

    public void showInterstitial(String location)
    {
        // A false return from impl.showInterstitial is handled like a missing impl. In both cases
        // native code gets onInterstitialClosed(false) synchronously.
        if (impl == null || !impl.showInterstitial(location)) 
        {
            // notify directly, nothing to wait for.
            onInterstitialClosed(false);
        }
    }

    public void closeInterstitial()
    {
        if (impl != null) impl.closeInterstitial();
    }

    public void onStart()
    {
        if (impl != null) impl.onStart();
    }

    public void onStop()
    {
        if (impl != null) impl.onStop();
    }

    public void getAdData(String location)
    {
        if (impl != null) impl.getAdData(location);
    }

    public void showedAdData(String adID)
    {
        if (impl != null) impl.showedAdData(adID);
    }

    /**
     * These are declared native, so a library providing them must be loaded before the first
     * callback or before a failed showInterstitial. Otherwise UnsatisfiedLinkError is thrown.
     */
    public native void onInterstitialClosed(boolean hasClicked);
    public native void onShowedAdData(boolean closed, String adID);
    public native void onGetAdData(boolean haveAd, String adID);
}
