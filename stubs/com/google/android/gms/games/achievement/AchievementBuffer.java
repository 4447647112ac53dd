// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.games.achievement;

import java.util.List;

public final class AchievementBuffer {
	private List<Achievement> m_achievements;

	public AchievementBuffer(List<Achievement> achievements) {
		m_achievements = achievements;
	}

	public int getCount() {
		return m_achievements.size();
	}

	public Achievement get(int position) {
		return m_achievements.get(position);
	}

	/**
	 * The achievements can't be read after this.
	 */
	public void close() {
		m_achievements = null;
	}
}
