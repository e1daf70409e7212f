/*
 * Selector whose shift first moves tiles around all the cluster's cells through the base shift,
 * then flips every moved tile's bonus flag. Layout fits the same 3%-margin rectangle as
 * AlternatingSelector but over all of the cluster's edges. Its delay is 60.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.math.h;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Node;

public class StarSelector extends BaseSelector {
	public StarSelector(final Board context, final Sprites s) {
		super(context, s);
		texture = s.atlas.a("star_selector");
	}

	@Override
	public final void a(final com.badlogic.gdx.graphics.g2d.Batch b, final float parentAlpha) {
		super.a(b, parentAlpha);
		b.g();
		com.badlogic.gdx.graphics.b co = com.badlogic.gdx.graphics.b.c;
		b.a(co);
		b.a(texture, f_2, g_3, j_2, k, h_3, i_2, l, m, n);
	}

	@Override
	public final boolean canSelect() {
		return true;
	}

	@Override
	protected final void shift(final int shift) {
		super.shift(shift);
		// The flip applies to the tile now in each cell, so a tile that is shifted twice ends with
		// its original flag.
		for (Edge e : getCells()) {
			GemTile g = e.node.getTile();
			// The assert is checked only when the JVM runs with assertions enabled.
			assert (g != null);
			g.setBonusActive(!g.bonusActive);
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
		return 60;
	}

	@Override
	public final void layout() {

		h r = null;
		for (Edge cell : selection.getEdges()) {
			final Node node = cell.node;
			// Without a board context, the rectangle comes from the node's position and the grid's
			// hexWidth and rowHeight; otherwise the tile's bounds are used.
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

		// With r.e = 100, dx = 3 and r.e becomes 106.
		float dx = r.e * 0.03f;
		float dy = r.f * 0.03f;
		r.b(r.e + dx * 2, r.f + dy * 2);
		r.a(r.c - dx, r.d - dy);

		setInsetBounds(r);
		d(selection.getX() - f_2, selection.getY() - g_3);
	}
}
