/*
 * Checks the tutorial popups on a running game. The basic tutorial is already up at the start, the
 * first scoring move raises the star tutorial once, and each shown tutorial sets its done flag.
 * The arrow buttons slide between popups, and closing them hands input back to the board.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvotro.hexfall.dialog.DialogManager;
import com.jalvotro.hexfall.dialog.PopupDialog;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;

import java.util.List;

import org.junit.Test;

/** The tutorials: when they show, what they remember, and how to page through them. */
public class TutorialTest extends GameHarness {

	private void matchMove() {
		paintBoard();
		scoringMove(4, 4);
		settle();
	}

	private boolean showing(PopupTarget target) {
		// A popup counts as showing only while the dialog layer is open, not on its own visible
		// flag.
		return play.screens.open && play.screens.getDialog(target).isVisible();
	}

	@Test
	public void theFirstEffectiveMoveShowsTheStarTutorialOnceAndEachShownTutorialIsRemembered() {
		assertTrue(showing(PopupTarget.TutorialBasic));
		assertTrue(game.getSettings().basicTutorialDone);
		back();

		matchMove();
		assertTrue(showing(PopupTarget.TutorialStar));
		assertTrue(game.getSettings().starTutorialDone);
		back();

		// With starTutorialDone set, a second match must not bring the star tutorial back.
		matchMove();
		assertFalse(showing(PopupTarget.TutorialStar));

		restart();
		assertFalse(play.screens.open);
	}

	@Test
	public void theArrowsSlideToTheNeighbourAndCloseGivesTheBoardItsInput() {
		back();
		openMenu();
		// The sixth menu item is expected to open the basic tutorial, so reordering the menu
		// breaks this index.
		tap(play.inputHandler.menuItems.get(5));
		until(() -> showing(PopupTarget.TutorialBasic));
		DialogManager screens = play.screens;
		PopupDialog basic = screens.getDialog(PopupTarget.TutorialBasic);

		tap(field(basic, "rightButton"));
		// Waits for the busy flag to clear so the slide between popups has finished before
		// visibility is checked.
		until(() -> !(Boolean) field(screens, "busy"));
		PopupDialog star = screens.getDialog(PopupTarget.TutorialStar);
		assertTrue(showing(PopupTarget.TutorialStar) && !basic.isVisible());

		tap(field(star, "leftButton"));
		until(() -> !(Boolean) field(screens, "busy"));
		assertTrue(showing(PopupTarget.TutorialBasic) && !star.isVisible());

		tap(((List<Actor>) field(basic, "buttons")).get(0));
		assertFalse(screens.open);
		// Closing must restore the play screen's own input processor as the one Gdx.input reports;
		// the tap on cluster 20 then proves the board takes moves again.
		assertSame(field(play, "inputProcessor"), Gdx.input.c());
		tapBoard(play.board.clusters.get(20).getPosition());
		assertNotNull(play.activeMove);
	}
}
