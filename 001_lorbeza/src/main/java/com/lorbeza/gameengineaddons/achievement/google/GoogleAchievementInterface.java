package com.lorbeza.gameengineaddons.achievement.google;

/**
 * What GoogleAchievement forwards to the implementation it loads from the secondary dex.
 */
public interface GoogleAchievementInterface {

	/**
	 * The implementation's answers, which GoogleAchievement hands on to the native callbacks.
	 */
	interface GoogleAchievementListener {
		void authentificationComplete(boolean result, String response);
		void achievementUpdated(String achievementKey, boolean result);
		void achievementLoaded(boolean result, String response);
	}

	boolean isAPIAvailable();
	void authenticatePlayer();
	void updateAchievement(String achievementKey, int currentProgress, int desiredProgress, int maxProgress);
	void loadAchievements();
	void showAchievements();
	void resetAchievements(String requestKey);
}
