/*
 * Wraps one MobileAppTracker, created by init, and hands each call straight to it. Selector ints
 * from the interface pick which tracker field setInt, setBool and setString write. addMATEventItem
 * gathers items, and the next trackActionWithItems sends them and then drops them.
 */
package com.lorbeza.dex.hasoffers;

import android.app.Activity;

import com.lorbeza.freemium.hasoffers.HasOffersManagerInteface;
import com.lorbeza.gameengine.Application;
import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives HasOffers' Mobile App Tracking SDK for HasOffersManager, which loads this class by name.
 * init must come first.
 */
public class HasOffersManagerImpl implements HasOffersManagerInteface
{
    private final Activity m_activity;
    /**
     * Null until init, and every other method dereferences it. Calling init again replaces the
     * tracker and loses the fields set on the old one.
     */
    private MobileAppTracker m_tracker;
    // Gathered by addMATEventItem for the next trackActionWithItems.
    private final List<MATEventItem> m_eventItems = new ArrayList<MATEventItem>();

    public HasOffersManagerImpl(Activity activity)
    {
        m_activity = activity;
    }

    public void init(String advertiserId, String conversionKey, boolean isExistingUser)
    {
        m_tracker = new MobileAppTracker(m_activity, advertiserId, conversionKey);
        m_tracker.setExistingUser(isExistingUser);
    }

    public void trackSession()
    {
        m_tracker.measureSession();
    }

    public void trackAction(String sEventName, String sRefId, double revenue, String sCurrencyCode, String inAppPurchaseData, String sSignature)
    {
        // A fresh empty list, so the items gathered for trackActionWithItems stay untouched. The
        // tracker takes the currency before refId, in a different order from this method's
        // parameters.
        m_tracker.measureEvent(sEventName, new ArrayList<MATEventItem>(), revenue, sCurrencyCode, sRefId, inAppPurchaseData, sSignature);
    }

    public void trackActionWithItems(String sEventName, String sRefId, double revenue, String sCurrencyCode, String inAppPurchaseData, String sSignature)
    {
        // The tracker gets a copy before clear empties the list, so the items it holds stay
        // intact. Two added items are sent once, and the next call sends none.
        m_tracker.measureEvent(sEventName, new ArrayList<MATEventItem>(m_eventItems), revenue, sCurrencyCode, sRefId, inAppPurchaseData, sSignature);
        m_eventItems.clear();
    }

    public void addMATEventItem(String sName, int nQuantity, double unitPrice, double revenue, String sAttr1, String sAttr2, String sAttr3, String sAttr4, String sAttr5)
    {
        // Items are added in call order and are kept until trackActionWithItems, whatever
        // trackAction calls come in between.
        m_eventItems.add(new MATEventItem(sName, nQuantity, unitPrice, revenue, sAttr1, sAttr2, sAttr3, sAttr4, sAttr5));
    }

    public void setInt(int setter, int value)
    {
        switch (setter)
        {
            case INT_AGE: m_tracker.setAge(value); break;
            case INT_GENDER: m_tracker.setGender(value); break;
            // An unknown selector is only traced: setInt(99, 5) logs "unknown setter 99" and
            // changes no field.
            default: Application.trace("HasOffersManager - setInt: unknown setter " + setter);
        }
    }

    public void setBool(int setter, boolean value)
    {
        switch (setter)
        {
            // BOOL_PAYING_USER is the only selector that setBool knows.
            case BOOL_PAYING_USER: m_tracker.setIsPayingUser(value); break;
            default: Application.trace("HasOffersManager - setBool: unknown setter " + setter);
        }
    }

    public void setString(int setter, String value)
    {
        switch (setter)
        {
            case STRING_USER_ID: m_tracker.setUserId(value); break;
            case STRING_USER_EMAIL: m_tracker.setUserEmail(value); break;
            case STRING_USER_NAME: m_tracker.setUserName(value); break;
            default: Application.trace("HasOffersManager - setString: unknown setter " + setter);
        }
    }

    public void setLocation(double latitude, double longitude, double altitude)
    {
        m_tracker.setLocation(latitude, longitude, altitude);
    }

    public void setGoogleAdvertisingId(String pGaid, boolean pIsLatEnabled)
    {
        m_tracker.setGoogleAdvertisingId(pGaid, pIsLatEnabled);
    }
}
