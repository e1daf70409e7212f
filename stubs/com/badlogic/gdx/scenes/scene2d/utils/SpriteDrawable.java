// Stand-in for libGDX's SpriteDrawable: a sprite and its size; draws nothing.
package com.badlogic.gdx.scenes.scene2d.utils;
public class SpriteDrawable implements com.badlogic.gdx.scenes.scene2d.utils.Drawable {
  private final com.badlogic.gdx.graphics.g2d.Sprite sprite;
  public SpriteDrawable(com.badlogic.gdx.graphics.g2d.Sprite s) { sprite = s; }
  public float getMinWidth() { return sprite.D; }
  public float getMinHeight() { return sprite.E; }
}
