// Stand-in for libGDX's Sprite: a copy of a region with a colour; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class Sprite extends TextureRegion {
  private com.badlogic.gdx.graphics.Color color;
  public Sprite(TextureRegion r) { y = r.y; D = r.D; E = r.E; }
  public void setColor(com.badlogic.gdx.graphics.Color c) { color = c; }
}
