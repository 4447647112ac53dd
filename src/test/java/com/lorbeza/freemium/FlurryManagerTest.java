/*
 * Drives FlurryManager on a GameActivity and checks the ad layout it adds along with the callbacks
 * NativeEngine records.
 */
package com.lorbeza.freemium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAds;
import com.lorbeza.enginestub.NativeEngine;
import com.lorbeza.freemium.flurry.FlurryManager;
import com.lorbeza.gameengine.GameActivity;

import org.junit.Before;
import org.junit.Test;
import com.lorbeza.AppTestRunner;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class FlurryManagerTest {
	private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	private final FlurryManager manager = new FlurryManager(activity);
	/**
	 * Content's first child is GameActivity's layout, and that layout's first child is the ad
	 * layout, which stays INVISIBLE until an ad shows.
	 */
	private final ViewGroup adLayout = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

	@Before
	public void clearEngine() {
		NativeEngine.clear();
	}

	@Test
	public void showAdFetchesAndShowsItInTheBottomLayout() {
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		manager.init("flurry-key");
		manager.setUserAccountID("fred-42");
		// The account id reaches the SDK as the single cookie accountId.
		assertEquals(Collections.singletonMap("accountId", "fred-42"), FlurryAds.getUserCookies());

		// No ad is ready yet, so this call fetches one first, and the single onSpaceShouldDisplay
		// callback comes from that fetch.
		manager.showAd("bottom_banner", false, false);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals("bottom_banner", ((TextView) adLayout.getChildAt(0)).getText().toString());
		assertEquals(Arrays.asList("onSpaceShouldDisplay()"), NativeEngine.callbacks());

		manager.removeAd("bottom_banner");
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		// Removing the ad also drops its view, not only hides the layout.
		assertEquals(0, adLayout.getChildCount());

		// ready now: displayed without a fetch
		assertTrue(FlurryAds.isAdReady("bottom_banner"));
		manager.showAd("bottom_banner", false, false);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		// One view again, not two, since removeAd emptied the layout.
		assertEquals(1, adLayout.getChildCount());
	}

	@Test
	public void fetchWithoutASessionFails() {
		manager.init(""); // the SDK refuses an empty key: no session
		manager.showAd("bottom_banner", false, true);

		// The failed fetch gives the only callback, and nothing is added to the layout.
		assertEquals(Arrays.asList("onSpaceDidFailToReceiveAd()"), NativeEngine.callbacks());
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		assertEquals(0, adLayout.getChildCount());
	}
}
