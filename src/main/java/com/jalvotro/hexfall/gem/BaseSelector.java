/*
 * Shared state and behaviour for selectors placed over a cluster of grid edges: the current
 * cluster, its orientation value, the last shift amount and a phase counter. setSelection stores
 * the cluster and then calls the subclass's layout, so any field that layout reads must be ready
 * before that call. shift moves tiles around the cells returned by getCells and advances phase
 * modulo phaseCount. Several other hooks are empty or constant defaults that subclasses override.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.i;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.ui.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseSelector extends b_2 {
	protected Cluster selection;
	protected int value;
	protected int shift;
	protected int phase = 0;
	/**
	 * With the default phaseCount of 1, phase stays 0 after every shift.
	 */
	protected int phaseCount = 1;
	protected Sprites assets;
	protected l texture = null;
	protected Board context;
	/** True while the selector is shown and takes drags; GameController ignores drags otherwise. */
	public boolean dragging = false;

	public BaseSelector(final Board context, final Sprites as) {
		assets = as;
		shift = 0;
		phase = 0;

		this.context = context;
	}

	/**
	 * The values passed are r.c and r.d minus 0.1 and r.e and r.f plus 0.2; for example, r.e = 100
	 * gives 100.2.
	 */
	protected final void setInsetBounds(final h r) {
		b(r.c - 0.1f);
		c(r.d - 0.1f);
		d(r.e + 0.2f);
		e(r.f + 0.2f);
	}

	public void setSelection(final Cluster c) {
		// c must be non-null, since orientation is read from it at once.
		value = c.orientation;
		selection = c;
		layout();
	}

	public boolean canSelect() {
		return true;
	}

	/**
	 * Called with 1 by shiftForward and -1 by shiftBackward; each cell receives the tile that sits
	 * at its position in a rotated copy of the cell list.
	 */
	protected void shift(final int amount) {
		shift = amount;
		// With phaseCount 3, successive shifts from phase 0 give 1, 2, then 0.
		phase = (phase + 1) % phaseCount;

		List<Edge> cells = new ArrayList<>(getCells());
		Lists.rotate(cells, amount);

		// Every tile is collected before any setTile, so the write-back never reads a tile that
		// has already been overwritten.
		List<GemTile> gems = new ArrayList<>();
		for (Edge cell : cells) {
			GemTile tile = cell.node.getTile();
			gems.add(tile);
		}

		// getCells is called again, and gemIter only matches it in length if it returns the same
		// cells as at the start.
		final Iterator<Edge> cellIter = getCells().iterator();
		final Iterator<GemTile> gemIter = gems.iterator();

		while (cellIter.hasNext()) {
			Edge cell = cellIter.next();
			GemTile gem = gemIter.next();
			cell.node.setTile(gem);
		}

	}

	public void onDrag(final i v) {

	}

	public boolean isPersistent() {
		return false;
	}

	public void resetPhase() {

	}

	public void advance() {

	}

	public int getDelay() {
		return 0;
	}

	public abstract void layout();

	/**
	 * A fresh list of edge nodes, empty when there is no selection.
	 */
	public List<GridCell> getGems() {
		List<GridCell> fut = new ArrayList<>();
		if (selection != null) {
			for (Edge e : selection.getEdges()) {
				fut.add(e.node);
			}
		}
		return fut;
	}

	public void refreshSelection() {

	}

	public void reverseChain() {

	}

	public void finishSelection() {
		// dragging is cleared here and set back to true in clearAll.
		dragging = false;
		a(false);
	}

	/**
	 * Requires a selection, because selection is dereferenced directly.
	 */
	public List<Edge> getCells() {
		return selection.getEdges();
	}

	public final int getShift() {
		return shift;
	}

	public final int getValue() {
		return value;
	}

	public final Cluster getSelection() {
		return selection;
	}

	public final void shiftForward() {
		shift(1);
	}

	public final void shiftBackward() {
		shift(-1);
	}

	public final void clearAll() {
		a(Integer.MAX_VALUE);
		a(true);
		dragging = true;
	}

}
