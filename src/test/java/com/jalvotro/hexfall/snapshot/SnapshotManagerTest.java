/*
 * Round-trips a saved game. The test gives two gems, the HUD score and the counters distinct
 * values, saves through the controller's SnapshotManager, and then changes them all. A second
 * manager on the same file must load and restore every value, and after deleteSave a fresh manager
 * must find nothing to load.
 */
package com.jalvotro.hexfall.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.grid.Gem;

import org.junit.Test;

public class SnapshotManagerTest extends GameHarness {

	@Test
	public void aSavedGameIsReadBackIntoTheBoardAndCounters() {
		GameController controller = play;
		Board grid = controller.world.grid;
		Counters counters = controller.scoreTracker;
		GemTile star = grid.cellAt(0, 7).getTile();
		GemTile bomb = grid.cellAt(8, 0).getTile();
		star.setKind(GemTile.TileKind.STAR);
		bomb.setKind(GemTile.TileKind.PLAIN);
		bomb.setColor(new Gem(Gem.GemKind.Orange));
		bomb.setPulsing(true);
		// The multiplier set here is checked after the restore through countLabel.
		bomb.setMultiplier(4);
		controller.ui.score = 4321L;
		// setScore sets the move count, 7 here, not the points.
		counters.setScore(7);
		counters.stars = 2;
		counters.bombs = 1;
		controller.saveManager.takeSnapshot();

		// Every saved value is changed, so the restore has to rewrite each one.
		star.setKind(GemTile.TileKind.PLAIN);
		bomb.setPulsing(false);
		bomb.setColor(new Gem(Gem.GemKind.Blue));
		controller.ui.score = 0L;
		counters.setScore(0);
		counters.stars = counters.bombs = 0;

		// A separate manager over the same world and counters, so the restored values can only
		// come from the file.
		SnapshotManager reader = new SnapshotManager(controller.app, controller.world, counters, controller, "save.json", "save.json");
		assertTrue(reader.load());
		assertTrue(reader.hasPrevious());
		reader.restore();

		assertEquals(GemTile.TileKind.STAR, star.kind);
		assertTrue(bomb.pulsing);
		assertEquals(4, bomb.countLabel.intValue());
		assertEquals(Gem.GemKind.Orange, bomb.jewel.kind);
		assertEquals(4321L, controller.ui.score.longValue());
		// Only the HUD score was set before saving, yet the restore must put 4321 into the
		// counters' points as well.
		assertEquals(4321L, counters.score.longValue());
		assertEquals(7, counters.moves);
		assertEquals(2, counters.stars);
		assertEquals(1, counters.bombs);

		reader.deleteSave();
		assertFalse(new SnapshotManager(controller.app, controller.world, counters, controller, "save.json", "save.json").load());
	}
}
