/*
 * Panel that stacks a background image from region blank-01 with a fixed colour, an image from a
 * named atlas region, a title label and a multiplier label that starts as "x 0". ratio keeps the
 * image's proportions, and layout places every child based on the panel's size.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.graphics.g2d.l;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.ui.Actors;

public final class MultiplierPanel extends com.badlogic.gdx.e.a.e {
	ScoreLabel					multiplier;
	com.badlogic.gdx.e.a.b.d	blankBackground;
	ScoreLabel					title;
	float						ratio;
	com.badlogic.gdx.e.a.b.d	image;

	public MultiplierPanel(final GameContext game, final String imageRegion, final String text) {
		blankBackground = Actors.createImage(game.getSprites().getRegion("blank-01"));
		blankBackground.q = true;
		blankBackground.a(new com.badlogic.gdx.graphics.b(0xd3d3d3ff));

		l r = game.getSprites().getRegion(imageRegion);
		image = Actors.createImage(r);
		// This ratio feeds layout as w = ratio × h.
		ratio = (float) r.D / (float) r.E;

		title = Actors.createBoard(game, true, com.badlogic.gdx.graphics.b.b);
		title.a(text);
		title.scale = 0.85f;

		multiplier = Actors.createBoard(game, false, com.badlogic.gdx.graphics.b.f);
		multiplier.scale = 0.85f;
		multiplier.a("x 0");

		b(blankBackground);
		b(image);
		b(title);
		b(multiplier);
	}

	public final void setMultiplier(final String s) {
		// "3" becomes "x 3".
		multiplier.a("x " + s);
	}

	public final void layout() {
		// The image height is 60% of i_2: with i_2 = 100 and ratio 1.5, h = 60 and w = 90.
		float h = i_2 * 0.6f;
		float w = ratio * h;
		image.c(w, h);
		image.b(i_2 * 0.5f - w * 0.5f);
		image.c(i_2 * 0.5f - h * 0.5f);

		title.b(h_3 * 0.2f);
		title.d(h_3 - title.f_2);
		title.c(i_2 * 0.5f);
		title.e(i_2 - title.g_3);

		multiplier.b(h_3 * 0.2f);
		multiplier.d(h_3 - title.f_2);
		multiplier.c(i_2 * 0.1f);
		multiplier.e(i_2 * 0.5f - multiplier.g_3);
	}
}
