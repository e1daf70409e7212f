package com.jalvotro.hexfall.game;

import static org.junit.Assert.assertEquals;

import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.mode.GameMode;

import org.junit.Test;

public class InputHandlerTest extends GameHarness {

	@Test
	public void theBestScoreOfEachModeIsKeptAcrossStarts() {
		GameController controller = play;
		InputHandler scores = controller.highScores;

		scores.recordScore(5000L);
		scores.recordScore(300L);

		InputHandler reread = new InputHandler(controller.app, controller);
		assertEquals(5000L, reread.getHighScore(GameMode.ModeKind.STANDARD).longValue());
		assertEquals(0L, reread.getHighScore(GameMode.ModeKind.EMERALD).longValue());
	}
}
