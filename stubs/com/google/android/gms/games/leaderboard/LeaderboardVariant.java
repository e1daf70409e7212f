// Stand-in for Google Play Games' LeaderboardVariant: the time span and collection constants; it reaches no server.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
	/**
	 * TIME_SPAN_ALL_TIME is 0 here, while in Play Games it is 2 and 0 is the daily span.
	 */
	public static final int TIME_SPAN_ALL_TIME = 0;
	public static final int COLLECTION_SOCIAL = 1;
}
