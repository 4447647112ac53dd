package com.lorbeza.gameengineaddons.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorbeza.enginestub.NativeEngine;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengineaddons.achievement.google.GoogleAchievement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorbeza.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class GoogleAchievementTest {
	private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	private final GoogleAchievement achievement = new GoogleAchievement(activity);

	@Before
	public void clearEngine() {
		NativeEngine.clear();
	}

	private ShadowActivity.IntentForResult started(int requestCode) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	private void signIn(int resultCode) {
		achievement.authenticatePlayer();
		shadowOf(activity).receiveResult(started(9009).intent, resultCode, null);
	}

	@Test
	public void signInAuthenticatesThePlayerAndACancelFails() {
		assertTrue(achievement.isAPIAvailable());
		signIn(Activity.RESULT_CANCELED);
		achievement.authenticatePlayer(); // the sign-in screen was shown: signed in
		shadowOf(Looper.getMainLooper()).idle();
		achievement.authenticatePlayer(); // already connected

		assertEquals(Arrays.asList("onAuthentificationComplete(false, GoogleAchievement Google Play Service sign in failed.)",
				"onAuthentificationComplete(true, )", "onAuthentificationComplete(true, )"), NativeEngine.callbacks());
	}

	@Test
	public void updatedStepsAreLoadedAsJson() throws Exception {
		achievement.updateAchievement("first_hunt", 0, 1, 1); // not connected: dropped
		signIn(Activity.RESULT_OK);
		achievement.updateAchievement("shell_collector", 0, 3, 10);
		achievement.updateAchievement("secret_cave", 0, 1, 1);
		achievement.updateAchievement("unknown", 0, 1, 1);
		achievement.loadAchievements();
		shadowOf(Looper.getMainLooper()).idle();

		String loaded = NativeEngine.callbacks().get(1);
		assertTrue(loaded, loaded.startsWith("onAchievementLoaded(true, ["));
		JSONArray json = new JSONArray(loaded.substring(loaded.indexOf('['), loaded.length() - 1));
		assertEquals(3, json.length());
		JSONObject firstHunt = json.getJSONObject(0), secretCave = json.getJSONObject(1), shells = json.getJSONObject(2);
		assertEquals("First hunt", firstHunt.getString("title"));
		assertEquals(false, firstHunt.getBoolean("isUnlocked"));
		assertEquals(true, secretCave.getBoolean("isUnlocked"));
		assertEquals(false, secretCave.getBoolean("isHidden"));
		assertEquals(true, shells.getBoolean("isIncremental"));
		assertEquals(3, shells.getInt("currentSteps"));
		assertEquals(10, shells.getInt("totalSteps"));
		assertEquals(false, shells.getBoolean("isUnlocked"));
	}

	@Test
	public void showAchievementsSignsInFirstAndItsResult10001Disconnects() {
		achievement.showAchievements();
		shadowOf(activity).receiveResult(started(9009).intent, Activity.RESULT_OK, null);
		achievement.showAchievements();
		shadowOf(activity).receiveResult(started(10343).intent, 10001, null);
		achievement.showAchievements(); // disconnected: connects again
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("onAuthentificationComplete(true, )", "onAuthentificationComplete(true, )"), NativeEngine.callbacks());
	}

	@Test
	public void resetFailsWhenTheResetAddressCannotBeReached() throws Exception {
		signIn(Activity.RESULT_OK);
		achievement.resetAchievements("reset-1");
		for (int i = 0; i < 200 && NativeEngine.callbacks().size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("onAchievementUpdated(reset-1, false)", NativeEngine.callbacks().get(1));
	}
}
