// Stand-in for the game engine's native code, the host that calls the managers and receives their
// native callbacks; it is not rebuilt. Robolectric shadows, listed in robolectric.properties, take the
// place of the twelve native methods.
package com.lorbeza.enginestub;

import com.lorbeza.freemium.chartboost.ChartboostManager;
import com.lorbeza.freemium.flurry.FlurryManager;
import com.lorbeza.gameengineaddons.achievement.LudAchievement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records each native callback, as "name(arg, ...)", in the order received, and prints it as the
 * engine's log line.
 */
public final class NativeEngine {
	private static final List<String> s_callbacks = new ArrayList<String>();

	static synchronized void receive(String name, Object... args) {
		final String joined = Arrays.toString(args);
		final String callback = name + "(" + joined.substring(1, joined.length() - 1) + ")";
		s_callbacks.add(callback);
		System.out.println("[engine] " + callback);
	}

	public static synchronized List<String> callbacks() {
		return new ArrayList<String>(s_callbacks);
	}

	public static synchronized void clear() {
		s_callbacks.clear();
	}

	@Implements(LudAchievement.class)
	public static class ShadowLudAchievement {
		@Implementation
		protected void onAchievementUpdated(String updateAchievementsResult, boolean completed) {
			receive("onAchievementUpdated", updateAchievementsResult, completed);
		}

		@Implementation
		protected void onAuthentificationComplete(boolean authentificationCompleteResult, String authentificationResponse) {
			receive("onAuthentificationComplete", authentificationCompleteResult, authentificationResponse);
		}

		@Implementation
		protected void onAchievementLoaded(boolean loadAchievementResult, String loadAchievementResponse) {
			receive("onAchievementLoaded", loadAchievementResult, loadAchievementResponse);
		}
	}

	@Implements(ChartboostManager.class)
	public static class ShadowChartboostManager {
		@Implementation
		protected void onInterstitialClosed(boolean hasClicked) {
			receive("onInterstitialClosed", hasClicked);
		}

		@Implementation
		protected void onShowedAdData(boolean closed, String adID) {
			receive("onShowedAdData", closed, adID);
		}

		@Implementation
		protected void onGetAdData(boolean haveAd, String adID) {
			receive("onGetAdData", haveAd, adID);
		}
	}

	@Implements(FlurryManager.class)
	public static class ShadowFlurryManager {
		@Implementation
		protected static void onSpaceDidCollapse() {
			receive("onSpaceDidCollapse");
		}

		@Implementation
		protected static void onSpaceDidDismiss() {
			receive("onSpaceDidDismiss");
		}

		@Implementation
		protected static void onSpaceDidFailToReceiveAd() {
			receive("onSpaceDidFailToReceiveAd");
		}

		@Implementation
		protected static void onSpaceDidFailToRender() {
			receive("onSpaceDidFailToRender");
		}

		@Implementation
		protected static void onSpaceShouldDisplay() {
			receive("onSpaceShouldDisplay");
		}

		@Implementation
		protected static void onSpaceWillExpand() {
			receive("onSpaceWillExpand");
		}
	}
}
