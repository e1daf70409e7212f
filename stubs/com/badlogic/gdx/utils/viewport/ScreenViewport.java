// Stand-in for libGDX's ScreenViewport: one world unit per screen pixel over the whole screen; applies nothing to GL.
package com.badlogic.gdx.utils.viewport;
public class ScreenViewport extends Viewport {
  public ScreenViewport() {}
  @Override protected void fit(int w, int h) { b = w; c = h; super.fit(w, h); }
}
