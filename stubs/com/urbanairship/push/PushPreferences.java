// Stand-in for Urban Airship's push library, which no registry here serves; its push server is not rebuilt.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The device's push state, kept in SharedPreferences. Nothing is sent anywhere.
 */
public class PushPreferences {
	private final SharedPreferences m_preferences;

	PushPreferences(Context context) {
		m_preferences = context.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
	}

	public boolean isPushEnabled() {
		return m_preferences.getBoolean("push_enabled", false);
	}

	void setPushEnabled(boolean enabled) {
		m_preferences.edit().putBoolean("push_enabled", enabled).commit();
	}

	public boolean isSoundEnabled() {
		return m_preferences.getBoolean("sound_enabled", true);
	}

	public void setSoundEnabled(boolean enabled) {
		m_preferences.edit().putBoolean("sound_enabled", enabled).commit();
	}

	public boolean isVibrateEnabled() {
		return m_preferences.getBoolean("vibrate_enabled", true);
	}

	public void setVibrateEnabled(boolean enabled) {
		m_preferences.edit().putBoolean("vibrate_enabled", enabled).commit();
	}

	/**
	 * Assigned on first use, then kept.
	 */
	String getAPID() {
		String apid = m_preferences.getString("apid", null);
		if (apid == null) {
			apid = UUID.randomUUID().toString();
			m_preferences.edit().putString("apid", apid).commit();
		}
		return apid;
	}

	Set<String> getTags() {
		return new HashSet<String>(m_preferences.getStringSet("tags", new HashSet<String>()));
	}

	void setTags(Set<String> tags) {
		m_preferences.edit().putStringSet("tags", new HashSet<String>(tags)).commit();
	}

	String getAlias() {
		return m_preferences.getString("alias", null);
	}

	void setAlias(String alias) {
		m_preferences.edit().putString("alias", alias).commit();
	}
}
