package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.a_2;
import com.jalvotro.hexfall.gem.Gem;

public final class HexDecrementAction extends a_2 {

    @Override
    public final boolean a(float delta) {
        // A non-Gem target throws ClassCastException; the multiplier becomes count minus one, with
        // no lower bound.
        Gem gem = (Gem) d();
        gem.setMultiplier(gem.count.intValue() - 1);
        return true;
    }
}
