/*
 * Splits a cluster's edges by position into even-indexed and odd-indexed lists, and offers only
 * one of them as the selectable cells. The choice between them depends on whether the cluster's
 * tile2 has its bonus flag off. setSelection must refill both lists before it calls the base
 * setSelection, because the base then runs layout, which reads getCells. Layout fits the selector
 * around the chosen cells and picks one of two textures using the same flag.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.math.h;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Node;

import java.util.ArrayList;
import java.util.List;

public final class AlternatingSelector extends BaseSelector {
	public List<Edge>	evenCells;
	public List<Edge>	oddCells;

	public AlternatingSelector(final Board context, final Sprites s) {
		super(context, s);
		texture = s.getPerlSelector();
		evenCells = new ArrayList<Edge>();
		oddCells = new ArrayList<Edge>();
	}

	/**
	 * Primary means tile2's bonus flag is off; both getCells and the texture choice in layout
	 * depend on this test.
	 */
	private boolean isPrimary() {
		return !selection.tile2.bonusActive;
	}

	@Override
	public final void a(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
		super.a(batch, parentAlpha);
		batch.g();
		com.badlogic.gdx.graphics.b co = com.badlogic.gdx.graphics.b.c;
		batch.a(co);
		batch.a(texture, f_2, g_3, j_2, k, h_3, i_2, l, m, n);
	}

	@Override
	public final void setSelection(final Cluster t) {

		// Both lists are emptied first, so a null cluster leaves no cells from the earlier
		// selection.
		evenCells.clear();
		oddCells.clear();

		// Returning here skips the base setSelection, so selection keeps its previous cluster
		// while both lists stay empty.
		if (t == null) {
			return;
		}
		// Edges alternate by index: with five edges, indexes 0, 2 and 4 go to evenCells and 1 and
		// 3 go to oddCells.
		for (int idx = 0; idx < t.getEdges().size(); idx++) {
			List<Edge> coll = (idx % 2 == 0 ? evenCells : oddCells);
			coll.add(t.getEdges().get(idx));
		}

		// The base call runs layout, so it must come after the split.
		super.setSelection(t);
	}

	@Override
	public final boolean canSelect() {
		return true;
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
		return 120;
	}

	@Override
	public final void layout() {

		// With no cells there is nothing to fit, and r would stay null below.
		if (getCells().isEmpty()) {
			return;
		}

		h r = null;
		for (Edge cell : getCells()) {
			final Node node = cell.node;
			// Without a board context, each rectangle is built around the node's position from the
			// grid's hexWidth and rowHeight; otherwise the tile's own bounds are used.
			h rec = context == null
					? new h(node.getX() - com.jalvotro.hexfall.grid.Board.hexWidth / 2f, node.getY() - com.jalvotro.hexfall.grid.Board.rowHeight / 2f,
							com.jalvotro.hexfall.grid.Board.hexWidth, com.jalvotro.hexfall.grid.Board.rowHeight)
					: node.getTile().getBounds();
			if (r == null) {
				r = rec;
			} else {
				r.a(rec);
			}
		}

		// The margin is 3%: with r.e = 100, dx = 3 and r.e becomes 106, while r.c drops by 3.
		float dx = r.e * 0.03f;
		float dy = r.f * 0.03f;
		r.b(r.e + dx * 2, r.f + dy * 2);
		r.a(r.c - dx, r.d - dy);

		setInsetBounds(r);
		d(selection.getX() - f_2, selection.getY() - g_3);

		// The texture is re-chosen on every layout, so it follows the bonus flag as of the latest
		// setSelection.
		texture = isPrimary() ? assets.getPerlSelector() : assets.atlas.a("perl_selector2");
	}

	@Override
	public final List<Edge> getCells() {
		List<Edge> col = null;
		// With no selection oddCells is returned; otherwise primary takes oddCells and non-primary
		// takes evenCells.
		if (selection != null) {
			col = (isPrimary() ? oddCells : evenCells);
		} else {
			col = oddCells;
		}
		return col;
	}

}
