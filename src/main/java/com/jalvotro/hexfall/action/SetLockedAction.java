/*
 * Sets a GemTile target's highlighted flag to the value given at construction and always returns
 * true.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.gem.GemTile;

public final class SetLockedAction extends Action {

    /**
     * Fixed at construction, so one instance writes the same value on every run.
     */
    boolean enabled;

    public SetLockedAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean a(float delta) {
        GemTile gem = (GemTile) d();
        // Copies enabled into highlighted; non-GemTile targets throw ClassCastException.
        if (this.enabled) {
            gem.highlighted = true;
        } else {
            gem.highlighted = false;
        }
        return true;
    }
}
