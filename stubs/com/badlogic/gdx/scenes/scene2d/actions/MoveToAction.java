// Stand-in for libGDX's MoveToAction: moves its actor from where it was at the start to d,e; not pooled.
package com.badlogic.gdx.scenes.scene2d.actions;
public class MoveToAction extends RelativeTemporalAction {
  public float d, e; private float startX, startY;
  public void a(float x, float y) { d = x; e = y; }
  @Override protected void begin() { startX = b_3.f_2; startY = b_3.g_3; }
  @Override protected void update(float p) { b_3.a(startX + (d - startX) * p, startY + (e - startY) * p); }
  protected void c(float p) {}
}
