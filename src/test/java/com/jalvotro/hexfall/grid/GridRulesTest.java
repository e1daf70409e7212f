/*
 * Tests the grid's hex topology, match search and line collapse on the game's own 9 by 8 board.
 * neighbours collects the cells on a cell's edges, and paint makes one cell a plain gem of a
 * chosen colour with no pulse or selection. paintWithoutMatches colours the whole board so that no
 * two neighbours share a colour and Red is never used. That gives each test a clean base on which
 * to paint only the pattern it needs.
 */
package com.jalvotro.hexfall.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.gem.GemTile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Hex topology, the match search and the collapse of a line, on the game's own 9x8 board. */
public class GridRulesTest extends GameHarness {

	/**
	 * Collected as a set, so two edges to one cell would shrink it, which the topology test
	 * detects by comparing sizes.
	 */
	private static Set<GridCell> neighbours(GridCell cell) {
		Set<GridCell> set = new HashSet<>();
		for (Edge e : cell.getEdges()) {
			set.add(e.node);
		}
		return set;
	}

	/** Every cell a colour none of its neighbours has (Red is kept free), no bombs, no bonus gems. */
	private static void paintWithoutMatches(Board grid) {
		// Clears every jewel first, so only neighbours already painted in this pass restrict a
		// cell's choice.
		for (int c = 0; c < grid.columns; c++) {
			for (int r = 0; r < grid.rows; r++) {
				grid.cellAt(c, r).getTile().jewel = null;
			}
		}
		for (int c = 0; c < grid.columns; c++) {
			for (int r = 0; r < grid.rows; r++) {
				GridCell cell = grid.cellAt(c, r);
				Set<Gem.GemKind> taken = new HashSet<>();
				for (GridCell n : neighbours(cell)) {
					if (n.getTile().jewel != null) taken.add(n.getTile().jewel.kind);
				}
				// Red is always excluded, so a Red pattern painted later is the only Red on the
				// board. If every normal kind is taken, findFirst is empty and get throws
				// NoSuchElementException.
				taken.add(Gem.GemKind.Red);
				paint(cell, Gem.normalKinds.stream().filter(k -> !taken.contains(k)).findFirst().get());
			}
		}
	}

	private static void paint(GridCell cell, Gem.GemKind kind) {
		GemTile tile = cell.getTile();
		tile.setKind(GemTile.TileKind.PLAIN);
		tile.setColor(new Gem(kind));
		tile.setPulsing(false);
		tile.selected = false;
	}

	@Test
	public void neighboursAreMutualSortedByAngleAndClustersAreAllTriangles() {
		Board grid = play.world.grid;
		assertEquals(9, grid.columns);
		assertEquals(8, grid.rows);
		Set<Set<GridCell>> triangles = new HashSet<>();
		for (int c = 0; c < grid.columns; c++) {
			for (int r = 0; r < grid.rows; r++) {
				GridCell cell = grid.cellAt(c, r);
				Set<GridCell> around = neighbours(cell);
				assertEquals(cell.getEdges().size(), around.size());
				// Only cells off all four borders must have six neighbours; border cells may have
				// fewer.
				boolean inner = c > 0 && c < grid.columns - 1 && r > 0 && r < grid.rows - 1;
				if (inner) assertEquals(6, around.size());
				// Edge angles must never decrease around a cell; previous starts at -1 so an angle
				// of 0 passes.
				int previous = -1;
				for (Edge e : cell.getEdges()) {
					assertTrue("edges of " + c + "," + r + " sorted by angle", e.angle >= previous);
					previous = e.angle;
					assertTrue(neighbours(e.node).contains(cell));
					// Every common neighbour of the cell and e.node closes a triangle. Triangles
					// are kept as sets, so the same one found from its three corners counts once.
					for (GridCell third : neighbours(e.node)) {
						if (around.contains(third)) triangles.add(new HashSet<>(Arrays.asList(cell, e.node, third)));
					}
				}
			}
		}
		Set<Set<GridCell>> clusters = new HashSet<>();
		for (Cluster cluster : grid.clusters) {
			Set<GridCell> cells = new HashSet<>();
			for (Edge e : cluster.getEdges()) {
				cells.add(e.node);
			}
			clusters.add(cells);
		}
		// Equal sizes rule out two clusters with the same three cells, which the set would have
		// merged.
		assertEquals(grid.clusters.size(), clusters.size());
		assertEquals(triangles, clusters);
	}

	@Test
	public void aSameColourTriangleMatchesAndFewerCellsDoNot() {
		Board grid = play.world.grid;
		paintWithoutMatches(grid);

		// a triangle on the last line
		Cluster top = null;
		// Keeps the last listed cluster with a cell on the top row; if none had one, top would
		// stay null and the loop below would throw.
		for (Cluster cluster : grid.clusters) {
			for (Edge e : cluster.getEdges()) {
				if (e.node.getRow() == grid.rows - 1) top = cluster;
			}
		}
		Set<GridCell> triangle = new HashSet<>();
		for (Edge e : top.getEdges()) {
			triangle.add(e.node);
			paint(e.node, Gem.GemKind.Red);
		}
		for (GridCell cell : triangle) {
			// The match must be exactly the three cells, whichever corner the search starts from.
			assertEquals(triangle, new HashSet<>(grid.findMatchFrom(cell)));
		}

		// a bomb and a bonus gem in the triangle: the caller wipes the colour instead
		List<GridCell> cells = new ArrayList<>(triangle);
		cells.get(0).getTile().setPulsing(true);
		cells.get(1).getTile().selected = true;
		// This case must give null, while the line and pair below must give an empty list, so
		// callers can tell the two apart.
		assertNull(grid.findMatchFrom(cells.get(2)));

		// three in a line, and a pair, are no match
		paintWithoutMatches(grid);
		GridCell middle = grid.cellAt(4, 4);
		Edge first = middle.getEdges().get(0);
		Edge opposite = middle.getEdges().get(3);
		// Because edges are sorted by angle, index 3 on an inner cell is expected opposite index
		// 0, at 180 within a tolerance of 2.
		assertEquals(180, Math.abs(opposite.angle - first.angle), 2);
		paint(middle, Gem.GemKind.Red);
		paint(first.node, Gem.GemKind.Red);
		// Two Red neighbours are no match, and neither are three Red cells in a straight line once
		// the opposite neighbour is painted.
		assertTrue(grid.findMatchFrom(middle).isEmpty());
		paint(opposite.node, Gem.GemKind.Red);
		assertTrue(grid.findMatchFrom(middle).isEmpty());
	}

	@Test
	public void collapseMovesTilesDownTheLineAndTheWorldRefillsTheTop() {
		// Two Board classes meet here: the game's Board owns fillTile, and its grid field is the
		// grid package's Board that collapses lines.
		com.jalvotro.hexfall.game.Board world = play.world;
		Board grid = world.grid;
		int line = 3;
		List<GemTile> kept = new ArrayList<>();
		for (int c = 0; c < grid.columns; c++) {
			GridCell cell = grid.cellAt(c, line);
			// Row 3 gets gaps at columns 2 and 5, leaving seven kept tiles, which sat in columns
			// 0, 1, 3, 4, 6, 7 and 8.
			if (c == 2 || c == 5) {
				cell.setTile(null);
			} else {
				kept.add(cell.getTile());
			}
		}

		// Despite the name, the assertions below expect the kept tiles to close up toward column 0
		// along row line, keeping their order.
		List<GridCell> changed = grid.collapseColumn(line);

		for (int c = 0; c < kept.size(); c++) {
			assertSame(kept.get(c), grid.cellAt(c, line).getTile());
			// The tile's position must point back at its new cell, not the one it left.
			assertSame(grid.cellAt(c, line), kept.get(c).position);
		}
		// Drop rows record where a tile came from: kept index 2 came from column 3, and index 6
		// from column 8, shifted by the two gaps before it.
		assertEquals(3, kept.get(2).state.getDropRow());
		assertEquals(8, kept.get(6).state.getDropRow());
		assertTrue(grid.cellAt(7, line).isEmpty());
		assertTrue(grid.cellAt(8, line).isEmpty());
		// changed runs from the first gap to the end, columns 2 to 8, so its size is 9 - 2 = 7.
		assertEquals(grid.columns - 2, changed.size());
		assertSame(grid.cellAt(2, line), changed.get(0));

		// fillTile on every changed cell must put locked new tiles only into the two empty cells,
		// leaving moved tiles such as the one in cell 6 in place.
		for (GridCell cell : changed) {
			world.fillTile(cell);
		}
		assertTrue(grid.cellAt(7, line).getTile().state.isLocked());
		assertTrue(grid.cellAt(8, line).getTile().state.isLocked());
		assertSame(kept.get(6), grid.cellAt(6, line).getTile());
	}
}
