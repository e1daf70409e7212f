// Stand-in for libGDX's Interpolation: the four curves the game names, all linear here (they only shape animations).
package com.badlogic.gdx.math;
public class c {
  public static final c e = new c(), g = new c(), r = new c(), x = new c();
  public float apply(float a) { return a; }
}
