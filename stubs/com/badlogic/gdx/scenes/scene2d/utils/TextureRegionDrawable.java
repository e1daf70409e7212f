// Stand-in for libGDX's TextureRegionDrawable: a region and its size; draws nothing.
package com.badlogic.gdx.scenes.scene2d.utils;

public class TextureRegionDrawable implements Drawable {
  private final com.badlogic.gdx.graphics.g2d.l region;
  public TextureRegionDrawable(com.badlogic.gdx.graphics.g2d.l region) { this.region = region; }
  public float getMinWidth() { return region.D; }
  public float getMinHeight() { return region.E; }
}
