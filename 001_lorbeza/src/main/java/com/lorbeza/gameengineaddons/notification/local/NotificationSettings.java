/*
 * Reads and writes three boolean flags in a private preferences file, one key per flag.
 */
package com.lorbeza.gameengineaddons.notification.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's notification settings, kept in the app's preferences; each is on until set.
 */
public class NotificationSettings {
	/**
	 * A file of its own keeps these keys out of notification_backup, where every key is read as an
	 * alarm id.
	 */
	private static final String PREFERENCES = "notification_settings";
	private static final String NOTIFICATION_ENABLED = "notification_enabled";
	private static final String SOUND_ENABLED = "sound_enabled";
	private static final String VIBRATION_ENABLED = "vibration_enabled";

	public static boolean isNotificationEnabled(Context context) {
		// A fresh install reads true here; it reads false only after setNoficationEnabled(context,
		// false).
		return preferences(context).getBoolean(NOTIFICATION_ENABLED, true);
	}

	public static boolean isSoundEnabled(Context context) {
		return preferences(context).getBoolean(SOUND_ENABLED, true);
	}

	public static boolean isVibrationEnabled(Context context) {
		return preferences(context).getBoolean(VIBRATION_ENABLED, true);
	}

	public static void setNoficationEnabled(Context context, boolean enabled) {
		// commit stores the value before it returns, so a read right after sees it.
		preferences(context).edit().putBoolean(NOTIFICATION_ENABLED, enabled).commit();
	}

	public static void setSoundEnabled(Context context, boolean enabled) {
		preferences(context).edit().putBoolean(SOUND_ENABLED, enabled).commit();
	}

	public static void setVibrationEnabled(Context context, boolean enabled) {
		preferences(context).edit().putBoolean(VIBRATION_ENABLED, enabled).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
