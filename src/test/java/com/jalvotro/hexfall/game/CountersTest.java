/*
 * Exercises the Standard mode's counters directly. It checks how scoreFor prices plain, pulsing,
 * selected and star gems under a multiplier, and how award and chain actions change the totals. It
 * also checks how setScore ties the move count to the level and gem odds, and which board set
 * holds a gem as its kind changes. The constants pin the current pricing, so changing a gem value
 * or factor means updating these products.
 */
package com.jalvotro.hexfall.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.action.ChainScoreAction;
import com.jalvotro.hexfall.action.ScoreAwardAction;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.GridCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Scoring, the move count and level, and the bomb set the countdown walks (Standard mode). */
public class CountersTest extends GameHarness {

	/**
	 * Takes the first count cells of row 0 and resets their gems to plain, not pulsing and not
	 * selected, so every check starts from known flags; count must not exceed the board's columns.
	 */
	private static List<GemTile> plainGems(Board world, int count) {
		List<GemTile> gems = new ArrayList<>();
		for (int c = 0; c < count; c++) {
			GemTile gem = world.grid.cellAt(c, 0).getTile();
			gem.setKind(GemTile.TileKind.PLAIN);
			gem.setPulsing(false);
			gem.setSelected(false);
			gems.add(gem);
		}
		return gems;
	}

	@Test
	public void bonusGemsDoubleBombsScoreMoreAndTheMultiplierScalesEveryAward() {
		GameController controller = play;
		assertEquals(GameMode.ModeKind.STANDARD, controller.scoreMode.getId());
		Counters counters = controller.scoreTracker;
		List<GemTile> gems = plainGems(controller.world, 3);

		gems.get(1).setPulsing(true);
		gems.get(2).setSelected(true);
		counters.setMultiplier(3);
		// One pulsing and one selected gem at multiplier 3 with argument 2 are expected to give (5
		// + 10 + 5) * 2 * 3 * 2 = 240.
		assertEquals(Long.valueOf((5 + 10 + 5) * 2 * 3 * 2), counters.scoreFor(gems, 2));
		gems.get(0).setSelected(true);
		// Selecting a second gem and lowering the argument to 1 gives 20 * 4 * 3, which is again
		// 240.
		assertEquals(Long.valueOf(20 * 4 * 3), counters.scoreFor(gems, 1));
		GemTile star = gems.get(0);
		star.setKind(GemTile.TileKind.STAR);
		assertEquals(Long.valueOf(1000 * 3), counters.scoreFor(Arrays.asList(star), 1));

		// an award adds to the points total and to the HUD's copy
		counters.setMultiplier(1);
		gems = plainGems(controller.world, 3);
		long total = counters.score, shown = controller.ui.score;
		// One run with a zero time step must raise both the counters' points and the HUD's copy by
		// the same 30.
		new ScoreAwardAction(gems, counters, 2).a(0f);
		assertEquals(total + 30, counters.score.longValue());
		assertEquals(shown + 30, controller.ui.score.longValue());

		// a diamond fusion doubles the whole running total and the multiplier
		counters.score = 100L;
		GemTile diamond = gems.get(0);
		diamond.setKind(GemTile.TileKind.DIAMOND);
		new ChainScoreAction(Arrays.asList(diamond), counters).a(0f);
		assertEquals(2 * (100 + 10000), counters.score.longValue());
		assertEquals(2, counters.multiplier);
	}

	@Test
	public void theMoveCountSetsTheLevelAndItsGemOdds() {
		GameController controller = play;
		Counters counters = controller.scoreTracker;

		// setScore(120) is expected to set the move count to 120, not the points, and with it the
		// level to 3.
		counters.setScore(120);

		assertEquals(120, counters.moves);
		assertEquals(3, counters.level);
		GameMode.Level level = controller.scoreMode.getLevel(3);
		assertEquals(level.chance, controller.world.gemFactory.chance, 0f);
		assertEquals(level.tiles, controller.world.gemFactory.tiles);
		assertEquals(level.groups, counters.groups);
		assertEquals("120", controller.ui.movesCounter.getText().toString());
	}

	@Test
	public void bombsAreTrackedForTheCountdownUntilTheyStopBeingPlain() {
		Board world = play.world;
		GridCell cell = world.grid.cellAt(4, 4);
		GemTile gem = plainGems(world, 1).get(0);
		cell.setTile(gem);

		gem.setPulsing(true);
		world.registerTile(cell);
		assertTrue(world.movingGems.contains(gem));

		// Forcing pulsing on a star, then registering again, must clear the pulse and move the gem
		// from movingGems to activeGems.
		gem.setKind(GemTile.TileKind.STAR);
		gem.pulsing = true;
		world.registerTile(cell);
		assertFalse(gem.pulsing);
		assertFalse(world.movingGems.contains(gem));
		assertTrue(world.activeGems.contains(gem));

		world.removeGem(gem);
		assertFalse(world.activeGems.contains(gem));
	}
}
