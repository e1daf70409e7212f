/*
 * Label that picks its font again whenever e(height) is called. The new font size is height ×
 * scale, using the label's bold flag and colour. It starts with the size-1 font until a height is
 * set.
 */
package com.jalvotro.hexfall.gem;

import com.jalvotro.hexfall.game.GameContext;

public final class ScoreLabel extends com.badlogic.gdx.e.a.b.e {
	private boolean							bold;
	public float							scale;
	private com.badlogic.gdx.graphics.b		color;
	private GameContext						game;

	public ScoreLabel(final GameContext game) {
		// Defaults to not bold, with colour f.
		this(game, false, com.badlogic.gdx.graphics.b.f);
	}

	public ScoreLabel(final GameContext game, final boolean bold, final com.badlogic.gdx.graphics.b color) {
		super("", new com.badlogic.gdx.e.a.b.e.a(game.getFonts().getFont(1, bold), color));
		this.bold = bold;
		scale = 1.0f;
		this.game = game;
		this.color = color;
	}

	@Override
	public final void e(final float height) {
		super.e(height);
		// The cast truncates: 40 × 0.85 gives 34, and 45 × 0.5 = 22.5 gives 22.
		com.badlogic.gdx.graphics.g2d.b font = game.getFonts().getFont((int) (height * scale), bold);
		a(new com.badlogic.gdx.e.a.b.e.a(font, color));
	}
}
