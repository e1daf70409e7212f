package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.a_2;
import com.jalvotro.hexfall.gem.BaseSelector;

public final class ResetAction extends a_2 {

    @Override
    public final boolean a(float delta) {
        // Non-BaseSelector targets are ignored; only layout() is called.
        if (d() instanceof BaseSelector) {
            ((BaseSelector) d()).layout();
        }
        return true;
    }
}
