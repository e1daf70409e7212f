/*
 * Casts the target to PopupDialog and calls onShow when active is true or onHide when it is false,
 * then returns true; any other target throws ClassCastException.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.dialog.PopupDialog;

public final class ToggleStateAction extends Action {

    boolean active;

    public ToggleStateAction(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean a(float delta) {
        PopupDialog dl = (PopupDialog) d();
        if (this.active) {
            dl.onShow();
        } else {
            dl.onHide();
        }
        return true;
    }
}
