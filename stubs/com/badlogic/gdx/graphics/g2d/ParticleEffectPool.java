// Stand-in for libGDX's ParticleEffectPool: hands out copies of a loaded effect and takes them back; draws nothing.
package com.badlogic.gdx.graphics.g2d;
import java.util.ArrayList;
public class ParticleEffectPool {
  private final ParticleEffect prototype; private final int max; private final ArrayList<ParticleEffectPool.PooledEffect> free = new ArrayList<>();
  public ParticleEffectPool(ParticleEffect prototype, int max) { this.prototype = prototype; this.max = max; }
  /**
   * Unlike libGDX's Pool, an effect returned when the free list is full is still passed to a()
   * before it is dropped.
   */
  public ParticleEffectPool.PooledEffect b() { ParticleEffectPool.PooledEffect effect = free.isEmpty() ? new ParticleEffectPool.PooledEffect(prototype) : free.remove(free.size() - 1); effect.a(); return effect; }
  public void a(ParticleEffectPool.PooledEffect effect) { effect.a(); if (free.size() < max) free.add(effect); }
  /**
   * Unlike libGDX's PooledEffect, this one keeps no link to its pool and has no free method.
   */
  public static class PooledEffect extends ParticleEffect { PooledEffect(ParticleEffect prototype) { super(prototype); } }
}
