/*
 * Checks how the game configures the push library's shared PushManager and how
 * RemoteNotificationReceiver reacts to push intents. Push set-up has already run by the time a
 * test starts. It registers the receiver and a custom notification builder that uses the remote
 * layout and the same fixed notification id as local notifications. The remaining tests cover
 * tags, alias, push settings, cancelling, and opening the game from a tapped push.
 */
package com.lorbeza.gameengineaddons.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorbeza.flintstones.R;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengineaddons.notification.local.LocalNotificationManager;
import com.lorbeza.gameengineaddons.notification.remote.RemoteNotificationManager;
import com.lorbeza.gameengineaddons.notification.remote.RemoteNotificationReceiver;
import com.urbanairship.push.CustomPushNotificationBuilder;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import com.lorbeza.AppTestRunner;

import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(AppTestRunner.class)
public class RemoteNotificationManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final RemoteNotificationManager manager = new RemoteNotificationManager();

	@Test
	public void startHandsTheReceiverAndTheLayoutToPush() {
		// The third log line under the GameEngine tag reports the development app key, so this
		// index depends on how many lines are logged before it.
		assertEquals("UrbanAirship developmentAppKey: your-development-app-key", ShadowLog.getLogsForTag("GameEngine").get(2).msg);
		PushManager push = PushManager.shared();
		assertEquals(RemoteNotificationReceiver.class, push.getIntentReceiver());
		CustomPushNotificationBuilder builder = push.getNotificationBuilder();
		assertEquals(R.layout.notification_remote, builder.layout);
		assertEquals(R.id.icon, builder.layoutIconId);
		assertEquals(R.id.subject, builder.layoutSubjectId);
		assertEquals(R.id.message, builder.layoutMessageId);
		// Because it shares LocalNotificationManager's id, a push notification replaces a local
		// one in the status bar instead of appearing beside it.
		assertEquals(LocalNotificationManager.NOTIFICATION_ID, builder.constantNotificationId);
	}

	@Test
	public void configureAndRegisterSetTagsAndAlias() {
		manager.configure("flintstones.full");
		manager.registerDeviceToServer("fred-42");

		// The tag set holds the configured name plus "Google", and registering sets the given id
		// as the alias.
		assertEquals(new HashSet<String>(Arrays.asList("flintstones.full", "Google")), PushManager.shared().getTags());
		assertEquals("fred-42", PushManager.shared().getAlias());
	}

	@Test
	public void pushSettingsAreKeptAndCancelClearsEveryNotification() {
		manager.setPushEnabled(true);
		assertTrue(manager.getPushEnabled());
		manager.setPushEnabled(false);
		assertFalse(manager.getPushEnabled());
		manager.setSoundEnabled(false);
		manager.setVibrationEnabled(false);
		// The sound and vibration settings go straight to the push library's preferences.
		assertFalse(PushManager.shared().getPreferences().isSoundEnabled());
		assertFalse(PushManager.shared().getPreferences().isVibrateEnabled());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted directly under the shared id stands for any shown notification,
		// and cancelAllNotifications must remove it too.
		notifications.notify(LocalNotificationManager.NOTIFICATION_ID, new Notification());
		manager.cancelAllNotifications();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void openedPushOpensTheGame() {
		RemoteNotificationReceiver receiver = new RemoteNotificationReceiver();
		receiver.onReceive(app, new Intent("com.urbanairship.push.PUSH_RECEIVED"));
		// A received push that is not opened starts nothing; only the opened action launches
		// GameActivity.
		assertNull(shadowOf(app).getNextStartedActivity());

		receiver.onReceive(app, new Intent(PushManager.ACTION_NOTIFICATION_OPENED));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
	}
}
