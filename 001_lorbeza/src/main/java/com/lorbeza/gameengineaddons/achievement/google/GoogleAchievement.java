/*
 * Supplies the Google achievement back end by loading an implementation class at run time from a
 * jar in the app's private dex directory, then delegating every abstract call to it. The anonymous
 * listener is handed to that implementation, so its completion callbacks reach the native handlers
 * inherited from the base class. When loading fails, m_impl stays null, every delegating method
 * does nothing and isAPIAvailable returns false.
 */
package com.lorbeza.gameengineaddons.achievement.google;

import android.content.Context;
import android.util.Log;

import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengineaddons.achievement.LudAchievement;

import dalvik.system.DexClassLoader;

import java.io.File;

public class GoogleAchievement extends LudAchievement {

    /**
     * Forwards each callback unchanged to the matching native method; achievementUpdated passes
     * the key as the native side's first string.
     */
    private final GoogleAchievementInterface.GoogleAchievementListener m_listener = new GoogleAchievementInterface.GoogleAchievementListener() {
		@Override
		public void authentificationComplete(boolean result, String response){
			onAuthentificationComplete(result, response);
		}

		@Override
		public void achievementUpdated(String achievementKey, boolean result){
			onAchievementUpdated(achievementKey, result);
			}
		@Override
		public void achievementLoaded(boolean result, String response){
			onAchievementLoaded(result, response);
		}
	};

    private GoogleAchievementInterface m_impl;

	public GoogleAchievement(GameActivity activity) {
		super(activity);

		// The jar must already exist at this path; DexClassLoader writes its optimized output into
		// the outdex directory.
		File dexInternalStoragePath = new File(activity.getDir("dex", Context.MODE_PRIVATE), "secondaryDex.jar");
		File optimizedDexOutputPath = activity.getDir("outdex", Context.MODE_PRIVATE);

		try {
			// The parent is the activity's loader, so GameActivity and the interface resolve to
			// the same classes used here, which the cast below relies on.
			DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, activity.getClassLoader());
			Class<?> libProviderClazz = cl.loadClass("com.lorbeza.dex.achievement.GoogleAchievementImpl");
			m_impl = (GoogleAchievementInterface) libProviderClazz.getDeclaredConstructor(GameActivity.class, GoogleAchievementInterface.GoogleAchievementListener.class).newInstance(activity, m_listener);
		} catch (Exception e) {
			// Failures are only logged; m_impl then stays null, each call is skipped and the API
			// is not available.
			Log.e("TEST", "Exception: " + e.toString());
			e.printStackTrace();
		}
	}

	public boolean isAPIAvailable() {
		return m_impl != null && m_impl.isAPIAvailable();
    }

	public void authenticatePlayer(){
    	if (m_impl != null) m_impl.authenticatePlayer();
    }

	public void updateAchievement(String achievementKey, int currentProgression, int progression, int maxProgression){
		if (m_impl != null) m_impl.updateAchievement(achievementKey, currentProgression, progression, maxProgression);
	}
	public void loadAchievements(){
    	if (m_impl != null) m_impl.loadAchievements();
    }

	public void showAchievements(){
		if (m_impl != null) m_impl.showAchievements();
	}

	public void resetAchievements(String resetAchievementsCookie){
		if (m_impl != null) m_impl.resetAchievements(resetAchievementsCookie);
	}
}
