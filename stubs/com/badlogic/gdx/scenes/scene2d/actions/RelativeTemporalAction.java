// Stand-in for libGDX's temporal action (short name h): runs for f (or duration) seconds, begun on its first act, feeding update(percent) and c(percent since last call); not pooled.
package com.badlogic.gdx.scenes.scene2d.actions;
public abstract class RelativeTemporalAction extends com.badlogic.gdx.scenes.scene2d.Action {
  public float f; public float duration;
  public com.badlogic.gdx.math.c interpolation;
  private float time, last; private boolean began, done;
  public boolean a(float delta) {
    if (done) return true;
    if (!began) { began = true; begin(); }
    float total = f != 0 ? f : duration;
    // There is no end() hook or reverse flag here, unlike libGDX's TemporalAction.
    time += delta; done = time >= total;
    float percent = done ? 1 : time / total;
    update(interpolation == null ? percent : interpolation.apply(percent));
    return done;
  }
  protected void begin() {}
  protected void update(float percent) { c(percent - last); last = percent; }
  protected abstract void c(float percent);
}
