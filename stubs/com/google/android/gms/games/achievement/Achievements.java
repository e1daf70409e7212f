// Stand-in for Google Play Games' Achievements: records unlocks in memory; it reaches no server.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Achievements {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "games.SHOW_ACHIEVEMENTS";

	/** The ids of the achievements unlocked. */
	public final Set<String> unlocked = ConcurrentHashMap.newKeySet();

	public void unlock(GoogleApiClient client, String achievementId) {
		unlocked.add(achievementId);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}
}
