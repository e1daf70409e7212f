// Stand-in for a libGDX scaling viewport (fit): keeps its world size and fits it, centred and uniformly scaled, into the screen; applies nothing to GL.
package com.badlogic.gdx.utils.viewport;
public class FitViewport extends com.badlogic.gdx.utils.viewport.Viewport {
  public FitViewport(float w, float h) { b = w; c = h; }
  @Override protected void fit(int w, int h) {
    float scale = Math.min(w / b, h / c);
    int width = Math.round(b * scale), height = Math.round(c * scale);
    a((w - width) / 2, (h - height) / 2, width, height);
  }
}
