/*
 * Calls a(Integer.MAX_VALUE) on the object from d() and always returns true.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public final class HexDestroyAction extends Action {

    @Override
    public final boolean a(float delta) {
        d().a(Integer.MAX_VALUE);
        return true;
    }
}
