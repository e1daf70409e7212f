// Stand-in for libGDX's Actor (kept name, root of every scene2d class): position, size, origin, scale, rotation, colour, visibility, listeners and actions; draws nothing.
package com.badlogic.gdx.scenes.scene2d;
import com.badlogic.gdx.e.a.b_2;
import java.util.ArrayList;
import java.util.List;
public class Actor {
  public com.badlogic.gdx.e.a.e b_3; public float f_2, g_3, h_3, i_2, j_2, k, l = 1, m = 1, n; public com.badlogic.gdx.graphics.b o = new com.badlogic.gdx.graphics.b(0xffffffff);
  private com.badlogic.gdx.e.a.h stage; private boolean visible = true;
  private final List<EventListener> listeners = new ArrayList<>(); private final List<Action> actions = new ArrayList<>();
  public void a(com.badlogic.gdx.e.a.h stage) { this.stage = stage; }
  public com.badlogic.gdx.e.a.h getStage() { return stage; }
  public void a(boolean visible) { this.visible = visible; }
  public boolean isVisible() { return visible; }
  /**
   * A negative index is clamped to 0 here; libGDX's setZIndex throws IllegalArgumentException for
   * it.
   */
  public void a(int z) {
    if (b_3 == null) return;
    List<b_2> siblings = b_3.getChildren();
    if (siblings.remove(this)) siblings.add(Math.max(0, Math.min(z, siblings.size())), (b_2) this);
  }
  public void a(float x, float y) { f_2 = x; g_3 = y; }
  public void b(float x) { f_2 = x; } public void c(float y) { g_3 = y; }
  public void c(float w, float hh) { h_3 = w; i_2 = hh; } public void d(float w) { h_3 = w; } public void e(float hh) { i_2 = hh; }
  public void d(float ox, float oy) { j_2 = ox; k = oy; } public void e(float sx, float sy) { l = sx; m = sy; }
  public void f(float rot) { n = rot; } public void g(float deg) { n += deg; } public void h(float alpha) { o.L = alpha; }
  public void a(com.badlogic.gdx.graphics.b color) { o.I = color.I; o.J = color.J; o.K = color.K; o.L = color.L; }
  public void setColor(com.badlogic.gdx.graphics.Color c) { a(c); }
  public void a(Action action) { action.b((b_2) this); actions.add(action); }
  /**
   * This always returns true, while libGDX's addListener returns false when the listener was
   * already there and throws on null.
   */
  public boolean a(EventListener listener) { if (!listeners.contains(listener)) listeners.add(listener); return true; }
  public List<EventListener> getListeners() { return listeners; }
  public void c() { actions.clear(); }
  public float e() { return g_3 + i_2; } public float f() { return f_2 + h_3; }
  public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {}
  public boolean remove() { return b_3 != null && b_3.removeActor(this); }
  public void act(float delta) {
    for (Action action : new ArrayList<>(actions)) if (actions.contains(action) && action.a(delta)) actions.remove(action);
  }
  /**
   * Touchability is never checked here; libGDX's hit also returns null for an actor that is not
   * touchable.
   */
  public Actor hit(float x, float y) { return visible && x >= 0 && x < h_3 && y >= 0 && y < i_2 ? this : null; }
  public float[] parentToLocal(float x, float y) {
    x -= f_2 + j_2; y -= g_3 + k;
    if (n != 0) {
      double r = Math.toRadians(-n); float cos = (float) Math.cos(r), sin = (float) Math.sin(r), t = x * cos - y * sin;
      y = x * sin + y * cos; x = t;
    }
    return new float[] { x / l + j_2, y / m + k };
  }
  public float[] stageToLocal(float x, float y) {
    if (b_3 == null) return parentToLocal(x, y);
    float[] p = b_3.stageToLocal(x, y);
    return parentToLocal(p[0], p[1]);
  }
}
