/*
 * Moves to a fixed point, setting f once on the first call from the distance between that point
 * and b_3's f_2 and g_3, then defers to MoveToAction.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public final class ScaledTravelAction extends MoveToAction {
    protected float speedFactor;
    protected boolean started;

    public ScaledTravelAction(float targetX, float targetY, float speedFactor) {
        a(targetX, targetY);
        this.speedFactor = speedFactor;
        this.started = false;
    }

    @Override
    public final boolean a(float delta) {
        // Duration grows with the distance to travel.
        if (!this.started) {
            double dx = this.d - b_3.f_2, dy = e - b_3.g_3;
            double distance = Math.sqrt(
                Math.pow(dx, 2.0) + Math.pow(dy, 2.0)
            ) * 0.006f;
            // For a distance of 500 and a speedFactor of 0.5, f is about 500 × 0.006 × 0.5 = 1.5.
            this.f = (float) (distance * this.speedFactor);
            this.started = true;
        }
        return super.a(delta);
    }
}
