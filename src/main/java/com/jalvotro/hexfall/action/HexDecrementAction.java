package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.gem.GemTile;

public final class HexDecrementAction extends Action {

    @Override
    public final boolean a(float delta) {
        // A non-GemTile target throws ClassCastException; the multiplier becomes count minus one, with
        // no lower bound.
        GemTile gem = (GemTile) d();
        gem.setMultiplier(gem.countLabel.intValue() - 1);
        return true;
    }
}
