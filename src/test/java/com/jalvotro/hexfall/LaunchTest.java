/*
 * Checks the state right after launch: all 72 cells of the board (columns × rows) hold a tile, a
 * dialog is open, and no other activity has been started.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.grid.GridCell;

import org.junit.Test;

public class LaunchTest extends GameHarness {

	@Test
	public void launchShowsFullBoardAndFirstTutorial() {
		assertEquals(72, play.board.columns * play.board.rows);
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++) {
				GridCell cell = play.board.cellAt(c, r);
				assertNotNull(cell.getTile());
			}
		// The open dialog is the first tutorial, which the other tests close with back().
		assertTrue(play.screens.open);
		assertNull(shadowOf(activity.get()).getNextStartedActivity());
	}
}
