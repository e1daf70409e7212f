/*
 * Builds the launcher directly with Robolectric, not through GameHarness, for a player who must
 * sign in first, and checks each answer the sign-in screen can give to request 9001. answer()
 * delivers the result and idles the main looper so that posted work runs. signedIn() submits a
 * score of 10 to the emerald leaderboard and looks for it in Games.Leaderboards.best, which
 * launchSignedOut() clears first. Cancellations are counted in the shared preferences
 * GAMEHELPER_SHARED_PREFS.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.jalvotro.hexfall.mode.GameMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher's answer to the sign-in screen's result (request code 9001). */
@RunWith(RobolectricTestRunner.class)
public class SignInResultTest {
	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	/** Starts with a player who must sign in first, so the launcher opens the sign-in screen. */
	@Before
	public void launchSignedOut() {
		Games.Leaderboards.best.clear();
		GoogleApiClient.nextConnectFailure = new ConnectionResult(4);
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		assertEquals(9001, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
	}

	private void answer(int resultCode) {
		launcher.onActivityResult(9001, resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean signedIn() {
		launcher.submitScore(10L, GameMode.ModeKind.EMERALD);
		return Games.Leaderboards.best.containsKey(launcher.getString(R.string.leaderboard_leaderboard__emerald));
	}

	private int cancellations() {
		return launcher.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
	}

	private void restart() {
		controller.pause().stop().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okConnects() {
		answer(Activity.RESULT_OK);
		assertTrue(signedIn());
		assertEquals(0, cancellations());
	}

	@Test
	public void cancelIsCountedAndStopsConnectingOnStart() {
		answer(Activity.RESULT_CANCELED);
		assertEquals(1, cancellations());
		// After a cancel, the restart does not connect again, so the submitted score never
		// arrives.
		restart();
		assertFalse(signedIn());
	}

	@Test
	public void otherCodeGivesUpWithoutCounting() {
		// Any other result code neither counts a cancellation nor connects on restart.
		answer(10002);
		assertEquals(0, cancellations());
		restart();
		assertFalse(signedIn());
	}
}
