/*
 * Keeps two pools of particle effects, destruction and swap, each loaded from a .party file with
 * images from the sprites folder and scaled by the given factor. Callers place effects into
 * activeDestruction or activeSwap; render draws every active effect with its own SpriteBatch and
 * returns finished ones to their pools.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ParticleEffects {

	private com.badlogic.gdx.e.a.h stage;
	private SpriteBatch batch;

	public ParticleEffectPool destructionPool;
	public ParticleEffectPool swapPool;
	
    /**
     * Every entry must come from the matching pool, since render casts it to PooledEffect when
     * returning it.
     */
    public Set<ParticleEffect> activeDestruction;
    public Set<ParticleEffect> activeSwap;

    private List<ParticleEffect> finishedDestruction;
    private List<ParticleEffect> finishedSwap;

    /**
     * When true, render retires every active effect after drawing it once; nothing here sets it
     * back to false.
     */
    public boolean forceFinish;
    
	public enum EffectType {
		DESTRUCTION, SWAP
	}
	
	public ParticleEffects(com.badlogic.gdx.e.a.h stage, float scale) {

    	this.stage = stage;
    	batch = new SpriteBatch();

    	final ParticleEffect destructionFX = new ParticleEffect();
    	destructionFX.a(Gdx.files.b("particles/destruction_particle.party"),
    			Gdx.files.b("sprites"));
    	destructionFX.a(scale);
        this.destructionPool = new ParticleEffectPool(destructionFX, 1000);
        
        final ParticleEffect swapFX = new ParticleEffect();
        swapFX.a(Gdx.files.b("particles/swap.party"),
        		Gdx.files.b("sprites"));
        swapFX.a(scale);
        this.swapPool = new ParticleEffectPool(swapFX, 200);
    	
    	this.activeDestruction = new HashSet<ParticleEffect>();
        this.activeSwap = new HashSet<ParticleEffect>();

        this.finishedDestruction = new ArrayList<ParticleEffect>();
        this.finishedSwap = new ArrayList<ParticleEffect>();
    	
    	this.forceFinish = false;
    }

    public final void render (float delta) {

		// Skipped when stage.b.a is null, leaving the batch as it was.
		if (stage.b.a != null) {
			stage.b.a.a();
			batch.a(stage.b.a.f);
		}

    	/* Particles */
        finishedDestruction.clear();
        finishedSwap.clear();

        batch.a(1.0F, 1.0F, 1.0F, 1.0F);
        batch.a();

        for (ParticleEffect effect : activeDestruction) {
            effect.a(batch, delta);
            if (effect.c() || forceFinish) {
                finishedDestruction.add(effect);
            }
        }

        for (ParticleEffect effect : activeSwap) {
            effect.a(batch, delta);
            if (effect.c() || forceFinish) {
                finishedSwap.add(effect);
            }
        }

        batch.c();

        // finished effects go back to their pools
        for (ParticleEffect effect : finishedDestruction) {
            effect.a();
            activeDestruction.remove(effect);
            destructionPool.a((ParticleEffectPool.PooledEffect) effect);
        }
        
        for (ParticleEffect effect : finishedSwap) {
            effect.a();
            activeSwap.remove(effect);
            swapPool.a((ParticleEffectPool.PooledEffect) effect);
        }
    }


}
