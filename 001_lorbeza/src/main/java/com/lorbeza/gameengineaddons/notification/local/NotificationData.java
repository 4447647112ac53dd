package com.lorbeza.gameengineaddons.notification.local;

/**
 * One local notification as it is scheduled, fired and kept in the backup. Times are in ms.
 */
public class NotificationData {
	public String ticker;
	public String title;
	public String subTitle;
	public long repeatInterval;
	public long fireTime;
	public int alarmId;
	public boolean soundEnabled;

	public boolean isRepeating() {
		return repeatInterval > 0;
	}

	public void updateFireTimeToNextRepeat() {
		fireTime += repeatInterval;
	}
}
