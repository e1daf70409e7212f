/*
 * Three-phase selector. A shift moves phase to 1, and canSelect holds only at phase 0. Each
 * advance call repeats the last shift amount until phase wraps back to 0, so one shift produces
 * three tile rotations. The texture depends on the cluster's orientation, the bounds come from all
 * of the cluster's tiles, and it reports itself persistent with a delay of 120.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.h;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;

public final class PlainSelector extends BaseSelector {
	/**
	 * Drawn in place of the base texture and chosen by orientation in setSelection.
	 */
	private l texture2;

	public PlainSelector(final Board context, final Sprites s) {
		super(context, s);
		phaseCount = 3;
	}

	@Override
	public final void a(final com.badlogic.gdx.graphics.g2d.Batch b, final float parentAlpha) {
		com.badlogic.gdx.graphics.b co = com.badlogic.gdx.graphics.b.c;
		b.a(co.I, co.J, co.K, co.L * parentAlpha);
		b.a(texture2, f_2, g_3, j_2, k, h_3, i_2, l, m, n);
	}

	@Override
	public final void setSelection(final Cluster c) {
		super.setSelection(c);
		// value was just set from the new cluster's orientation by super.setSelection.
		if (value == Cluster.Orientation.ONE) {
			texture2 = assets.atlas.a("plain_selector2-01");
		} else {
			texture2 = assets.atlas.a("plain_selector1-01");
		}
	}

	@Override
	public final boolean canSelect() {
		return phase == 0;
	}

	@Override
	public final boolean isPersistent() {
		return true;
	}

	@Override
	public final void resetPhase() {
		phase = 0;
	}

	@Override
	public final void advance() {
		if (canSelect()) {
			return;
		}

		// Reuses the stored amount so the rotation keeps its direction; after shiftForward,
		// advance takes phase 1 → 2 → 0 and then stops.
		shift(shift);
	}

	@Override
	public final int getDelay() {
		return 120;
	}

	@Override
	public final void layout() {
		// Needs a selection with at least one edge, otherwise r is still null below.
		h r = null;
		for (Edge cell : selection.getEdges()) {
			GemTile g = cell.node.getTile();
			if (r == null) {
				r = g.getBounds();
			} else {
				r.a(g.getBounds());
			}
		}

		// The margin is 5% on each side, as in ChainSelector.
		float dx = r.e * 0.05f;
		float dy = r.f * 0.05f;
		r.b(r.e + dx * 2, r.f + dy * 2);
		r.a(r.c - dx, r.d - dy);

		setInsetBounds(r);
		d(selection.getX() - f_2, selection.getY() - g_3);
	}

}
