package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.a_2;
import com.jalvotro.hexfall.gem.Gem;

public final class HexAmountAction extends a_2 {
    private int amount;

    public HexAmountAction(int amount) {
        this.amount = amount;
    }

    @Override
    public final boolean a(float delta) {
        // Non-Gem targets are ignored; the stored amount is passed to setKind.
        if (d() instanceof Gem) {
            ((Gem) d()).setKind(this.amount);
        }
        return true;
    }
}
