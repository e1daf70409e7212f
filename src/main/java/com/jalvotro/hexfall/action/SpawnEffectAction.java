/*
 * Starts a pooled particle effect at a point given to the constructor or, for a coordinate of -1,
 * at the actor's f_2 + h_3/2 or g_3 + i_2/2. For a GemTile, DESTRUCTION takes an effect from
 * destructionPool, fills its tint array with one colour chosen by gem kind, positions it and adds
 * it to activeDestruction. SWAP does the same with swapPool and activeSwap, without tinting.
 * Nothing spawns while forceFinish is set, and the method always returns true.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.game.ParticleEffects;
import com.jalvotro.hexfall.gem.GemTile;

public final class SpawnEffectAction extends Action {
    // References.
    ParticleEffects board;
    // Current emitter type to fire.
    ParticleEffects.EffectType kind;
    // Manual origin or -1 to use the actor's center.
    float startX, startY;

    public SpawnEffectAction(ParticleEffects board, ParticleEffects.EffectType kind) {
        this.board = board;
        this.kind = kind;
        this.startX = -1.0f;
        this.startY = -1.0f;
    }

    public SpawnEffectAction(ParticleEffects board, ParticleEffects.EffectType kind, float startX, float startY) {
        this.board = board;
        this.kind = kind;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final boolean a(float delta) {
        // Actor.
        b_2 actor = d();
        // Copy and deal with auto coordinates.
        float startX = this.startX;
        // -1 is the marker for automatic placement, so an explicit -1 cannot be requested; an
        // actor with f_2 10 and h_3 40 starts at 30.
        if (this.startX == -1.0f) {
            startX = actor.f_2 + actor.h_3 / 2.0f;
        }
        float startY = this.startY;
        if (this.startY == -1.0f) {
            startY = actor.g_3 + actor.i_2 / 2.0f;
        }
        // Obtain effect from pool.
        ParticleEffects board = this.board;
        ParticleEffects.EffectType kind = this.kind;
        if (board.forceFinish) {
            ;// Skip emitters.
        }
        // Effect from HEX.
        else if ((actor instanceof GemTile) && kind == ParticleEffects.EffectType.DESTRUCTION) {
            // Instance.
            ParticleEffect effect = board.destructionPool.b();
            // Tint by gem kind.
            GemTile actorGem = (GemTile) actor;
            b tint = actorGem.jewel.tint;
            // count comes from the length of the effect's b array, and the tint array holds three
            // floats per entry, so a count of 2 gives six floats.
            int count = effect.a.c().f_2.b.length;
            float[] tintArray = new float[count * 3];
            // STAR, DIAMOND and EMERALD use fixed colours; any other kind keeps jewel.tint.
            if (actorGem.state.getKind() == GemTile.TileKind.STAR) {
                tint = com.badlogic.gdx.graphics.b.a("#ccccccff");
            } else if (actorGem.state.getKind() == GemTile.TileKind.DIAMOND) {
                tint = com.badlogic.gdx.graphics.b.a("#43c4ffff");
            } else if (actorGem.state.getKind() == GemTile.TileKind.EMERALD) {
                tint = com.badlogic.gdx.graphics.b.a("#aade87ff");
            }
            // Each group of three repeats the tint's I, J and K values in that order.
            for (int i = 0; i < count; ++i) {
                tintArray[(i*3)+0] = tint.I;
                tintArray[(i*3)+1] = tint.J;
                tintArray[(i*3)+2] = tint.K;
            }
            // A new array is assigned on every destruction run, replacing any tint left on the
            // pooled effect by an earlier run.
            effect.a.c().f_2.a = tintArray;
            // Position.
            effect.a.c().a(startX, startY);
            // Newly created.
            board.activeDestruction.add(effect);
        }
        // Effect for SWAP.
        else if ((actor instanceof GemTile) && kind == ParticleEffects.EffectType.SWAP) {
            // Instance.
            ParticleEffect effect = board.swapPool.b();
            // Position.
            effect.a.c().a(startX, startY);
            // Newly created.
            board.activeSwap.add(effect);
        }
        // Any other kind, or a non-GemTile actor, spawns nothing.
        return true;
    }
}
