// Stand-in for HasOffers' Mobile App Tracking SDK, which no registry here serves; its tracking server is not rebuilt, and nothing is sent.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the values set and logs each measured session or event, with the values then set, under
 * the tag MobileAppTracker.
 */
public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";
	private final Map<String, Object> m_values = new TreeMap<String, Object>();

	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		m_values.put("advertiserId", advertiserId);
		m_values.put("packageName", context.getPackageName());
		Log.i(TAG, "init with conversion key " + conversionKey);
	}

	public void setExistingUser(boolean existing) {
		m_values.put("existingUser", existing);
	}

	public void setAge(int age) {
		m_values.put("age", age);
	}

	public void setGender(int gender) {
		m_values.put("gender", gender);
	}

	public void setIsPayingUser(boolean paying) {
		m_values.put("payingUser", paying);
	}

	public void setUserId(String userId) {
		m_values.put("userId", userId);
	}

	public void setUserEmail(String email) {
		m_values.put("userEmail", email);
	}

	public void setUserName(String name) {
		m_values.put("userName", name);
	}

	public void setLocation(double latitude, double longitude, double altitude) {
		m_values.put("location", latitude + "," + longitude + "," + altitude);
	}

	public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTracking) {
		m_values.put("googleAdvertisingId", advertisingId);
		m_values.put("limitAdTracking", limitAdTracking);
	}

	public void measureSession() {
		Log.i(TAG, "session " + m_values);
	}

	public void measureEvent(String eventName, List<MATEventItem> items, double revenue, String currency,
			String refId, String receiptData, String receiptSignature) {
		Log.i(TAG, "event " + eventName + " revenue=" + revenue + " " + currency + " refId=" + refId
				+ " receipt=" + receiptData + " signature=" + receiptSignature + " items=" + items + " " + m_values);
	}
}
