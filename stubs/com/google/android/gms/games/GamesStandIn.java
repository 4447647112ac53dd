// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The games service of this stand-in. The player and the achievements are defined in
 * games.properties beside this class; whether the player has signed in, and each achievement's
 * steps, are kept in the app's preferences.
 */
public final class GamesStandIn implements Achievements {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	static final int STATUS_OK = 0;
	static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
	static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
	private static final String ACHIEVEMENT = "achievement.";
	private static final Properties s_definitions = new Properties();

	static {
		try (InputStream in = GamesStandIn.class.getResourceAsStream("games.properties")) {
			s_definitions.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void signIn(Context context) {
		preferences(context).edit().putBoolean("signed_in", true).commit();
	}

	/**
	 * Null until the player has signed in.
	 */
	public static String accountName(Context context) {
		return preferences(context).getBoolean("signed_in", false) ? s_definitions.getProperty("account") : null;
	}

	/**
	 * Sets the steps, at most the total; an achievement is unlocked at its total.
	 */
	@Override
	public PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
		final String[] definition = definition(id);
		int statusCode = STATUS_ACHIEVEMENT_UNKNOWN;
		if (definition != null) {
			preferences(client.getContext()).edit().putInt(ACHIEVEMENT + id, Math.min(numSteps, Integer.parseInt(definition[3]))).commit();
			statusCode = STATUS_OK;
		}
		final Status status = new Status(statusCode);
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
			@Override
			public Status getStatus() {
				return status;
			}
		});
	}

	/**
	 * Fails with STATUS_CLIENT_RECONNECT_REQUIRED and no achievements on a client that is not connected.
	 */
	@Override
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final List<Achievement> achievements = new ArrayList<Achievement>();
		for (String key : new TreeSet<String>(s_definitions.stringPropertyNames())) {
			if (key.startsWith(ACHIEVEMENT)) {
				final String id = key.substring(ACHIEVEMENT.length());
				final String[] definition = definition(id);
				final int steps = preferences(client.getContext()).getInt(key, 0);
				final int totalSteps = Integer.parseInt(definition[3]);
				final int state = steps >= totalSteps ? Achievement.STATE_UNLOCKED
						: "HIDDEN".equals(definition[4]) ? Achievement.STATE_HIDDEN : Achievement.STATE_REVEALED;
				achievements.add(new Achievement(id, definition[0], definition[1],
						"INCREMENTAL".equals(definition[2]) ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD,
						steps, totalSteps, state));
			}
		}
		final Status status = new Status(client.isConnected() ? STATUS_OK : STATUS_CLIENT_RECONNECT_REQUIRED);
		final AchievementBuffer buffer = new AchievementBuffer(status.isSuccess() ? achievements : new ArrayList<Achievement>());
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public AchievementBuffer getAchievements() {
				return buffer;
			}
		});
	}

	@Override
	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_VIEW_ACHIEVEMENTS);
	}

	/**
	 * name, description, STANDARD or INCREMENTAL, total steps, HIDDEN or REVEALED; null for an
	 * unknown id.
	 */
	private static String[] definition(String id) {
		final String definition = s_definitions.getProperty(ACHIEVEMENT + id);
		return definition == null ? null : definition.split("\\s*\\|\\s*");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("play-services-stand-in", Context.MODE_PRIVATE);
	}
}
