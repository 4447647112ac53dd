/*
 * Drives GoogleAchievement and records what it reports to the native side through
 * NativeEngine.callbacks(), a static list of call strings cleared before each test. Sign-in runs
 * as an activity started for request code 9009, and the tests feed its result back by hand. JUnit
 * builds a fresh activity and achievement object for each test method. Loading, the achievements
 * screen and the network reset are each tested both before and after sign-in.
 */
package com.lorbeza.gameengineaddons.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorbeza.enginestub.NativeEngine;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengineaddons.achievement.google.GoogleAchievement;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorbeza.AppTestRunner;
import com.lorbeza.NoDexActivity;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(AppTestRunner.class)
public class GoogleAchievementTest {
	private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	private final GoogleAchievement achievement = new GoogleAchievement(activity);

	@Before
	public void clearEngine() {
		// Callbacks are kept statically, so without clearing them an earlier test would shift the
		// indexes the assertions read.
		NativeEngine.clear();
	}

	private ShadowActivity.IntentForResult started(int requestCode) {
		// Idling first runs any work queued on the main thread, so an activity started from a
		// posted task is also visible here.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	private void signIn(int resultCode) {
		achievement.authenticatePlayer();
		// A null data intent is enough, because only the result code decides whether sign-in
		// succeeds.
		shadowOf(activity).receiveResult(started(9009).intent, resultCode, null);
	}

	@Test
	public void signInAuthenticatesThePlayerAndACancelFails() {
		assertTrue(achievement.isAPIAvailable());
		signIn(Activity.RESULT_CANCELED);
		achievement.authenticatePlayer(); // the sign-in screen was shown: signed in
		shadowOf(Looper.getMainLooper()).idle();
		achievement.authenticatePlayer(); // already connected

		// There are three calls and three callbacks: the cancel reports false with a reason, and
		// the two later calls report true with an empty message.
		assertEquals(Arrays.asList("onAuthentificationComplete(false, GoogleAchievement Google Play Service sign in failed.)",
				"onAuthentificationComplete(true, )", "onAuthentificationComplete(true, )"), NativeEngine.callbacks());
	}

	@Test
	public void withoutTheSecondaryDexTheAPIIsNotAvailable() {
		// Built on NoDexActivity, the achievement object sees no API, and authenticatePlayer then
		// returns without sending any callback.
		GoogleAchievement achievement = new GoogleAchievement(Robolectric.buildActivity(NoDexActivity.class).setup().get());
		assertFalse(achievement.isAPIAvailable());
		achievement.authenticatePlayer();
		assertEquals(0, NativeEngine.callbacks().size());
	}

	@Test
	public void updatedStepsAreLoadedAsJson() throws Exception {
		achievement.updateAchievement("first_hunt", 0, 1, 1); // not connected: dropped
		achievement.loadAchievements(); // not connected: fails
		signIn(Activity.RESULT_OK);
		achievement.updateAchievement("shell_collector", 0, 3, 10);
		achievement.updateAchievement("secret_cave", 0, 1, 1);
		achievement.updateAchievement("unknown", 0, 1, 1);
		achievement.loadAchievements();
		// The load result arrives through the main looper, so the looper must run before the
		// callbacks are read.
		shadowOf(Looper.getMainLooper()).idle();

		// Index 0 is the failed load from before sign-in, index 1 is the sign-in callback and
		// index 2 is the successful load. The update that was dropped before sign-in produced no
		// callback.
		assertEquals("onAchievementLoaded(false, GoogleAchievement loadAchievements statusCode : 2)", NativeEngine.callbacks().get(0));
		String loaded = NativeEngine.callbacks().get(2);
		assertTrue(loaded, loaded.startsWith("onAchievementLoaded(true, ["));
		// The payload is the JSON array that runs from the first '[' up to the closing
		// parenthesis, which is why the end index is length minus one.
		JSONArray json = new JSONArray(loaded.substring(loaded.indexOf('['), loaded.length() - 1));
		assertEquals(3, json.length());
		// The array is ordered first_hunt, secret_cave, shell_collector, which is not the update
		// order. "unknown" adds no entry. first_hunt stays locked because its update was dropped,
		// secret_cave at 1 of 1 is unlocked, and shell_collector at 3 of 10 is not.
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
		// Result code 10001 returned from the achievements screen, which was started with request
		// code 10343, disconnects the client.
		shadowOf(activity).receiveResult(started(10343).intent, 10001, null);
		achievement.showAchievements(); // disconnected: connects again
		shadowOf(Looper.getMainLooper()).idle();

		// Only the two sign-ins report anything; opening the achievements screen itself sends no
		// callback.
		assertEquals(Arrays.asList("onAuthentificationComplete(true, )", "onAuthentificationComplete(true, )"), NativeEngine.callbacks());
	}

	/**
	 * The reset reports back asynchronously, so this polls up to 200 times at 50 ms each (about 10
	 * seconds) until the callback count grows. Each round idles the main looper so that a posted
	 * callback can run.
	 */
	private void reset(String requestKey) throws InterruptedException {
		int received = NativeEngine.callbacks().size();
		achievement.resetAchievements(requestKey);
		for (int i = 0; i < 200 && NativeEngine.callbacks().size() == received; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void resetSucceedsOnlyConnectedAndAnsweredWithOk() throws Exception {
		reset("not-connected");
		signIn(Activity.RESULT_OK);
		// Nothing listens on port 443 yet, so a connected reset fails to reach the server and
		// reports false.
		reset("unreachable");

		// the reset's address is this machine (src/test/hosts); the certificate is the trust store
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		// Port 443 is the default HTTPS port, so an https address that resolves to this machine
		// reaches this server; binding below 1024 may need privileges on some systems.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		// A one-element array lets the handler lambda read a status that the test changes between
		// resets: 403 first, then 200.
		int[] status = {403};
		server.createContext("/games/v1management/achievements/reset", exchange -> {
			// A length of -1 sends the headers with no body, since only the status code matters to
			// the client.
			exchange.sendResponseHeaders(status[0], -1);
			exchange.close();
		});
		server.start();
		try {
			reset("forbidden");
			status[0] = 200;
			reset("done");
		} finally {
			// Stopping the server in finally frees port 443 even if a reset throws.
			server.stop(0);
		}
		// Only the 200 answer reports true; the not-connected, unreachable and 403 resets each
		// report false once.
		assertEquals(Arrays.asList("onAchievementUpdated(not-connected, false)", "onAuthentificationComplete(true, )",
				"onAchievementUpdated(unreachable, false)", "onAchievementUpdated(forbidden, false)",
				"onAchievementUpdated(done, true)"), NativeEngine.callbacks());
	}
}
