/*
 * Makes real moves through GameHarness: each test first sends back to close the dialog open after
 * launch, repaints the board to a known pattern with a fixed seed, then taps and drags world
 * points of cells and settles before checking tiles, selectors and score counters. Helpers find
 * triangles by their cells, snapshot rings of tiles, and mark tiles as bombs or bonus gems
 * directly. Private state such as activeGems, movingGems, level and spawnPieces is reached through
 * reflection.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.games.Games;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.game.GemFactory;
import com.jalvotro.hexfall.gem.AlternatingSelector;
import com.jalvotro.hexfall.gem.BaseSelector;
import com.jalvotro.hexfall.gem.ChainSelector;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.gem.PlainSelector;
import com.jalvotro.hexfall.gem.StarSelector;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.ui.NumberFormatter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

/** Moves on the board, made by touches on the view. */
public class BoardPlayTest extends GameHarness {

	private GridCell cell(int c, int r) {
		return play.board.cellAt(c, r);
	}

	/** The triangle of the three cells. */
	private Cluster triangle(GridCell... cells) {
		// Compares cell sets, so the order the cells are given in does not matter; fails the test
		// if no cluster has exactly these three.
		for (Cluster cluster : play.board.clusters) {
			Set<GridCell> nodes = new HashSet<>();
			for (Edge e : cluster.getEdges()) nodes.add(e.node);
			if (nodes.equals(new HashSet<>(Arrays.asList(cells)))) return cluster;
		}
		throw new AssertionError("no such triangle");
	}

	/**
	 * Captures tile objects rather than cells, so a later comparison shows where each tile moved.
	 */
	private static List<GemTile> tiles(List<Edge> ring) {
		List<GemTile> tiles = new ArrayList<>();
		for (Edge e : ring) tiles.add(e.node.getTile());
		return tiles;
	}

	/**
	 * The tap selects the piece first; the drag then turns it around its own position.
	 */
	private void turn(Cluster piece, float degrees) {
		tapBoard(piece.getPosition());
		rotateBoard(piece.getPosition(), degrees);
	}

	/** Oranges at (4,4), (5,3) and (3,3), whose tiles are given. */
	private List<GemTile> oranges() {
		return Arrays.asList(paint(4, 4, GemKind.Orange), paint(5, 3, GemKind.Orange), paint(3, 3, GemKind.Orange));
	}

	/** Turning the triangle of (4,3), (3,3), (3,2) brings the orange at (3,3) beside the other two. */
	private void turnOranges() {
		turn(triangle(cell(4, 3), cell(3, 3), cell(3, 2)), 45);
	}

	/** Fills the ring around (4,3) but (4,4) with a kind, and turns one more of it in from (5,5); gives the centre. */
	private GemTile ringMove(GemKind kind) {
		// paintBoard uses only four plain colours and no specials, so the ring gems painted here
		// are the only ones of their kind.
		paintBoard();
		for (Edge e : cell(4, 3).getEdges())
			if (e.node != cell(4, 4)) paint(e.node.getColumn(), e.node.getRow(), kind);
		paint(5, 5, kind);
		// Kept before the turn so this same tile object's kind can be checked after the move.
		GemTile centre = cell(4, 3).getTile();
		turn(triangle(cell(4, 4), cell(5, 4), cell(5, 5)), 45);
		return centre;
	}

	private GemTile bomb(int c, int r, int count) {
		GemTile bomb = cell(c, r).getTile();
		// The count is read back through countLabel; rebuilding the gem lists makes the world see
		// the change.
		bomb.setPulsing(true);
		bomb.setMultiplier(count);
		play.world.rebuildGemLists();
		return bomb;
	}

	private void closeDialog() {
		// Back is sent only with a dialog open, since BackKeyTest shows back with nothing open
		// finishes the activity.
		if (play.screens.open) back();
	}

	private void tapped(Vector2 at, Class<?> kind, Cluster selection) {
		tapBoard(at);
		// Read right after the tap, so the selector reflects the piece just tapped.
		BaseSelector selector = play.activeMove;
		assertTrue(kind.isInstance(selector));
		assertSame(selection, selector.getSelection());
		assertTrue(selector.isVisible() && selector.getStage() == play.world.stage);
	}

	@Test
	public void aTapSelectsTheTriangleOrTheSpecialGemUnderIt() {
		// Closes the dialog that is open after launch before any touch on the board.
		back();
		paintBoard();
		Cluster star = paint(4, 3, GemKind.Star).marker, diamond = paint(7, 6, GemKind.Diamond).marker;
		Cluster emerald = paint(2, 5, GemKind.Emerald).marker;
		// Any plain triangle will do, so the first cluster is taken.
		Cluster triangle = play.board.clusters.get(0);
		tapped(triangle.getPosition(), PlainSelector.class, triangle);
		tapped(star.getPosition(), StarSelector.class, star);
		tapped(diamond.getPosition(), ChainSelector.class, diamond);
		tapped(emerald.getPosition(), AlternatingSelector.class, emerald);
		// a star on the border has no full ring: the nearest triangle is taken instead
		tapBoard(paint(0, 3, GemKind.Star).marker.getPosition());
		assertTrue(play.activeMove instanceof PlainSelector);
	}

	@Test
	public void aCircularDragTurnsTheSelectedPiece() {
		back();
		paintBoard();
		// a star turns its six neighbours one step the way of the drag
		Cluster star = paint(4, 3, GemKind.Star).marker;
		List<GemTile> ring = tiles(star.getEdges());
		turn(star, 45);
		List<GemTile> turned = tiles(star.getEdges());
		// Each slot i now holds the tile from slot i-1: slot 0 gets old slot 5, slot 1 gets old
		// slot 0.
		for (int i = 0; i < 6; i++) assertSame(ring.get((i + 5) % 6), turned.get(i));
		settle();

		// an emerald turns every other neighbour, one step back for a clockwise drag
		paintBoard();
		Cluster emerald = paint(4, 3, GemKind.Emerald).marker;
		ring = tiles(emerald.getEdges());
		turn(emerald, -45);
		turned = tiles(emerald.getEdges());
		// Even slots keep their tile; odd slot i gets old slot i+2, so slot 1 takes old slot 3 and
		// slot 5 takes old slot 1.
		for (int i = 0; i < 6; i++) assertSame(ring.get(i % 2 == 0 ? i : (i + 2) % 6), turned.get(i));
		settle();

		// a triangle turns until its gems first make a match: the orange one ends beside the two oranges
		paintBoard();
		// The two tiles that are not orange; afterwards they must sit at (3,3) and (3,2), which
		// leaves (4,3) to the orange.
		Set<GemTile> others = new HashSet<>(Arrays.asList(cell(4, 3).getTile(), cell(3, 2).getTile()));
		oranges();
		turnOranges();
		settle();
		assertEquals(others, new HashSet<>(Arrays.asList(cell(3, 3).getTile(), cell(3, 2).getTile())));
	}

	@Test
	public void aDragFromADiamondReversesTheChain() {
		back();
		paintBoard();
		paint(2, 3, GemKind.Diamond);
		List<GemTile> chain = new ArrayList<>();
		List<Vector2> path = new ArrayList<>();
		for (int c = 2; c <= 5; c++) {
			// Inserting at the front stores the tiles reversed: chain.get(0) is the tile that was
			// at column 5.
			chain.add(0, cell(c, 3).getTile());
			path.add(cell(c, 3).getPosition());
		}
		tapBoard(path.get(0));
		dragBoard(path.toArray(new Vector2[0]));
		settle();
		// So column 2 must now hold the old column-5 tile and column 5 the old column-2 one.
		for (int c = 2; c <= 5; c++) assertSame(chain.get(c - 2), cell(c, 3).getTile());
		assertSame(cell(5, 3), play.hoveredCell.tile2.position);
	}

	@Test
	public void aMatchClearsFallsRefillsCascadesAndScores() {
		back();
		paintBoard();
		// after the oranges clear, these yellows fall into the same triangle and clear too
		paint(6, 3, GemKind.Yellow);
		paint(7, 3, GemKind.Yellow);
		paint(5, 4, GemKind.Yellow);
		oranges();
		turnOranges();
		settle();
		// These are lower bounds, leaving room for further matches the refill may make.
		assertTrue(play.cascadeCount >= 3);
		assertTrue(play.scoreTracker.blocksDestroyed >= 6);
		assertTrue(play.scoreTracker.score >= 30);
		// ui.score must match at once, while bigCounter's text may lag, so it is awaited with
		// until below.
		assertEquals(play.scoreTracker.score, play.ui.score);
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++) assertFalse(cell(c, r).getTile().state.isLocked());
		String shown = NumberFormatter.format(play.scoreTracker.score.toString());
		until(() -> shown.equals(play.ui.bigCounter.getText().toString()));
	}

	@Test
	public void aRingOfSixLikeGemsMakesAStar() {
		back();
		GemTile centre = ringMove(GemKind.Yellow);
		settle();
		assertEquals(TileKind.STAR, centre.kind);
		// activeGems is private and read through reflection; the new star must be among them.
		assertTrue(BoardPlayTest.<Set<GemTile>>field(play.world, "activeGems").contains(centre));
		assertEquals(1, play.scoreTracker.stars);
		assertTrue(play.scoreTracker.score > 0);
	}

	@Test
	public void sixStarsMakeADiamondAndSixDiamondsDoubleEveryScore() {
		back();
		GemTile centre = ringMove(GemKind.Star);
		settle();
		assertEquals(TileKind.DIAMOND, centre.kind);
		assertEquals(1, play.scoreTracker.diamonds);
		// Closes the dialog the diamond may have opened before the next move.
		closeDialog();

		long before = play.scoreTracker.score;
		centre = ringMove(GemKind.Diamond);
		settle();
		assertEquals(TileKind.PLAIN, centre.kind);
		assertEquals(2, play.scoreTracker.multiplier);
		assertEquals("x 2", play.ui.multiplierLabel.getText().toString());
		// The bound includes before, so the earlier score must be doubled too, not only the new
		// points.
		assertTrue(play.scoreTracker.score >= 2 * (before + 10000));
	}

	@Test
	public void inEmeraldModeSixStarsMakeAnEmerald() {
		emeraldGame();
		assertEquals(GameMode.ModeKind.EMERALD, play.scoreMode.getId());
		back();
		GemTile centre = ringMove(GemKind.Star);
		settle();
		assertEquals(TileKind.EMERALD, centre.kind);
		assertEquals(1, play.scoreTracker.emeralds);
	}

	@Test
	public void aBonusGemDoublesItsClusterScore() {
		back();
		paintBoard();
		oranges();
		turnOranges();
		settle();
		// The total after the first move, which is also the starting score of the second.
		long plain = play.scoreTracker.score;
		closeDialog();

		paintBoard();
		// Index 1 is the orange at (5,3), marked as the bonus gem.
		oranges().get(1).setSelected(true);
		turnOranges();
		settle();
		// only the bonus gem's own cluster of three counts twice: 15 more than the same move without it
		assertEquals(plain + 15, play.scoreTracker.score - plain);
		closeDialog();

		// with a bomb of its colour in the match, it wipes every gem of that colour off the board
		paintBoard();
		// An orange outside the match: the three matched oranges plus this one give the minimum of
		// 4 wiped below.
		paint(0, 7, GemKind.Orange);
		oranges().get(1).setSelected(true);
		// The bomb goes on the orange at (4,4), so it is part of the match.
		bomb(4, 4, 5);
		int blocks = play.scoreTracker.blocksDestroyed;
		turnOranges();
		settle();
		assertEquals(1, play.scoreTracker.combos);
		assertTrue(play.scoreTracker.blocksDestroyed - blocks >= 4);
	}

	/** The bomb roll of the gems a match brings in, each roll coming out 0. */
	private int bombsSpawned() throws Exception {
		GemFactory factory = play.world.gemFactory;
		// Every nextInt call now returns 0, so the outcome depends only on the factory's settings.
		setField(factory, "random", new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});
		List<GemTile> all = new ArrayList<>();
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++) all.add(cell(c, r).getTile());
		// spawnPieces is private, so it is called by reflection with every tile of the board as
		// the set.
		Method spawn = GameController.class.getDeclaredMethod("spawnPieces", Set.class);
		spawn.setAccessible(true);
		spawn.invoke(play, new HashSet<>(all));
		int bombs = 0;
		// A spawned bomb shows as a pulsing tile.
		for (GemTile tile : all) if (tile.pulsing) bombs++;
		return bombs;
	}

	@Test
	public void noBombSpawnsAtLevelOneWhoseChanceIsZero() throws Exception {
		back();
		assertEquals(1, (int) GameHarness.<Integer>field(play.scoreTracker, "level"));
		assertEquals(0, bombsSpawned());
		setField(play.world.gemFactory, "chance", 0.01f);
		// Raising chance to 0.01 with all rolls at 0 gives exactly one bomb over the whole board.
		assertEquals(1, bombsSpawned());
	}

	@Test
	public void bombsCountDownOnEffectiveMovesAreDefusedByMatchesAndExplodeAtZero() {
		back();
		paintBoard();
		GemTile live = bomb(0, 7, 2);
		// a turn that makes no match leaves the count
		turn(triangle(cell(0, 0), cell(1, 0), cell(1, 1)), 45);
		settle();
		// The non-matching turn left the live bomb's count at 2.
		assertEquals(2, live.countLabel.intValue());

		oranges();
		// (5,3) holds one of the oranges, so this bomb is inside the match.
		GemTile defused = bomb(5, 3, 5);
		turnOranges();
		settle();
		assertEquals(1, live.countLabel.intValue());
		// The defused bomb is no longer in movingGems, and the bombs counter records it.
		assertFalse(BoardPlayTest.<Set<GemTile>>field(play.world, "movingGems").contains(defused));
		assertEquals(1, play.scoreTracker.bombs);
		closeDialog();

		// The same move again takes the live bomb from 1 to 0, which ends the game.
		oranges();
		turnOranges();
		until(() -> play.screens.open);
		assertEquals(0, live.countLabel.intValue());
		// The open dialog must be the score screen, and save.json must be absent from the app's
		// files directory.
		assertSame(PopupTarget.ScoreScreen, field(play.screens, "currentOption"));
		assertFalse(new File(activity.get().getFilesDir(), "save.json").exists());
	}
}
