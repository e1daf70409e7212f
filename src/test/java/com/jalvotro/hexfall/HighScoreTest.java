/*
 * Checks the best score across restarts against Games.Leaderboards, whose static best map the
 * tests clear and fill directly to set what the leaderboards hold. startAgain() restarts and then
 * closes any dialog open at start, so the HUD's high-score label can be read.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;

import java.util.Map;

import org.junit.Test;

/** The best score: kept in scores.json, sent to the leaderboards, and raised by a better one there. */
public class HighScoreTest extends GameHarness {

	private String highscore() {
		return play.ui.highscoreLabel.getText().toString();
	}

	private void startAgain() {
		restart();
		if (play.screens.open) back();
	}

	@Test
	public void aRecordIsKeptSubmittedAndRaisedByTheLeaderboard() {
		Map<String, Long> best = Games.Leaderboards.best;
		best.clear();
		String main = activity.get().getString(R.string.leaderboard_leaderboard);
		String diamond = activity.get().getString(R.string.leaderboard_leaderboard__diamond);
		back();
		loseGame();
		long score = play.scoreTracker.score;
		// The first loss submits its score to both the main and the diamond leaderboards.
		assertEquals(score, best.get(main).longValue());
		assertEquals(score, best.get(diamond).longValue());

		best.clear();
		// The leaderboards are empty at this restart, so the record shown here comes from local
		// storage.
		startAgain();
		assertEquals("Highscore: " + score, highscore());

		// A leaderboard best of 500 replaces the shown record only once it arrives, which is why
		// the check waits for it.
		best.put(main, 500L);
		startAgain();
		until(() -> highscore().equals("Highscore: 500"));

		loseGame();
		// This loss does not beat 500: the score screen hides its high-score label, main stays at
		// 500 and diamond gets nothing. After the map is cleared, 500 still survives a restart
		// from local storage.
		assertFalse(((Actor) field(play.screens.getDialog(PopupTarget.ScoreScreen), "highscoreLabel")).isVisible());
		assertEquals(500L, best.get(main).longValue());
		assertFalse(best.containsKey(diamond));
		best.clear();
		startAgain();
		assertEquals("Highscore: 500", highscore());
	}

	@Test
	public void aRecordMadeSignedOutIsSubmittedAtTheNextSignedInStart() {
		String main = activity.get().getString(R.string.leaderboard_leaderboard);
		// The next connection fails as one that needs sign-in, so the loss submits nothing. The
		// restart after it connects and then submits the stored record.
		GoogleApiClient.nextConnectFailure = new ConnectionResult(4);
		restart();
		back();
		loseGame();
		long score = play.scoreTracker.score;
		assertTrue(Games.Leaderboards.best.isEmpty());
		restart();
		assertEquals(score, Games.Leaderboards.best.get(main).longValue());
	}
}
