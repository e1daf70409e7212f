// Stand-in for libGDX's Sprite: a copy of a region; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class Sprite extends TextureRegion {
  public Sprite(TextureRegion r) { y = r.y; D = r.D; E = r.E; }
  /**
   * The colour is ignored here, while libGDX's Sprite tints its vertices with it.
   */
  public void setColor(com.badlogic.gdx.graphics.Color c) {}
}
