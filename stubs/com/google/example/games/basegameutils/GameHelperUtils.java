// Stand-in for Google's sample GameHelperUtils: names activity result codes; it reaches no server.
package com.google.example.games.basegameutils;

public final class GameHelperUtils {
	public static String activityResponseCodeToString(int code) {
		switch (code) {
		case -1:
			return "RESULT_OK";
		case 0:
			return "RESULT_CANCELED";
		case 10001:
			return "RESULT_RECONNECT_REQUIRED";
		// Other Play Games result codes that the sample helper names, such as sign-in failed, are
		// reported here as unknown.
		default:
			return "Unknown activity response code " + code;
		}
	}
}
