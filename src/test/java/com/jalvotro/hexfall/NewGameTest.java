/*
 * Covers the new-game dialog, the two modes it offers and the interstitial ad held by the
 * launcher's adHandler. newGame(true) starts an emerald game and newGame(false) a standard one.
 * moveAndUndo() makes one scoring move at (4,4), lets it settle, closes any dialog and undoes it.
 * closeDialog() backs out only when a dialog is open, so it can follow a move or a restart either
 * way.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.InterstitialAd;
import com.jalvotro.hexfall.dialog.PopupDialog;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.mode.GameMode.ModeKind;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem.GemKind;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The new-game dialog, the two game modes it offers, and the ads shown between games and undos. */
public class NewGameTest extends GameHarness {

	private void closeDialog() {
		if (play.screens.open) back();
	}

	private Object icon(String name) {
		return game.getSprites().atlas.a(name);
	}

	private void moveAndUndo() {
		paintBoard();
		scoringMove(4, 4);
		settle();
		closeDialog();
		undo();
	}

	@Test
	public void theHudShowsTheModeOfTheGameAndItsSave() {
		back();
		// The HUD hex icon shows the mode: menu_button-01 for standard and menu_button_emerald-01
		// for emerald. After the restart, the emerald icon comes back from the save.
		assertSame(icon("menu_button-01"), play.ui.hexRegion);
		newGame(true);
		assertSame(icon("menu_button_emerald-01"), play.ui.hexRegion);
		restart();
		closeDialog();
		assertEquals(ModeKind.EMERALD, play.scoreMode.getId());
		assertSame(icon("menu_button_emerald-01"), play.ui.hexRegion);
		newGame(false);
		assertEquals(ModeKind.STANDARD, play.scoreMode.getId());
		assertSame(icon("menu_button-01"), play.ui.hexRegion);

		// with no save left, the mode of the last new game is kept in the settings
		newGame(true);
		stop();
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "save.json").delete());
		launch();
		assertEquals(ModeKind.EMERALD, play.scoreMode.getId());
	}

	@Test
	public void yesStartsAFreshGameInTheChosenModeAndNoKeepsThisOne() {
		back();
		moveAndUndo();
		paintBoard();
		paint(2, 6, GemKind.Star);
		scoringMove(4, 4);
		settle();
		closeDialog();
		// speed reads 4 after these moves, and the fresh game below resets it to 5.
		assertEquals(4, play.speed);
		Long score = play.scoreTracker.score;
		assertTrue(score > 0);

		// Item 1 opens the dialog with its warning shown while a scored game is in progress.
		menuItem(1);
		PopupDialog dialog = play.screens.getDialog(PopupTarget.NewGame);
		assertTrue(((Actor) field(dialog, "messageLabel")).isVisible());
		// the chosen gem stops sparkling and the other sparkles
		assertTrue(GameHarness.<Boolean>field(field(dialog, "diamondOption"), "particlesDisabled"));
		assertFalse(GameHarness.<Boolean>field(field(dialog, "emeraldOption"), "particlesDisabled"));
		// Button 1 closes the dialog and leaves the running game and its score untouched.
		tap(GameHarness.<List<Actor>>field(dialog, "buttons").get(1));
		assertFalse(play.screens.open);
		assertEquals(score, play.scoreTracker.score);

		// Tapping the emerald marker at (2,5) shows the alternating selector, and starting a new
		// game must hide it again.
		tapBoard(paint(2, 5, GemKind.Emerald).marker.getPosition());
		assertTrue(play.pieceFactory.alternatingSelector.isVisible());
		newGame(true);
		assertFalse(play.pieceFactory.alternatingSelector.isVisible());
		assertEquals(ModeKind.EMERALD, play.scoreMode.getId());
		assertEquals(ModeKind.EMERALD, game.getSettings().variant);
		// A fresh game has score and counter at zero, speed 5, no undo button and a plain tile in
		// every cell.
		assertEquals(0L, play.scoreTracker.score.longValue());
		assertEquals("0", play.ui.bigCounter.getText().toString());
		assertEquals(5, play.speed);
		assertFalse(play.ui.undoButton.isVisible());
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++) {
				GemTile tile = play.board.cellAt(c, r).getTile();
				assertNotNull(tile);
				assertEquals(GemTile.TileKind.PLAIN, tile.kind);
			}
		assertTrue(events().contains("Game/NewGame"));
	}

	@Test
	public void anAdShowsOnNewGameAndUndoUntilNoAdsIsBought() {
		// shown counts the interstitial displays: one for the new game and one for the undo, which
		// makes 2.
		InterstitialAd ad = field(field(activity.get(), "adHandler"), "interstitialAd");
		back();
		newGame(false);
		moveAndUndo();
		assertEquals(2, ad.shown);

		// Once remove_ads is listed as bought, the store's left panel and button 0 grant
		// noAdsPurchased. After that, a new game and an undo leave the count at 2.
		PurchaseManagerGoogleBilling.bought.add("remove_ads");
		menuItem(6);
		PopupDialog store = play.screens.getDialog(PopupTarget.Store);
		tap((Actor) field(store, "leftPanel"));
		tap(GameHarness.<List<Actor>>field(store, "buttons").get(0));
		assertTrue(game.getSettings().noAdsPurchased);
		newGame(false);
		moveAndUndo();
		assertEquals(4, play.speed);
		assertEquals(2, ad.shown);
	}
}
