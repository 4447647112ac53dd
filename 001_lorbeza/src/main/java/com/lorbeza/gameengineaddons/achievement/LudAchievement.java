/*
 * Defines the achievement back end that the game engine drives. Subclasses implement the abstract
 * calls against a concrete service. Results return through the three native callbacks, which are
 * implemented outside Java and reached through JNI.
 */
package com.lorbeza.gameengineaddons.achievement;

import com.lorbeza.gameengine.GameActivity;

public abstract class LudAchievement {

	protected GameActivity m_activity;

	public abstract boolean isAPIAvailable();
	public abstract void authenticatePlayer();
	public abstract void updateAchievement(String achievementKey, int currentProgression, int progression, int maxProgression);
	public abstract void loadAchievements();
	public abstract void showAchievements();
	public abstract void resetAchievements(String resetAchievementsCookie);

	public LudAchievement(GameActivity activity) {
		super();
		m_activity = activity;
	}

	/**
	 * Subclasses call these from their own completion handlers to pass each outcome back to native
	 * code.
	 */
	public native void onAchievementUpdated(String updateAchievementsResult, boolean completed);
	public native void onAuthentificationComplete(boolean authentificationCompleteResult, String AuthentificationResponse);
	public native void onAchievementLoaded(boolean loadAchievementResult, String loadAchievementResponse);
}
