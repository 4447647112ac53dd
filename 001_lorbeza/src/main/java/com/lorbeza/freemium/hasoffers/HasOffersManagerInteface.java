package com.lorbeza.freemium.hasoffers;

/**
 * What HasOffersManager forwards to the implementation it loads from the secondary dex.
 */
public interface HasOffersManagerInteface
{
    /**
     * The selectors of setInt, setBool and setString, each for one user field of the tracker.
     * Any other selector is traced and ignored.
     */
    int INT_AGE = 0;
    int INT_GENDER = 1;
    int STRING_USER_ID = 10;
    int STRING_USER_EMAIL = 11;
    int STRING_USER_NAME = 12;
    int BOOL_PAYING_USER = 20;

    void init(String advertiserId, String conversionKey, boolean isExistingUser);
    void trackAction(String sEventName, String sRefId, double revenue, String sCurrencyCode, String inAppPurchaseData, String sSignature);
    void trackActionWithItems(String sEventName, String sRefId, double revenue, String sCurrencyCode, String inAppPurchaseData, String sSignature);
    void trackSession();
    void setInt(int setter, int value);
    void setBool(int setter, boolean value);
    void setString(int setter, String value);
    void setLocation(double latitude, double longitude, double altitude);
    void setGoogleAdvertisingId(String pGaid, boolean pIsLatEnabled);
    void addMATEventItem(String sName, int nQuantity, double unitPrice, double revenue, String sAttr1, String sAttr2, String sAttr3, String sAttr4, String sAttr5);
}
