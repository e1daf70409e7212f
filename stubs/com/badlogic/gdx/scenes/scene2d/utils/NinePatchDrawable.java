// Stand-in for libGDX's NinePatchDrawable: a nine-patch and its total size; draws nothing.
package com.badlogic.gdx.scenes.scene2d.utils;

public class NinePatchDrawable implements Drawable {
  private final com.badlogic.gdx.graphics.g2d.NinePatch patch;
  public NinePatchDrawable(com.badlogic.gdx.graphics.g2d.NinePatch patch) { this.patch = patch; }
  public float getMinWidth() { return patch.b_3 + patch.d + patch.c; }
  public float getMinHeight() { return patch.f + patch.e + patch.g; }
}
