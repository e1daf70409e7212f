// Stand-in for libGDX's Viewport: world size b x c, screen bounds and a camera centre, mapping screen points (y down) to world points (y up); applies nothing to GL.
package com.badlogic.gdx.utils.viewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
public abstract class Viewport {
  public Camera a = new Camera(); public float b, c;
  int screenX, screenY, screenWidth, screenHeight;
  public void a(int w, int h, boolean center) { fit(w, h); a(center); }
  protected void fit(int w, int h) { a(0, 0, w, h); }
  public void a(int x, int y, int w, int h) { screenX = x; screenY = y; screenWidth = w; screenHeight = h; }
  public void a(boolean center) { if (center) { a.x = b / 2; a.y = c / 2; } }
  public Vector2 a(Vector2 screen) {
    // When Gdx.graphics is null, the screen height is taken as screenY plus screenHeight, while
    // libGDX reads Gdx.graphics and fails without it.
    float fromBottom = (Gdx.graphics != null ? Gdx.graphics.b() : screenY + screenHeight) - screen.y;
    return screen.a(a.x - b / 2 + (screen.x - screenX) * b / screenWidth, a.y - c / 2 + (fromBottom - screenY) * c / screenHeight);
  }
  public static class Camera { public com.badlogic.gdx.math.Matrix4 f = new com.badlogic.gdx.math.Matrix4(); float x, y; public void a() {} }
}
