/*
 * Handles a fired local-notification alarm. It rebuilds the notification data from the intent
 * extras stored under the keys below, posts the notification if user settings allow, and then
 * updates the stored backup. One-shot alarms are removed from the backup. Repeating ones have
 * their fire time advanced and are stored again, so the backup keeps the next due occurrence.
 */
package com.lorbeza.gameengineaddons.notification.local;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.lorbeza.flintstones.R;
import com.lorbeza.gameengine.Application;
import com.lorbeza.gameengine.GameActivity;

public class AlarmReceiver extends BroadcastReceiver{

	public static final String TICKER_TEXT = "ALARM_TICKER";
	public static final String TITLE = "ALARM_TITLE";
	public static final String SUBTITLE = "ALARM_SUBTITLE";
	public static final String REPEAT_INTERVAL = "ALARM_REPEAT_INTERVAL";
	public static final String FIRE_TIME = "ALARM_FIRE_TIME";
	public static final String ALARM_ID = "ALARM_ID";
	public static final String SOUND_ENABLED = "ALARM_SOUND_ENABLED";

	/**
	 * Set at the start of each onReceive and read by showNotification, so it must be assigned
	 * before the notification is built.
	 */
	private Context m_context;

	@Override
	public
	void onReceive(Context context, Intent intent) {

		m_context = context;

		Bundle extras = intent.getExtras();

		NotificationData notification = new NotificationData();
    	notification.ticker = extras.getString(TICKER_TEXT);
    	notification.title = extras.getString(TITLE);
    	notification.subTitle = extras.getString(SUBTITLE);
    	notification.repeatInterval = extras.getLong(REPEAT_INTERVAL);
    	notification.fireTime = extras.getLong(FIRE_TIME);
    	notification.alarmId = extras.getInt(ALARM_ID);
    	notification.soundEnabled = extras.getBoolean(SOUND_ENABLED);

    	Application.trace("Notification alarm fired: %d", notification.alarmId);

    	showNotification(notification);
    	// Showing comes first, so a repeating alarm is displayed for this firing and then
    	// persisted for its next one.
    	if (!notification.isRepeating())
    	{
    		NotificationBackupManager.unpersistNotification(context, notification.alarmId);
    	}
    	else
    	{
    		notification.updateFireTimeToNextRepeat();
    		NotificationBackupManager.persistNotification(context, notification);
    	}
	}

	//Show notification in Status bar
	private final void showNotification(NotificationData notificationData) {
		if (NotificationSettings.isNotificationEnabled(m_context)) {
			NotificationManager mNotificationMgr = (NotificationManager) m_context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Looks up the drawable named icon at run time; the same id serves both the standard
			// icon and the custom layout.
			int iconID = m_context.getResources().getIdentifier("icon", "drawable", m_context.getPackageName());
			
			Notification notification = new Notification(iconID, notificationData.ticker, System.currentTimeMillis());
			
			PendingIntent contentIntent = PendingIntent.getActivity(m_context, 0, new Intent(m_context, GameActivity.class), 0);

			// Set the lights
			notification.defaults |= Notification.DEFAULT_LIGHTS;
					
			// Set the sound
			if (notificationData.soundEnabled && NotificationSettings.isSoundEnabled(m_context)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if (NotificationSettings.isVibrationEnabled(m_context)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
				
			// Hide the notification after its selected
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.setLatestEventInfo(m_context, notificationData.title, notificationData.subTitle, contentIntent);

			// The custom layout replaces the standard content set just above; its timestamp shows
			// the post time in the device's time format.
			RemoteViews contentView = new RemoteViews(m_context.getPackageName(), R.layout.notification_local);
			contentView.setImageViewResource(R.id.icon, iconID);
			contentView.setTextViewText(R.id.subject, notificationData.title);
			contentView.setTextViewText(R.id.message, notificationData.subTitle);
			contentView.setTextViewText(R.id.timestamp, DateFormat.getTimeFormat(m_context).format(notification.when));
			notification.contentView = contentView;
					
			// Every local notification uses this fixed id, so a newer one replaces the previous
			// status bar entry instead of stacking.
			mNotificationMgr.notify(LocalNotificationManager.NOTIFICATION_ID, notification);
		}
	}
}
