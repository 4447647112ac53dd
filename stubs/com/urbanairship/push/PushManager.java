// Stand-in for Urban Airship's push library, which no registry here serves; its push server is not rebuilt.
package com.urbanairship.push;

import android.content.Context;

import java.util.Set;

/**
 * The device's registration: tags, alias and whether push is on, kept on the device. Push intents
 * go to the intent receiver, and pushes are shown with the notification builder.
 */
public class PushManager {
	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";

	private static PushManager s_shared;

	private final PushPreferences m_preferences;
	private Class<?> m_intentReceiver;
	private CustomPushNotificationBuilder m_notificationBuilder;

	private PushManager(Context context) {
		m_preferences = new PushPreferences(context);
	}

	/**
	 * Called by UAirship.takeOff.
	 */
	public static void init(Context context) {
		s_shared = new PushManager(context);
	}

	public static PushManager shared() {
		if (s_shared == null) {
			throw new IllegalStateException("UAirship.takeOff has not been called");
		}
		return s_shared;
	}

	public static void enablePush() {
		shared().m_preferences.setPushEnabled(true);
	}

	public static void disablePush() {
		shared().m_preferences.setPushEnabled(false);
	}

	public PushPreferences getPreferences() {
		return m_preferences;
	}

	public String getAPID() {
		return m_preferences.getAPID();
	}

	public void setIntentReceiver(Class<?> receiver) {
		m_intentReceiver = receiver;
	}

	public Class<?> getIntentReceiver() {
		return m_intentReceiver;
	}

	public void setNotificationBuilder(CustomPushNotificationBuilder builder) {
		m_notificationBuilder = builder;
	}

	public CustomPushNotificationBuilder getNotificationBuilder() {
		return m_notificationBuilder;
	}

	public void setTags(Set<String> tags) {
		m_preferences.setTags(tags);
	}

	public Set<String> getTags() {
		return m_preferences.getTags();
	}

	public void setAlias(String alias) {
		m_preferences.setAlias(alias);
	}

	public String getAlias() {
		return m_preferences.getAlias();
	}
}
