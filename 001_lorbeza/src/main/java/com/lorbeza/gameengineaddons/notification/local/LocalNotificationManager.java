/*
 * Gives the engine one entry point for local notifications. Schedule requests become
 * NotificationData and go to AlarmScheduler. Alarms can be cancelled singly, all at once, or only
 * the repeating ones found in the backup. User preferences are forwarded to NotificationSettings.
 * Status bar entries are cleared separately through the system NotificationManager, and each
 * notification takes the application label as its title.
 */
package com.lorbeza.gameengineaddons.notification.local;

import android.app.NotificationManager;
import android.content.Context;

import com.lorbeza.gameengine.Application;

public class LocalNotificationManager {
	
	//Constants
	public final static int NOTIFICATION_ID = 1;
	
	private static final int CANCEL_ALL = 0;
	private static final int CANCEL_ALL_EXCEPT_FIRST = 1;
	private static final int CANCEL_ALL_REPEAT = 2;
	
	//Members
	private final Context m_context;
	private final NotificationManager m_notificationManager;
	private final AlarmScheduler m_alarmScheduler;
	private final int m_labelID;
    
    /**
     * Throws NullPointerException when the context is null or provides no notification service, so
     * a built instance always has both.
     */
    public LocalNotificationManager(Context context) {
    	Application.trace("AndroidLocalNotificationManager.<ctor>()");
    	
    	if (context == null) {
    		throw new NullPointerException();
    	}
    	m_context = context;
    	
    	final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	if (notificationManager == null) {
    		throw new NullPointerException();
    	}
    	
    	m_alarmScheduler = new AlarmScheduler(m_context);
        m_notificationManager = notificationManager;
        m_labelID = m_context.getApplicationInfo().labelRes;
    }

    //API
    
    public final void cleanNotificationInStatusbar() {
    	Application.trace("Cleaning notifications in status bar.");
    	// Only clears what is displayed; scheduled alarms stay pending.
    	m_notificationManager.cancelAll();
    }
    
    public final void cancelAllNotifications(int in_flag) {
    	switch (in_flag) {
	    	case CANCEL_ALL: {
	    		Application.trace("Canceling all notifications.");
	    		// Stops pending alarms only; entries already in the status bar remain until
	    		// cleanNotificationInStatusbar is called.
	    		m_alarmScheduler.unscheduleAllAlarms();
	    		break;
	    	}
	    	case CANCEL_ALL_REPEAT: {
	    		// Backup keys are alarm ids held as strings, so each one is parsed back to an int
	    		// for cancelNotification; a non-numeric key would throw NumberFormatException.
	    		for (String alarmID : NotificationBackupManager.getAlarmIdsInBackup(m_context)) {
	    			
	    			final NotificationData notification = NotificationBackupManager.getNotificationFromBackup(m_context, alarmID);
	    			if (notification.isRepeating()) {
	    				cancelNotification(Integer.parseInt(alarmID));
	    			}
	    		}
	    		break;
	    	}
	    	default: {
	    		Application.trace("Cancel notification flag not supported: " + in_flag);
	    	}
    	}
    }
    
    public final void cancelNotification(int id) {
    	Application.trace("Canceling notification with id: " + id);
    	m_alarmScheduler.unscheduleAlarm(id);
    }
    
    public final void scheduleNotification(String message, int id, boolean playSound, long seconds) {
    	Application.trace("Scheduling single local notification.");
    	// A repeat interval of 0 marks a one-shot notification, and the message serves as both
    	// subtitle and ticker.
    	processScheduleLocalNotification(m_context.getString(m_labelID), message, message, id, playSound, seconds, 0l);
    }
   
    public final void scheduleRepeatNotification(String message, int id, boolean playSound, long startingSeconds, long repeatIntervalSeconds) {
    	Application.trace("Scheduling repeating local notification.");
    	processScheduleLocalNotification(m_context.getString(m_labelID), message, message, id, playSound, startingSeconds, repeatIntervalSeconds);
    }
    
    private final void processScheduleLocalNotification(String title, String subtitle, String ticker, int id, 
    		boolean playSound, long startingSeconds, long repeatIntervalSeconds) {
        final NotificationData notification = new NotificationData();
	    notification.title = title;
	    notification.subTitle = subtitle;
	    notification.ticker = ticker;
	    notification.alarmId = id;
	    // Converts seconds to milliseconds on the wall clock: called at time T with
	    // startingSeconds 60 and repeatIntervalSeconds 3600, fireTime is T+60000 and
	    // repeatInterval is 3600000.
	    notification.fireTime = System.currentTimeMillis() + (startingSeconds * 1000);
	    notification.repeatInterval = repeatIntervalSeconds * 1000;
	    notification.soundEnabled = playSound;
	
	    m_alarmScheduler.scheduleNotification(notification);
    }

    public final void setSoundEnabled(boolean sound) {
    	NotificationSettings.setSoundEnabled(m_context, sound);
    }
    
    public final void setVibrationEnabled(boolean vibration) {
    	NotificationSettings.setVibrationEnabled(m_context, vibration);
    }
    
    public final void setNotificationEnabled(boolean enabled) {
    	NotificationSettings.setNoficationEnabled(m_context, enabled);
    }
}
