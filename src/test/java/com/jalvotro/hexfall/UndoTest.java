/*
 * Plays one scoring move at a time and undoes it. Each undo must restore the board's colours, the
 * points, the HUD counter and the move count. Each undo also spends one of five allowed undos,
 * until the button stays hidden after a move.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidSound;

import java.util.Map;

import org.junit.Test;

/** The undo button, its popup and the allowance of undos. */
public class UndoTest extends GameHarness {

	/**
	 * Fingerprints the board as one jewel-kind ordinal per cell, column by column, so two boards
	 * compare as strings; a cell without a tile or jewel throws NullPointerException here.
	 */
	private String colours() {
		StringBuilder colours = new StringBuilder();
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++)
				colours.append(play.board.cellAt(c, r).getTile().jewel.kind.ordinal());
		return colours.toString();
	}

	@Test
	public void undoTakesBackOneMoveUntilTheAllowanceIsSpent() {
		back();
		assertFalse(play.ui.undoButton.isVisible());
		String saved = colours();
		// left runs from 4 down to 0. Before each undo the label shows left + 1 (5 on the first
		// round), and afterwards play.speed must equal left, so five undos spend the whole
		// allowance.
		for (int left = 4; left >= 0; left--) {
			paintBoard();
			scoringMove(4, 4);
			settle();
			// If a dialog opened after the move, it is closed before the button is checked.
			if (play.screens.open) back();
			assertTrue(play.ui.undoButton.isVisible());
			assertEquals(String.valueOf(left + 1), play.ui.countdownLabel.getText().toString());
			assertTrue(play.scoreTracker.score > 0);
			assertEquals(1, play.scoreTracker.moves);
			undo();
			assertEquals(saved, colours());
			assertEquals(0L, play.scoreTracker.score.longValue());
			assertEquals("0", play.ui.bigCounter.getText().toString());
			assertEquals(0, play.scoreTracker.moves);
			assertEquals(left, play.speed);
			assertFalse(play.ui.undoButton.isVisible());
		}
		// Each of the five undos must have played the undo clip once, counted by the entries in
		// that clip's volumes list.
		Map<String, AndroidSound> clips = field(game.getSoundManager(), "effectClips");
		assertEquals(5, clips.get("undo").volumes.size());
		paintBoard();
		scoringMove(4, 4);
		settle();
		assertEquals(1, play.scoreTracker.moves);
		assertFalse(play.ui.undoButton.isVisible());
	}
}
