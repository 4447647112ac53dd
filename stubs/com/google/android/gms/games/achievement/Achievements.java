// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface Achievements {

	interface UpdateAchievementResult {
		Status getStatus();
	}

	interface LoadAchievementsResult {
		Status getStatus();
		AchievementBuffer getAchievements();
	}

	PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps);
	PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);
	Intent getAchievementsIntent(GoogleApiClient client);
}
