/*
 * Builds a chain of grid cells by dragging, starting from the position of the cluster's tile2.
 * onDrag finds the grid cell nearest the drag point. It appends that cell when it neighbours the
 * chain's last cell and the chain has room, or cuts the chain back to it when it is already in the
 * chain, setting each tile's highlighted flag to match. reverseChain swaps tiles end for end along
 * the chain. finishSelection clears the highlights and resets the chain to its start cell. shift
 * is overridden with an empty body, so shiftForward and shiftBackward move no tiles here.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.i;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.GridCell;

import java.util.ArrayList;
import java.util.List;

public final class ChainSelector extends BaseSelector {
	/**
	 * Holds the chain in drag order; the first entry is the start cell.
	 */
	public List<GridCell>	gems	= null;

	public ChainSelector(final Board context, final Sprites s) {
		super(context, s);
		texture = s.getDiamondSelector();
		gems = new ArrayList<>();
	}

	@Override
	public final void a(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
		super.a(batch, parentAlpha);
		com.badlogic.gdx.graphics.b co = com.badlogic.gdx.graphics.b.c;
		batch.a(co);
		batch.a(texture, f_2, g_3, j_2, k, h_3, i_2, l, m, n);
	}

	@Override
	public final void setSelection(final Cluster c) {
		super.setSelection(c);

		// This runs after super.setSelection, so layout happens before the chain is reset.
		gems.clear();
		if (c != null) {
			gems.add((GridCell) c.tile2.position);
		}
	}

	@Override
	public final boolean canSelect() {
		return true;
	}

	@Override
	protected final void shift(final int shift) {

	}

	@Override
	public final void onDrag(final i point) {
		super.onDrag(point);

		final com.jalvotro.hexfall.grid.Board grid = context.grid;
		float px = point.d;
		float py = point.e;

		// nearest cell by squared distance to the drag point
		com.jalvotro.hexfall.grid.Board.Candidate next = grid.new Candidate();
		// Every grid cell is checked; for example, point (10, 4) against a cell at (7, 0) gives 9
		// + 16 = 25.
		next.weight = Double.MAX_VALUE;
		next.cell = null;
		for (int row = 0; row < grid.rows; row++) {
			for (int col = 0; col < grid.columns; col++) {
				GridCell candidate = grid.cellAt(col, row);
				double dx = px - candidate.getX();
				double dy = py - candidate.getY();
				double dist = Math.pow(dx, 2.0) + Math.pow(dy, 2.0);
				if (dist < next.weight) {
					next.weight = dist;
					next.cell = candidate;
				}
			}
		}
		// next.cell stays null only when the grid has no cells.
		if (next.cell == null) {
			next = null;
		}
		if (next == null) {
			return;
		}
		GridCell cell = (GridCell) next.cell;
		int index = gems.indexOf(cell);
		if (index == -1) { // append to end
			// Appending only while the size is 5 or less caps the chain at six cells.
			if (gems.size() > 5) {
				return;
			}
			GridCell last = gems.get(gems.size() - 1);
			// A cell is added only when it is reached through one of the last cell's edges; a cell
			// that is not adjacent is ignored.
			for (Edge e : last.getEdges()) {
				if (e.node == cell) {
					cell.getTile().highlighted = true;
					gems.add(cell);
					break;
				}
			}
		} else {
			// Dragging back onto a chain cell removes every cell after it, working from the end so
			// lower indexes stay valid; a chain of 5 with index 1 loses indexes 4, 3 and 2.
			for (int i = gems.size() - 1; i > index; i--) {
				gems.get(i).getTile().highlighted = false;
				gems.remove(i);
			}
		}

	}

	@Override
	public final boolean isPersistent() {
		return false;
	}

	@Override
	public final void resetPhase() {

	}

	@Override
	public final void advance() {

	}

	@Override
	public final int getDelay() {
		return 0;
	}

	@Override
	public final void layout() {
		if (selection == null) {
			return;
		}

		h r = selection.tile2.getBounds();
		// The margin is 5%: with r.e = 100, dx = 5 and r.e becomes 110.
		float dx = r.e * 0.05f;
		float dy = r.f * 0.05f;

		r.b(r.e + dx * 2, r.f + dy * 2);
		r.a(r.c - dx, r.d - dy);

		setInsetBounds(r);

		d(selection.tile2.j_2, selection.tile2.k);
	}

	@Override
	public final List<GridCell> getGems() {
		return gems;
	}

	@Override
	public final void refreshSelection() {
		super.refreshSelection();

		for (GridCell g : gems) {
			// The null checks allow cells whose tile has gone.
			if (g != null && g.getTile() != null) {
				g.getTile().highlighted = false;
			}
		}

		gems.clear();
		if (selection != null) {
			gems.add((GridCell) selection.tile2.position);
		}
	}

	@Override
	public final void reverseChain() {
		// Chains shorter than three cells are left unchanged.
		if (gems.size() < 3) {
			return;
		}

		int high = gems.size() - 1;
		// Pairs move inward from both ends; with five cells, (0,4) and (1,3) swap and index 2
		// stays where it is.
		for (int under = 0; under < high; under++, high--) {
			GridCell lowCell = gems.get(under);
			GridCell highCell = gems.get(high);
			GemTile tmp = lowCell.getTile();

			lowCell.setTile(highCell.getTile());
			highCell.setTile(tmp);

			// Both swapped tiles refresh their textures after each swap.
			lowCell.getTile().refreshTextures();
			highCell.getTile().refreshTextures();
		}

	}

	@Override
	public final void finishSelection() {
		super.finishSelection();
		// This runs after the base clears dragging; it unhighlights the chain and cuts it back to
		// the start cell.
		refreshSelection();
	}

}
