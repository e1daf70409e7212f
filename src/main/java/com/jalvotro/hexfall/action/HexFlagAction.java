package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.gem.GemTile;

public final class HexFlagAction extends Action {

    @Override
    public final boolean a(float delta) {
        // Only ever sets suppressLabel to true; non-GemTile targets are ignored.
        if (d() instanceof GemTile) {
            ((GemTile) d()).suppressLabel = true;
        }
        return true;
    }
}
