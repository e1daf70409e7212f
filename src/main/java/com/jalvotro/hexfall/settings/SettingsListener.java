/*
 * Callbacks that GameSettings fires from its sound and music setters, before saving.
 */
package com.jalvotro.hexfall.settings;

public interface SettingsListener {
	public void onSoundToggled(boolean enabled);
	public void onMusicToggled(boolean enabled);
}
