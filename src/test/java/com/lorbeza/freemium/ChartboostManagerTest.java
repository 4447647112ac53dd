/*
 * Checks ChartboostManager's interstitial and ad-data paths through the callbacks NativeEngine
 * records and the views under the activity's content. Showing an interstitial adds a second child
 * to content, and closing it brings the count back to one. Each close reports onInterstitialClosed
 * once, whether it comes from closeInterstitial, a click, onStop or having nothing to show.
 */
package com.lorbeza.freemium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lorbeza.enginestub.NativeEngine;
import com.lorbeza.freemium.chartboost.ChartboostManager;
import com.lorbeza.gameengine.GameActivity;

import org.junit.Before;
import org.junit.Test;
import com.lorbeza.AppTestRunner;
import com.lorbeza.NoDexActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ChartboostManagerTest {
	/**
	 * JUnit builds a new instance for each test, so each test has its own activity and manager.
	 */
	private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	/**
	 * Its first child is GameActivity's layout, and a shown interstitial becomes the second.
	 */
	private final ViewGroup content = activity.findViewById(android.R.id.content);
	private final ChartboostManager manager = new ChartboostManager(activity);

	@Before
	public void clearEngine() {
		// The recorded callbacks are read statically, so they are emptied before every test.
		NativeEngine.clear();
	}

	@Test
	public void interstitialsNeedASessionAndACachedAd() {
		manager.cacheInterstitial("Home"); // no session yet
		assertFalse(manager.hasCachedInterstitial("Home"));
		manager.showInterstitial("Home"); // nothing to show: closed at once
		assertEquals(Arrays.asList("onInterstitialClosed(false)"), NativeEngine.callbacks());

		manager.startSession("app-id", "app-signature");
		manager.onStart();
		manager.cacheInterstitial("Home");
		assertTrue(manager.hasCachedInterstitial("Home"));
		manager.showInterstitial("Home");
		assertEquals(2, content.getChildCount());
		assertFalse(manager.hasCachedInterstitial("Home"));
		manager.closeInterstitial();
		assertEquals(1, content.getChildCount());

		manager.cacheInterstitial("Home");
		manager.showInterstitial("Home");
		// A click closes the ad and reports true, the only such callback in the list below.
		content.getChildAt(1).performClick();

		manager.cacheInterstitial("Home");
		manager.showInterstitial("Home");
		manager.onStop(); // dismissed
		assertEquals(1, content.getChildCount());
		assertEquals(Arrays.asList("onInterstitialClosed(false)", "onInterstitialClosed(false)",
				"onInterstitialClosed(true)", "onInterstitialClosed(false)"), NativeEngine.callbacks());
	}

	@Test
	public void withoutTheSecondaryDexAnInterstitialClosesAtOnce() {
		// The manager still answers without the dex: nothing is cached, and show reports a close
		// at once.
		ChartboostManager manager = new ChartboostManager(Robolectric.buildActivity(NoDexActivity.class).setup().get());
		manager.startSession("app-id", "app-signature");
		manager.cacheInterstitial("Home");
		assertFalse(manager.hasCachedInterstitial("Home"));
		manager.showInterstitial("Home");
		assertEquals(Arrays.asList("onInterstitialClosed(false)"), NativeEngine.callbacks());
	}

	@Test
	public void adDataAnswersWithTheCachedAd() {
		manager.startSession("app-id", "app-signature");
		manager.getAdData("Home");
		manager.cacheInterstitial("Home");
		manager.getAdData("Home");
		// Pulls the id out of the second callback; "onGetAdData(true, x)", for example, gives x.
		String adID = NativeEngine.callbacks().get(1).replaceAll("onGetAdData\\(true, (.+)\\)", "$1");

		manager.showedAdData(adID);
		// The first report consumed the ad, so the SDK no longer knows the id and answers false.
		manager.showedAdData(adID); // no longer known
		assertFalse(manager.hasCachedInterstitial("Home"));
		assertEquals(Arrays.asList("onGetAdData(false, )", "onGetAdData(true, " + adID + ")",
				"onShowedAdData(true, " + adID + ")", "onShowedAdData(false, " + adID + ")"), NativeEngine.callbacks());
	}
}
