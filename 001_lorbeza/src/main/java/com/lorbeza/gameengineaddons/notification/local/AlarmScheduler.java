package com.lorbeza.gameengineaddons.notification.local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets one AlarmManager alarm per alarm id, broadcasting to AlarmReceiver, and keeps the backup in
 * step with the alarms.
 */
public class AlarmScheduler {
	private final Context m_context;
	private final AlarmManager m_alarmManager;

	public AlarmScheduler(Context context) {
		m_context = context;
		m_alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Scheduling an id again replaces its alarm and its extras.
	 */
	public void scheduleNotification(NotificationData notification) {
		final Intent intent = alarmIntent();
		intent.putExtra(AlarmReceiver.TICKER_TEXT, notification.ticker);
		intent.putExtra(AlarmReceiver.TITLE, notification.title);
		intent.putExtra(AlarmReceiver.SUBTITLE, notification.subTitle);
		intent.putExtra(AlarmReceiver.REPEAT_INTERVAL, notification.repeatInterval);
		intent.putExtra(AlarmReceiver.FIRE_TIME, notification.fireTime);
		intent.putExtra(AlarmReceiver.ALARM_ID, notification.alarmId);
		intent.putExtra(AlarmReceiver.SOUND_ENABLED, notification.soundEnabled);
		final PendingIntent operation = PendingIntent.getBroadcast(m_context, notification.alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (notification.isRepeating()) {
			m_alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, notification.fireTime, notification.repeatInterval, operation);
		} else {
			m_alarmManager.set(AlarmManager.RTC_WAKEUP, notification.fireTime, operation);
		}
		NotificationBackupManager.persistNotification(m_context, notification);
	}

	public void unscheduleAlarm(int alarmId) {
		// The request code and the component identify the alarm; extras don't matter here.
		m_alarmManager.cancel(PendingIntent.getBroadcast(m_context, alarmId, alarmIntent(), 0));
		NotificationBackupManager.unpersistNotification(m_context, alarmId);
	}

	public void unscheduleAllAlarms() {
		for (String alarmId : NotificationBackupManager.getAlarmIdsInBackup(m_context)) {
			unscheduleAlarm(Integer.parseInt(alarmId));
		}
	}

	private Intent alarmIntent() {
		return new Intent(m_context, AlarmReceiver.class);
	}
}
