/*
 * Builds the board's view from the grid bounds and keeps gem tiles in step with the grid. Tiles
 * come from the GemFactory, are centred on their cells, added to the root group and sorted by
 * registerTile into activeGems (STAR, DIAMOND, EMERALD) and movingGems (still pulsing).
 * generateBoard picks a random seed and fills every cell, while fillTile refills a single empty
 * cell. setMoves derives the factory seed from the stored seed, so setSeed or generateBoard must
 * run first or unboxing a null seed throws.
 */
package com.jalvotro.hexfall.game;

import static com.jalvotro.hexfall.grid.Board.hexWidth;
import static com.jalvotro.hexfall.grid.Board.marginX;
import static com.jalvotro.hexfall.grid.Board.marginY;
import static com.jalvotro.hexfall.grid.Board.rowHeight;

import com.badlogic.gdx.Gdx;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class Board {

	public Long seed;
	private Sprites resources = null;
	int topOffset;
	int hudHeight = 0;
	
	/**
	 * Reset to zero for every kind in Gem.normalKinds by clearState.
	 */
	HashMap<GemKind, Integer> kindCounts = new HashMap<GemKind, Integer>();
	
	/* Grid */
	public com.jalvotro.hexfall.grid.Board grid;
	    
	/* View */
	public float cellWidth;
	public float cellHeight;

	com.badlogic.gdx.utils.viewport.FitViewport viewport;
	public com.badlogic.gdx.e.a.h stage;
	
	private com.badlogic.gdx.e.a.e rootGroup;
	 
	// NODES	
	public GemFactory gemFactory;

	Set<GemTile> activeGems;
	Set<GemTile> movingGems;
	
	public Board(com.jalvotro.hexfall.grid.Board board, GameContext context) {
		resources = context.getSprites();
		grid = board;
		final com.badlogic.gdx.math.h bounds = board.bounds;
		// The view spans the grid bounds plus marginX on each side; the height also adds marginY
		// on each side and one extra rowHeight.
		cellWidth = bounds.e + marginX * 2;
		cellHeight = bounds.f + marginY*2 + rowHeight;
		viewport = new com.badlogic.gdx.utils.viewport.FitViewport(cellWidth, cellHeight);
		stage = new com.badlogic.gdx.e.a.h(viewport);

		rootGroup = new com.badlogic.gdx.e.a.e();
		stage.a(rootGroup);
	
		gemFactory = new GemFactory(context);
		gemFactory.setColumns(board.rows);
		
		activeGems = new HashSet<GemTile>();
		movingGems = new HashSet<GemTile>();
		
		clearState();
		
	}

	private void attachGem(GridCell cell) {
		rootGroup.b(cell.getTile());
		registerTile(cell);
	}

	/**
	 * Offsets the cell's centre by half a hex: a cell at (100, 60) with hexWidth 40 and rowHeight
	 * 30 passes (80, 45) as the first pair, then the full size, then half of it.
	 */
	private static void positionGem(GridCell gemCell) {
		// position at middle center for easier scaling
		final GemTile gem = gemCell.getTile();
		// position, size and centred origin
		gem.a(gemCell.getX() - hexWidth / 2,
					    gemCell.getY() - rowHeight / 2);
		gem.c(hexWidth, rowHeight);
		gem.d(hexWidth / 2, rowHeight / 2);
	}
	
	/**
	 * Clears suppressLabel and drops the tile from both sets before recycling, so a reused tile
	 * carries no stale flag or set entry.
	 */
	public final void removeGem(final GemTile gem) {
		gem.a();
		gem.suppressLabel = false;
		activeGems.remove(gem);
		movingGems.remove(gem);
		gemFactory.recycle(gem);
	}

	/**
	 * Only adds to the sets; a tile that changed kind stays in activeGems until rebuildGemLists
	 * clears and refills both. The cell's tile must not be null.
	 */
	public final void registerTile(final GridCell cell) {
		GemTile gem = cell.getTile();
		if (gem.state.getKind() == GemTile.TileKind.STAR
				|| gem.state.getKind() == GemTile.TileKind.DIAMOND
				|| gem.state.getKind() == GemTile.TileKind.EMERALD
				 ) {
			activeGems.add(gem);
		}
	
		// only plain gems keep pulsing
		if (gem.state.getKind() != GemTile.TileKind.PLAIN
			 && gem.pulsing) {
			// Runs before the pulsing check below, so a non-plain tile never ends up in
			// movingGems.
			gem.setPulsing(false);
			movingGems.remove(gem);
		}
	
		// pulsing gems are drawn on top of the others
		if (gem.pulsing) {
			gem.a(Integer.MAX_VALUE);
			movingGems.add(gem);
		}
	}
	
	/*
	 * Fills an empty cell with a new locked gem that starts at the top of the view.
	 */
	public final void fillTile(final GridCell targetCell) {
		if (targetCell.isEmpty()) {
			GemTile gem = gemFactory.createGem(targetCell.getRow());
		
			targetCell.setTile(gem);
		
			gem.suppressLabel = false;
	
			gem.state.setLocked(true);
	
			positionGem(targetCell);
			
			attachGem(targetCell);
	
			gem.c(stage.b.c);
		}
	}	

	public final void setKindCount(int level) {
		gemFactory.setColumns(level);
	}

	public final void setMoves(long nbMoves) {
		// The same seed and move count give the same factory seed: seed 10 and 3 moves give 19.
		// The long arithmetic wraps silently on overflow.
		gemFactory.setSeed((long)(nbMoves*nbMoves+this.seed));
		Gdx.app.log("Board", "Setting nbMoves to " + nbMoves);
	}

	public final void setSeed(Long seed) {
		Gdx.app.log("Board", "Setting seed to " + seed.toString());
		this.seed = seed;
	}

	/**
	 * Checks each tile's kind field, not state.getKind() as registerTile does; returns true at the
	 * first STAR and false for an empty set.
	 */
	public final boolean isAnimating() {
		for (GemTile g : activeGems) {
			if (g.kind == GemTile.TileKind.STAR) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The loop named row runs over grid.columns and feeds cellAt's first argument, the same order
	 * generateBoard uses; every cell must hold a tile.
	 */
	public final void rebuildGemLists() {
		movingGems.clear();
		activeGems.clear();
		for (int row = 0; row < grid.columns; row++) {
			for (int column = 0; column < grid.rows; column++) {
				registerTile(grid.cellAt(row, column));
			}
		}
	}

    public final void generateBoard() {
		this.setSeed(new Random().nextLong());
		gemFactory.setSeed(this.seed);
		// fillBoard runs first; the loop then gives every cell a fresh createGem tile chosen by
		// its row, placed and attached, without checking whether the cell was empty.
		gemFactory.fillBoard(grid);
        for (int c = 0; c < grid.columns; c++) {
            for (int r = 0; r < grid.rows; r++) {
            	GridCell cell = grid.cellAt(c, r);
            	cell.setTile(gemFactory.createGem(r));
            	positionGem(cell);
            	attachGem(cell);
            }
        }
        
        lockFallingGems();
    }

    /**
     * Makes the same call on every movingGems tile that registerTile makes for a pulsing tile.
     */
    public final void lockFallingGems() {
		// lock falling gems
		for (GemTile gem : movingGems) {
			gem.a(Integer.MAX_VALUE);
		}
	}

	public final void clearState() {
		movingGems.clear();
		activeGems.clear();
		for (GemKind kind : Gem.normalKinds) {
			kindCounts.put(kind, 0);
		}
	}

	public final class Pending {
		public Node position;
		public double delay;
	}

	public final List<GridCell> findGemsOfKind(GemKind kind) {
		List<GridCell> results = new ArrayList<GridCell>();
		for (int c = 0; c < grid.columns; c++) {
			for (int r = 0; r < grid.rows; r++) {
				GridCell cell = grid.cellAt(c, r);
				// Locked tiles are skipped; the result is empty when no unlocked tile matches.
				if (cell.getTile().state.isLocked() == false && cell.getTile().jewel.kind == kind) {
					results.add(cell);
				}
			}
		}

		return results;
	}

}
