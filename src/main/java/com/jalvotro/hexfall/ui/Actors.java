/*
 * Static helpers. createImage wraps a region in a TextureRegionDrawable and passes it to a new d;
 * createBoard passes its three arguments straight to a new ScoreLabel.
 */
package com.jalvotro.hexfall.ui;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.gem.ScoreLabel;

public final class Actors {

	public static d createImage(l region) {
		return new d(new TextureRegionDrawable(region));
	}

	public static ScoreLabel createBoard(GameContext game, boolean left, b boardColor) {
		return new ScoreLabel(game, left, boardColor);
	}
}
