/*
 * Calls layout() on the target when it is a BaseSelector, ignores any other target, and always
 * returns true.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.gem.BaseSelector;

public final class ResetAction extends Action {

    @Override
    public final boolean a(float delta) {
        if (d() instanceof BaseSelector) {
            ((BaseSelector) d()).layout();
        }
        return true;
    }
}
