// Stand-in for libGDX's ParticleEffectPool: hands out copies of a loaded effect and takes them back; draws nothing.
package com.badlogic.gdx.graphics.g2d;
import java.util.ArrayList;
public class g {
  private final f prototype; private final int max; private final ArrayList<a> free = new ArrayList<>();
  public g(f prototype, int max) { this.prototype = prototype; this.max = max; }
  public a b() { a effect = free.isEmpty() ? new a(prototype) : free.remove(free.size() - 1); effect.a(); return effect; }
  public void a(a effect) { effect.a(); if (free.size() < max) free.add(effect); }
  public static class a extends f { a(f prototype) { super(prototype); } }
}
