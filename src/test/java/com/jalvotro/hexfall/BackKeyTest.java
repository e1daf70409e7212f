/*
 * Walks the three back-key stages in order on one launch: first the dialog open at launch, then
 * the menu, then the board, where back finishes the activity.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

/** The back key: it closes what is open, and on the board it leaves the game. */
public class BackKeyTest extends GameHarness {

	@Test
	public void backDismissesTheDialogThenClosesTheMenuThenLeavesTheGame() {
		// the system's back, as from a gesture, closes the dialog as the key does
		assertTrue(play.screens.open);
		activity.get().onBackPressed();
		frames(2);
		assertFalse(play.screens.open);
		// After each close, Gdx.input.c() must again be play's private inputProcessor.
		assertSame(field(play, "inputProcessor"), Gdx.input.c());
		assertFalse(activity.get().isFinishing());

		openMenu();
		back();
		until(() -> !play.inputHandler.opened);
		assertSame(field(play, "inputProcessor"), Gdx.input.c());
		assertFalse(activity.get().isFinishing());

		back();
		assertTrue(activity.get().isFinishing());
	}
}
