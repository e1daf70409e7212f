// Stand-in for libGDX's NinePatch: the edge, middle and pad sizes of a region (pads -1 when unset) and a colour; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class NinePatch {
  public float b_3, c, d, e, f, g, j = -1, k = -1, l = -1, m = -1;
  private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(0xffffffff);
  public NinePatch(l region) { this(region, 0, 0, 0, 0); }
  NinePatch(l region, int left, int right, int top, int bottom) {
    b_3 = left; c = right; f = top; g = bottom; d = region.D - left - right; e = region.E - top - bottom;
  }
  public void a(com.badlogic.gdx.graphics.b tint) { color.I = tint.I; color.J = tint.J; color.K = tint.K; color.L = tint.L; }
}
