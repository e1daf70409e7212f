/*
 * Turns the target around center by rotating a stored offset. b sets the offset (d, e) to f_2 +
 * h_3/2 minus center.d and g_3 + i_2/2 minus center.e, keeps its length as radius, then runs the
 * parent setup. Each c call rotates the offset and passes center plus offset, less half of h_3 or
 * i_2, to b_3.b and b_3.c.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;

public final class OrbitAction extends RelativeTemporalAction {
    /**
     * Rotational speed in degrees.
     */
    public float speed;
    /**
     * Orbit center position.
     */
    public i center;
    // Orbit properties.
    private i offset;
    private float radius;

    @Override
    public final void b(b_2 actor) {
        // Orbit properties.
        this.offset = new i(
            actor.f_2 + actor.h_3 / 2.0f - center.d,
            actor.g_3 + actor.i_2 / 2.0f - center.e
        );
        this.radius = (float) Math.sqrt(
            this.offset.d * this.offset.d + this.offset.e * this.offset.e
        );
        // Parent setup.
        super.b(actor);
    }

    @Override
    public final void c(float delta) {
        i offset = this.offset;
        // 0.017453292 is pi/180, turning degrees into radians; speed 90 over a delta of 0.5 turns
        // the offset by 45 degrees.
        double factor = this.speed * delta * 0.017453292f;
        float cos = (float) Math.cos(factor), sin = (float) Math.sin(factor);
        float x = offset.d * cos - offset.e * sin;
        float y = offset.d * sin + offset.e * cos;
        offset.d = x;
        offset.e = y;
        this.offset = offset;
        // Adjust the sprite.
        this.offset.a(this.radius * this.radius);
        this.b_3.b(
            ((this.offset.d + this.center.d) - this.b_3.h_3 / 2.0f)
        );
        this.b_3.c(
            ((this.offset.e + this.center.e) - this.b_3.i_2 / 2.0f)
        );
    }
}
