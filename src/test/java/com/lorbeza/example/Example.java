/*
 * Runs each add-on through the calls the engine would make, on one Robolectric GameActivity, and
 * prints what happens. Local notifications go through the alarm shadow and push goes through the
 * receiver. Ads and tracking go through their managers, and achievements go through activity
 * results fed back to GameActivity. Work posted to the main thread runs only when idle drains the
 * looper, so idle follows each call that answers there.
 */
package com.lorbeza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorbeza.AppTestRunner;
import com.lorbeza.enginestub.NativeEngine;
import com.lorbeza.freemium.chartboost.ChartboostManager;
import com.lorbeza.freemium.flurry.FlurryManager;
import com.lorbeza.freemium.hasoffers.HasOffersManager;
import com.lorbeza.freemium.hasoffers.HasOffersManagerInteface;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengineaddons.achievement.google.GoogleAchievement;
import com.lorbeza.gameengineaddons.notification.local.LocalNotificationManager;
import com.lorbeza.gameengineaddons.notification.remote.RemoteNotificationManager;
import com.lorbeza.gameengineaddons.notification.remote.RemoteNotificationReceiver;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine's part: starts the game, calls each job once, and prints the trace (D/GameEngine
 * and the SDK stand-ins' lines) and the native callbacks ([engine] lines). Run it with
 * mvn test -Dtest=Example
 */
@RunWith(AppTestRunner.class)
public class Example {

	private static void idle() {
		// Runs every task posted to the main looper, which is where Application.runInUiThread puts
		// work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void say(String line) {
		System.out.println("[example] " + line);
	}

	@Test
	public void run() throws Exception {
		// Sends the Log output, including the D/GameEngine traces, to standard output.
		ShadowLog.stream = System.out;
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		say("GameActivity shows " + activity.getWindow().getDecorView().findViewById(android.R.id.content));

		LocalNotificationManager local = new LocalNotificationManager(activity);
		local.scheduleNotification("Dinner is ready", 1, true, 60);
		local.scheduleRepeatNotification("Your daily bonus", 2, false, 3600, 86400);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Fires the alarm the shadow lists next, as AlarmManager would at its time. The
		// notification it posts is then read back under id 1.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		say("notification shown: " + shown.extras.getString(Notification.EXTRA_TITLE) + " - " + shown.extras.getString(Notification.EXTRA_TEXT));
		local.setSoundEnabled(false);
		local.cancelAllNotifications(2);
		local.cleanNotificationInStatusbar();

		RemoteNotificationManager push = new RemoteNotificationManager();
		push.configure("flintstones.full");
		push.registerDeviceToServer("fred-42");
		push.setPushEnabled(true);
		say("push enabled: " + push.getPushEnabled() + ", tags " + PushManager.shared().getTags() + ", alias " + PushManager.shared().getAlias());
		// Delivers an opened-push broadcast by hand. The receiver then starts GameActivity, and
		// that intent is read back below.
		new RemoteNotificationReceiver().onReceive(activity, new Intent(PushManager.ACTION_NOTIFICATION_OPENED));
		say("opened push starts " + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getShortClassName());

		FlurryManager flurry = new FlurryManager(activity);
		flurry.init("flurry-api-key");
		flurry.setUserAccountID("fred-42");
		flurry.showAd("bottom_banner", false, false);
		flurry.removeAd("bottom_banner");

		ChartboostManager chartboost = new ChartboostManager(activity);
		chartboost.startSession("chartboost-app-id", "chartboost-signature");
		chartboost.onStart();
		chartboost.cacheInterstitial("Home");
		say("interstitial cached: " + chartboost.hasCachedInterstitial("Home"));
		chartboost.showInterstitial("Home");
		chartboost.closeInterstitial();
		chartboost.showInterstitial("Home");
		chartboost.cacheInterstitial("Level");
		chartboost.getAdData("Level");
		chartboost.showedAdData("unknown-ad");
		chartboost.onStop();

		HasOffersManager hasOffers = new HasOffersManager(activity);
		hasOffers.init("advertiser-id", "conversion-key", false);
		hasOffers.setInt(HasOffersManagerInteface.INT_AGE, 33);
		hasOffers.setString(HasOffersManagerInteface.STRING_USER_ID, "fred-42");
		hasOffers.setLocation(48.85, 2.35, 35);
		hasOffers.setGoogleAdvertisingId("advertising-id", false);
		hasOffers.trackSession();
		hasOffers.addMATEventItem("shell", 10, 0.1, 1.0, null, null, null, null, null);
		hasOffers.trackActionWithItems("purchase", "order-1", 1.0, "EUR", "purchase-data", "signature");

		GoogleAchievement achievements = new GoogleAchievement(activity);
		say("achievements API available: " + achievements.isAPIAvailable());
		achievements.authenticatePlayer();
		idle();
		// Answers the activity that sign-in started with RESULT_OK. GameActivity passes the result
		// to the callback registered for that request code.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		achievements.updateAchievement("shell_collector", 0, 4, 10);
		achievements.loadAchievements();
		achievements.showAchievements();
		idle();
		// The same path as above, this time with another result code.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 10001, null);
		achievements.authenticatePlayer(); // connects again
		idle();
		// Counts the callbacks before the reset, whose answer comes from another thread.
		int received = NativeEngine.callbacks().size();
		achievements.resetAchievements("reset-1");
		// Polls up to 200 times, 50 ms apart, so for at most about 10 s. It idles the looper each
		// round so that a posted answer can reach the engine, and it stops as soon as the count
		// grows.
		for (int i = 0; i < 200 && NativeEngine.callbacks().size() == received; i++) {
			Thread.sleep(50);
			idle();
		}
		say("the engine received " + NativeEngine.callbacks().size() + " callbacks");
	}
}
