package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.b.e;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;

/**
 * Steadily raises a value of the target widget over a short duration.
 */
public final class DriftAction extends RelativeTemporalAction {

    private e target;
    /**
     * Rate of change applied on each update.
     */
    private float speed = 0.5f;

    public DriftAction() {
        f = 0.2f;
    }

    @Override
    public final void b(b_2 actor) {
        // The cast fails unless the actor is an e.
        this.target = (e) actor;
        super.b(actor);
    }

    @Override
    public final void c(float delta) {
        // Adds speed * delta on each update, e.g. 0.5 * 0.016 = 0.008 for one 60 fps frame.
        this.target.i(this.target.p + this.speed * delta);
        this.target.b_();
    }
}
