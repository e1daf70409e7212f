package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.gem.GemTile;

public final class HexAmountAction extends Action {
    private int amount;

    public HexAmountAction(int amount) {
        this.amount = amount;
    }

    @Override
    public final boolean a(float delta) {
        // Non-GemTile targets are ignored; the stored amount is passed to setKind.
        if (d() instanceof GemTile) {
            ((GemTile) d()).setKind(this.amount);
        }
        return true;
    }
}
