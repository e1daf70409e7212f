/*
 * Header that adds a background image from region blank-01 with a fixed colour and a score label
 * at scale 0.5 with fixed starting text; it has no layout of its own.
 */
package com.jalvotro.hexfall.gem;

import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.ui.Actors;

public final class ScoreHeader extends com.badlogic.gdx.e.a.e {
	public ScoreLabel		scoreLabel;
	com.badlogic.gdx.e.a.b.d	background;

	public ScoreHeader(final GameContext game) {
		background = Actors.createImage(game.getSprites().getRegion("blank-01"));
		background.q = true;
		background.a(new com.badlogic.gdx.graphics.b(0x31c66dff));

		scoreLabel = Actors.createBoard(game, true, com.badlogic.gdx.graphics.b.b);
		scoreLabel.a("Score: 123 456 789");
		scoreLabel.scale = 0.5f;
		scoreLabel.b(1);

		b(background);
		b(scoreLabel);
	}
}
