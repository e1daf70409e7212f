/*
 * Checks that recordScore keeps the higher of two Standard scores, that a new HighScores reads it
 * back, and that an unplayed mode reads as 0.
 */
package com.jalvotro.hexfall.game;

import static org.junit.Assert.assertEquals;

import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.mode.GameMode;

import org.junit.Test;

public class HighScoresTest extends GameHarness {

	@Test
	public void theBestScoreOfEachModeIsKeptAcrossStarts() {
		GameController controller = play;
		HighScores scores = controller.highScores;

		scores.recordScore(5000L);
		scores.recordScore(300L);

		HighScores reread = new HighScores(controller.app, controller);
		assertEquals(5000L, reread.getHighScore(GameMode.ModeKind.STANDARD).longValue());
		assertEquals(0L, reread.getHighScore(GameMode.ModeKind.EMERALD).longValue());
	}
}
