/*
 * Drives whole games through GameHarness to check how they end: a loss to a bomb, a win in emerald
 * mode by ringing a cell with emeralds, and the two buttons of the score screen that follows. Each
 * test first calls back() to close the first tutorial open at launch before it touches the board.
 * The helpers look up dialog fields by their names as strings, so renaming one of those fields
 * breaks these tests only when they run.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.jalvotro.hexfall.dialog.NewGameScreen;
import com.jalvotro.hexfall.dialog.PopupDialog;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Gem.GemKind;

import java.util.List;

import org.junit.Test;

/** How a game ends: a bomb going off, an emerald ring, and what the score screen then offers. */
public class GameOverTest extends GameHarness {

	private PopupDialog scoreScreen() {
		return play.screens.getDialog(PopupTarget.ScoreScreen);
	}

	/**
	 * Follows the chain of field names from owner, one step per name, then reads getText() of the
	 * object reached. For example, (screen, "destroyedRow", "multiplier") reads
	 * screen.destroyedRow.multiplier. A chain that ends on an object of another type fails with a
	 * ClassCastException.
	 */
	private String text(Object owner, String... path) {
		for (String name : path) owner = field(owner, name);
		return ((com.badlogic.gdx.e.a.b.e) owner).getText().toString();
	}

	@Test
	public void aBombAtZeroEndsTheGame() {
		back();
		loseGame();
		PopupDialog screen = scoreScreen();
		assertTrue(screen.isVisible());
		assertEquals("Game Over", text(screen, "titleLabel2"));
		// The multiplier row shows the count of destroyed blocks, and the next line requires at
		// least three of them.
		assertEquals("x " + play.scoreTracker.blocksDestroyed, text(screen, "destroyedRow", "multiplier"));
		assertTrue(play.scoreTracker.blocksDestroyed >= 3);
		// In the mode started at launch, the diamond row is shown and the emerald row stays
		// hidden.
		assertTrue(((Actor) field(screen, "diamondRow")).isVisible());
		assertFalse(((Actor) field(screen, "emeraldRow")).isVisible());
		assertEquals("Score: " + play.scoreTracker.score, text(screen, "scoreBox", "scoreLabel"));
		// The high-score label shows because this loss ends the first game counted in progress.
		assertTrue(((Actor) field(screen, "highscoreLabel")).isVisible());
		assertFalse(Gdx.files.c("save.json").d());
		assertEquals(1, play.progress.numberOfGames.intValue());
	}

	@Test
	public void aRingOfEmeraldsWinsInEmeraldMode() {
		back();
		// newGame(true) starts emerald mode; after paintBoard() fills the board, all six
		// neighbours of (4,4) are painted emerald to form the ring.
		newGame(true);
		paintBoard();
		GridCell centre = play.board.cellAt(4, 4);
		for (Edge e : centre.getEdges()) paint(e.node.getColumn(), e.node.getRow(), GemKind.Emerald);
		// A turn of two ring emeralds and an outer gem comes back to the ring after three steps.
		GridCell r1 = centre.getEdges().get(0).node, r2 = centre.getEdges().get(1).node;
		// Only clusters that touch both r1 and r2 but not the centre qualify, so the turn never
		// moves the centre cell. Every matching cluster is tapped and turned, not just the first.
		for (com.jalvotro.hexfall.grid.Cluster t : play.board.clusters) {
			List<Edge> cells = t.getEdges();
			if (cells.stream().anyMatch(e -> e.node == r1) && cells.stream().anyMatch(e -> e.node == r2)
					&& cells.stream().noneMatch(e -> e.node == centre)) {
				tapBoard(t.getPosition());
				rotateBoard(t.getPosition(), 90);
			}
		}
		// A win opens the same ScoreScreen dialog as a loss, and the title tells the two apart.
		until(() -> play.screens.open);
		assertEquals("You Win!", text(scoreScreen(), "titleLabel2"));
		assertTrue(Games.Achievements.unlocked.contains(activity.get().getString(R.string.achievement_hexfall_champion)));
		assertTrue(events().contains("Game/Victory"));
	}

	@Test
	public void theScoreScreenOffersANewGameAndTheLeaderboardOnly() {
		back();
		loseGame();
		// The second back() leaves the score screen up, so the back key does not dismiss it after
		// a loss.
		back();
		assertTrue(scoreScreen().isVisible());
		List<Actor> buttons = field(scoreScreen(), "buttons");
		// Button 1 starts the leaderboard activity for the main leaderboard and leaves the score
		// screen shown. Button 0 then swaps it for the new-game dialog with its warning label
		// hidden, unlike the New Game item of the menu, and starts no activity.
		tap(buttons.get(1));
		Intent board = shadowOf(activity.get()).getNextStartedActivity();
		assertEquals(activity.get().getString(R.string.leaderboard_leaderboard),
				board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		assertTrue(scoreScreen().isVisible());
		tap(buttons.get(0));
		NewGameScreen newGame = (NewGameScreen) play.screens.getDialog(PopupTarget.NewGame);
		assertTrue(newGame.isVisible());
		assertFalse(scoreScreen().isVisible());
		assertFalse(((Actor) field(newGame, "messageLabel")).isVisible());
		assertNull(shadowOf(activity.get()).getNextStartedActivity());
	}
}
