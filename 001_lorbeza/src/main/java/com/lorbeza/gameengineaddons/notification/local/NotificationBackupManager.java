/*
 * Stores each scheduled notification as a JSON string in a private preferences file keyed by its
 * alarm id, and rebuilds it from there. AlarmScheduler writes an entry when it schedules and
 * removes it when it unschedules. It also walks getAlarmIdsInBackup to cancel them all. The alarm
 * id lives only in the key, never inside the JSON.
 */
package com.lorbeza.gameengineaddons.notification.local;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps every scheduled notification in the app's preferences, under its alarm id, so that it
 * outlives the process.
 */
public class NotificationBackupManager {
	/**
	 * Only alarm ids are written as keys to this file, which getAlarmIdsInBackup relies on when it
	 * takes every key.
	 */
	private static final String PREFERENCES = "notification_backup";

	public static void persistNotification(Context context, NotificationData notification) {
		try {
			final JSONObject json = new JSONObject();
			json.put(AlarmReceiver.TICKER_TEXT, notification.ticker);
			json.put(AlarmReceiver.TITLE, notification.title);
			json.put(AlarmReceiver.SUBTITLE, notification.subTitle);
			json.put(AlarmReceiver.REPEAT_INTERVAL, notification.repeatInterval);
			json.put(AlarmReceiver.FIRE_TIME, notification.fireTime);
			json.put(AlarmReceiver.SOUND_ENABLED, notification.soundEnabled);
			// commit writes before it returns, and a second persist under the same id overwrites
			// the entry. org.json drops a key that is put with a null value, so a null title is
			// simply absent from the stored text.
			preferences(context).edit().putString(String.valueOf(notification.alarmId), json.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void unpersistNotification(Context context, int alarmId) {
		preferences(context).edit().remove(String.valueOf(alarmId)).commit();
	}

	public static Set<String> getAlarmIdsInBackup(Context context) {
		// A copy, so a caller such as unscheduleAllAlarms can remove entries from the preferences
		// while it iterates over these ids.
		return new HashSet<String>(preferences(context).getAll().keySet());
	}

	/**
	 * Returns null when nothing is kept under that id.
	 */
	public static NotificationData getNotificationFromBackup(Context context, String alarmId) {
		final String stored = preferences(context).getString(alarmId, null);
		if (stored == null) {
			return null;
		}
		try {
			final JSONObject json = new JSONObject(stored);
			final NotificationData notification = new NotificationData();
			// A text absent from the JSON, as after a null was stored, comes back as null through
			// the fallback.
			notification.ticker = json.optString(AlarmReceiver.TICKER_TEXT, null);
			notification.title = json.optString(AlarmReceiver.TITLE, null);
			notification.subTitle = json.optString(AlarmReceiver.SUBTITLE, null);
			// The two numbers and the flag must be present: getLong or getBoolean throws
			// otherwise, and that surfaces as IllegalStateException.
			notification.repeatInterval = json.getLong(AlarmReceiver.REPEAT_INTERVAL);
			notification.fireTime = json.getLong(AlarmReceiver.FIRE_TIME);
			// The key must parse as an int; the key "7", for example, gives alarm id 7.
			notification.alarmId = Integer.parseInt(alarmId);
			notification.soundEnabled = json.getBoolean(AlarmReceiver.SOUND_ENABLED);
			return notification;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
