/*
 * Shows at most one of three promotion buttons, chosen from the purchase flags in GameSettings.
 * The combined button appears when neither purchase is made, the ads or undo button when only that
 * one is missing, and none when both are bought. The chosen button is sized with Scaling.fit and
 * placed within the panel. updateButtons should be called again whenever the purchase flags
 * change.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.utils.Scaling;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.settings.GameSettings;

public final class PromoPanel extends com.badlogic.gdx.e.a.e {
	private d	adsButton;
	private d	undoButton;
	private d	allButton;
	private GameSettings	state;

	public PromoPanel(final GameSettings scope, final Sprites assets) {
		state = scope;
		adsButton = new d(assets.atlas.a("promo-ads-01"));
		undoButton = new d(assets.atlas.a("promo-undo-01"));
		allButton = new d(assets.atlas.a("promo-all-01"));
		b(adsButton);
		b(undoButton);
		b(allButton);

		adsButton.a(false);
		undoButton.a(false);
	}

	public final void updateButtons() {
		d button = null;
		if (!state.noAdsPurchased && !state.unlimitedUndosPurchased) {
			adsButton.a(false);
			undoButton.a(false);
			allButton.a(true);
			button = allButton;
		} else if (!state.noAdsPurchased) {
			adsButton.a(true);
			undoButton.a(false);
			allButton.a(false);
			button = adsButton;
		} else if (!state.unlimitedUndosPurchased) {
			adsButton.a(false);
			undoButton.a(true);
			allButton.a(false);
			button = undoButton;
		} else {
			adsButton.a(false);
			undoButton.a(false);
			allButton.a(false);
			button = null;
		}
		// When both purchases are made, all three buttons get a(false) and no sizing is done.
		if (button == null) {
			return;
		}
		button.e(i_2);
		Scaling fit = Scaling.fit;
		if (fit == null) {
			throw new IllegalArgumentException("scaling cannot be null.");
		}
		button.p = fit;
		button.i();
		button.c(0);
		// This is half the panel's h_3 minus half the button's: 200 and 80 give 60.
		button.b(h_3 * 0.5f - button.h_3 * 0.5f);
	}

}
