// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.games.achievement;

/**
 * A class with a public constructor here, whereas Play services declares Achievement as an
 * interface filled from loaded data.
 */
public final class Achievement {
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;

	private final String m_id;
	private final String m_name;
	private final String m_description;
	private final int m_type;
	private final int m_currentSteps;
	private final int m_totalSteps;
	private final int m_state;

	public Achievement(String id, String name, String description, int type, int currentSteps, int totalSteps, int state) {
		m_id = id;
		m_name = name;
		m_description = description;
		m_type = type;
		m_currentSteps = currentSteps;
		m_totalSteps = totalSteps;
		m_state = state;
	}

	public String getAchievementId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public int getType() {
		return m_type;
	}

	public int getCurrentSteps() {
		return m_currentSteps;
	}

	public int getTotalSteps() {
		return m_totalSteps;
	}

	public int getState() {
		return m_state;
	}
}
