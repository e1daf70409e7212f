// Stand-in for Google Play Games' Leaderboards: keeps the local player's best score per board in memory; it reaches no server.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARD = "games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	/** The best score submitted to each board id. */
	public final Map<String, Long> best = new ConcurrentHashMap<>();

	public interface LoadPlayerScoreResult extends Result {
		/** The player's score, or null when the player has none on the board. */
		LeaderboardScore getScore();
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		// The larger score is always kept here, while a Play Games leaderboard can be set so that
		// a lower score is better.
		best.merge(leaderboardId, score, Math::max);
	}

	/** Only the local player and all time are kept, so the span and collection change nothing. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int timeSpan, int collection) {
		final Long score = best.get(leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(() -> score == null ? null : new LeaderboardScore(score));
	}
}
