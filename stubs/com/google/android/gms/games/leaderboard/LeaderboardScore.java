// Stand-in for Google Play Games' LeaderboardScore: one player's score on a board; it reaches no server.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
	private final long rawScore;

	LeaderboardScore(long rawScore) {
		this.rawScore = rawScore;
	}

	public long getRawScore() {
		return rawScore;
	}
}
