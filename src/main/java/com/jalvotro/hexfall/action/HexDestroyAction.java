package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.a_2;

public final class HexDestroyAction extends a_2 {

    @Override
    public final boolean a(float delta) {
        // Passes Integer.MAX_VALUE, and the target is not type-checked here.
        d().a(Integer.MAX_VALUE);
        return true;
    }
}
