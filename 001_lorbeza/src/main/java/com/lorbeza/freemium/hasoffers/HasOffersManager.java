/*
 * Loads a HasOffers tracking implementation at runtime from the same private "dex" jar that
 * ChartboostManager uses, with the activity's class loader as parent. Each method passes its
 * arguments unchanged to the loaded object. When loading fails, the object is left null and every
 * call becomes a no-op, so callers get no signal that tracking is off.
 */
package com.lorbeza.freemium.hasoffers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;

public class HasOffersManager
{
    /**
     * Assigned only in the constructor. It is null whenever loading the class or constructing it
     * failed.
     */
    private HasOffersManagerInteface m_impl;

    public HasOffersManager(Activity act)
    {
        // Internal storage holding the secondary dex jar to load.
        File dexInternalStoragePath = new File(act.getDir("dex", Context.MODE_PRIVATE), "secondaryDex.jar");
        // Directory used by us to put the optimized dex.
        final File optimizedDexOutputPath = act.getDir("outdex", Context.MODE_PRIVATE);

        try
        {
            // The loader is built inside the try, so a failure while creating it is caught along
            // with loading and construction.
            DexClassLoader loader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, act.getClassLoader()); 
            Class<?> libProviderClazz = loader.loadClass("com.lorbeza.dex.hasoffers.HasOffersManagerImpl");
            // The loaded class needs a constructor taking exactly one Activity. Any other
            // signature throws NoSuchMethodException and leaves m_impl null.
            m_impl = (HasOffersManagerInteface)libProviderClazz.getDeclaredConstructor(Activity.class).newInstance(act);
        }
        catch (Exception e)
        {
            // A loading failure is only logged here. Construction still completes, and each call
            // is then skipped.
            Log.e("TEST", "Exception: "+e.getMessage());
            // Prints the full stack trace to standard error, in addition to the one-line log
            // message above.
            e.printStackTrace();            
        }
    }

    public void init(String advertiserId, String conversionKey, boolean isExistingUser)
    {
        if (m_impl != null) m_impl.init(advertiserId, conversionKey, isExistingUser);
    }

    /**
     * No argument is validated here. Null strings and any revenue value, including zero or
     * negative, reach the implementation as given.
     */
    public void trackAction(String sEventName, String sRefId, double revenue, String sCurrencyCode, String inAppPurchaseData, String sSignature)
    {
        if (m_impl != null) m_impl.trackAction(sEventName, sRefId, revenue, sCurrencyCode, inAppPurchaseData, sSignature);
    }

    /**
     * Takes the same six arguments as trackAction. The two differ only in which implementation
     * method receives them.
     */
    public void trackActionWithItems(String sEventName, String sRefId, double revenue, String sCurrencyCode, String inAppPurchaseData, String sSignature)
    {
        if (m_impl != null) m_impl.trackActionWithItems(sEventName, sRefId, revenue, sCurrencyCode, inAppPurchaseData, sSignature);
    }

    public void trackSession()
    {
        if (m_impl != null) m_impl.trackSession();
    }

    /**
     * setter is an int code whose meaning is defined only by the loaded implementation. The same
     * holds for setBool and setString.
     */
    public void setInt(int setter, int value)
    {
        if (m_impl != null) m_impl.setInt(setter, value);
    }

    public void setBool(int setter, boolean value)
    {
        if (m_impl != null) m_impl.setBool(setter, value);
    }

    public void setString(int setter, String value)
    {
        if (m_impl != null) m_impl.setString(setter, value);
    }

    public void setLocation(double latitude, double longitude, double altitude)
    {
        if (m_impl != null) m_impl.setLocation(latitude, longitude, altitude);
    }

    public void setGoogleAdvertisingId(String pGaid, boolean pIsLatEnabled)
    {
        if (m_impl != null) m_impl.setGoogleAdvertisingId(pGaid, pIsLatEnabled);
    }

    /**
     * All nine values are passed in order with no checks, so a zero or negative quantity or price
     * goes through unchanged.
     */
    public void addMATEventItem(String sName, int nQuantity, double unitPrice, double revenue, String sAttr1, String sAttr2, String sAttr3, String sAttr4, String sAttr5)
    {
        if (m_impl != null) m_impl.addMATEventItem(sName, nQuantity, unitPrice, revenue, sAttr1, sAttr2, sAttr3, sAttr4, sAttr5);
    }
}
