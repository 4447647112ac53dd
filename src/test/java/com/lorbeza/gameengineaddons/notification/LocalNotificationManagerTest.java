/*
 * Exercises LocalNotificationManager against Robolectric's alarm and notification shadows.
 * Scheduling sets an alarm whose delay and interval are given in seconds, and firing that alarm
 * posts the notification under NOTIFICATION_ID. NotificationBackupManager keeps a backup of each
 * pending alarm, keyed by its id as a string. One-shot alarms leave the backup when they fire, and
 * repeating ones advance their stored fire time. The sound, vibration and enabled settings are
 * read when the alarm fires, not when it is scheduled.
 */
package com.lorbeza.gameengineaddons.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.lorbeza.flintstones.R;
import com.lorbeza.gameengineaddons.notification.local.LocalNotificationManager;
import com.lorbeza.gameengineaddons.notification.local.NotificationBackupManager;

import org.junit.Test;
import com.lorbeza.AppTestRunner;

import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(AppTestRunner.class)
public class LocalNotificationManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LocalNotificationManager manager = new LocalNotificationManager(app);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		// The alarm's broadcast is handled on the main looper, so the looper must idle before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oneShotFiresItsNotificationAndLeavesTheBackup() {
		long before = System.currentTimeMillis();
		manager.scheduleNotification("Dinner is ready", 5, true, 90);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// A delay of 90 s becomes a trigger time 90000 ms after now, bounded by the clock readings
		// taken before and after scheduling.
		assertTrue(alarm.triggerAtTime >= before + 90000 && alarm.triggerAtTime <= System.currentTimeMillis() + 90000);
		// An interval of 0 marks a one-shot alarm.
		assertEquals(0, alarm.interval);
		fire(alarm);

		Notification notification = shown.getNotification(LocalNotificationManager.NOTIFICATION_ID);
		// The title comes from the app, not from the call; the text is the scheduled message, and
		// the content view is the local notification layout.
		assertEquals("Flintstones", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Dinner is ready", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.layout.notification_local, notification.contentView.getLayoutId());
		assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
		// Firing a one-shot alarm removes its id, 5, from the backup.
		assertTrue(NotificationBackupManager.getAlarmIdsInBackup(app).isEmpty());
	}

	@Test
	public void repeatingFiresAndMovesToItsNextFireTime() {
		manager.scheduleRepeatNotification("Yabba dabba doo", 7, false, 60, 3600);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The repeat interval of 3600 s becomes 3600000 ms.
		assertEquals(3600000, alarm.interval);
		long firstFireTime = NotificationBackupManager.getNotificationFromBackup(app, "7").fireTime;

		fire(alarm);

		assertEquals(1, shown.size());
		// The stored fire time moves forward by exactly one interval, 3600000 ms, rather than
		// being recomputed from the clock.
		assertEquals(firstFireTime + 3600000, NotificationBackupManager.getNotificationFromBackup(app, "7").fireTime);
	}

	@Test
	public void cancelsByIdRepeatingOnlyAndAll() {
		manager.scheduleNotification("one", 1, true, 10);
		manager.scheduleRepeatNotification("two", 2, true, 10, 60);
		manager.scheduleRepeatNotification("three", 3, true, 10, 60);
		manager.scheduleNotification("four", 4, true, 10);

		// Cancelling id 4 removes only that one-shot from both the backup and the alarms, leaving
		// three.
		manager.cancelNotification(4);
		manager.cancelAllNotifications(1); // only traced
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "3")), NotificationBackupManager.getAlarmIdsInBackup(app));
		assertEquals(3, alarms.getScheduledAlarms().size());

		// Mode 2 cancels the repeating notifications, 2 and 3, and leaves the one-shot
		// notification 1.
		manager.cancelAllNotifications(2);
		assertEquals(new HashSet<String>(Arrays.asList("1")), NotificationBackupManager.getAlarmIdsInBackup(app));
		assertEquals(1, alarms.getScheduledAlarms().size());

		// Mode 0 cancels everything, clearing both the backup and every alarm.
		manager.cancelAllNotifications(0);
		assertTrue(NotificationBackupManager.getAlarmIdsInBackup(app).isEmpty());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void settingsAreHonouredWhenAnAlarmFires() {
		manager.scheduleRepeatNotification("quiet", 8, true, 10, 60);
		// Settings changed after scheduling still apply, because the notification is built when
		// the alarm fires.
		manager.setSoundEnabled(false);
		manager.setVibrationEnabled(false);
		fire(alarms.getScheduledAlarms().get(0));
		Notification notification = shown.getNotification(LocalNotificationManager.NOTIFICATION_ID);
		assertEquals(0, notification.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

		// Clearing the status bar removes the shown notification but keeps the repeating alarm
		// scheduled.
		manager.cleanNotificationInStatusbar();
		assertEquals(0, shown.size());
		assertEquals(1, alarms.getScheduledAlarms().size());

		manager.setNotificationEnabled(false);
		// With notifications disabled, the alarm still fires but posts nothing.
		fire(alarms.getScheduledAlarms().get(0));
		assertEquals(0, shown.size());
	}
}
