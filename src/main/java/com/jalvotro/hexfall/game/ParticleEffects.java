package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.j;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pooled destruction and swap effects, drawn with their own batch using the stage's matrix.
 */
public final class ParticleEffects {

	private com.badlogic.gdx.e.a.h stage;
	private j batch;

	public g destructionPool;
	public g swapPool;
	
    public Set<f> activeDestruction;
    public Set<f> activeSwap;

    private List<f> finishedDestruction;
    private List<f> finishedSwap;

    public boolean forceFinish;
    
	public enum EffectType {
		DESTRUCTION, SWAP
	}
	
	public ParticleEffects(com.badlogic.gdx.e.a.h stage, float scale) {

    	this.stage = stage;
    	batch = new j();

    	// Each pool is built from a prototype that is loaded once from its file and scaled by
    	// scale.
    	final f destructionFX = new f();
    	destructionFX.a(Gdx.files.b("particles/destruction_particle.party"),
    			Gdx.files.b("sprites"));
    	destructionFX.a(scale);
        this.destructionPool = new g(destructionFX, 1000);
        
        final f swapFX = new f();
        swapFX.a(Gdx.files.b("particles/swap.party"),
        		Gdx.files.b("sprites"));
        swapFX.a(scale);
        this.swapPool = new g(swapFX, 200);
    	
    	this.activeDestruction = new HashSet<f>();
        this.activeSwap = new HashSet<f>();

        this.finishedDestruction = new ArrayList<f>();
        this.finishedSwap = new ArrayList<f>();
    	
    	this.forceFinish = false;
    }

    public final void render (float delta) {

		if (stage.b.a != null) {
			stage.b.a.a();
			batch.a(stage.b.a.f);
		}

    	/* Particles */
        finishedDestruction.clear();
        finishedSwap.clear();

        batch.a(1.0F, 1.0F, 1.0F, 1.0F);
        batch.a();

        // Finished effects are only collected during these loops and removed afterwards. Removing
        // from a HashSet while iterating over it throws ConcurrentModificationException.
        for (f effect : activeDestruction) {
            effect.a(batch, delta);
            // With forceFinish set, every active effect is drawn once more and then returned to
            // its pool in the same frame.
            if (effect.c() || forceFinish) {
                finishedDestruction.add(effect);
            }
        }

        for (f effect : activeSwap) {
            effect.a(batch, delta);
            if (effect.c() || forceFinish) {
                finishedSwap.add(effect);
            }
        }

        batch.c();

        // finished effects go back to their pools
        for (f effect : finishedDestruction) {
            effect.a();
            activeDestruction.remove(effect);
            // The cast requires each active effect to come from this pool; any other instance
            // throws ClassCastException.
            destructionPool.a((g.a) effect);
        }
        
        for (f effect : finishedSwap) {
            effect.a();
            activeSwap.remove(effect);
            swapPool.a((g.a) effect);
        }
    }


}
