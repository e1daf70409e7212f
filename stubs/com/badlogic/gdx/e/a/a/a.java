// Stand-in for libGDX's Actions (short name): the sequence, parallel, delay, visible, move, scale, rotate, alpha and remove actions the game asks for; nothing is pooled.
package com.badlogic.gdx.e.a.a;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import java.util.function.Consumer;

public class a {
  public static SequenceAction a(Action... actions) { SequenceAction sequence = new SequenceAction(); for (Action action : actions) sequence.a(action); return sequence; }
  public static ParallelAction b(Action... actions) { ParallelAction parallel = new ParallelAction(); for (Action action : actions) parallel.a(action); return parallel; }
  public static DelayAction b(float duration) { DelayAction delay = new DelayAction(); delay.duration = duration; return delay; }
  public static Action a(boolean visible) { return now(actor -> actor.a(visible)); }
  public static Action a(float degrees) { return now(actor -> actor.g(degrees)); }
  public static Action a(com.badlogic.gdx.math.c interp) { return a(0f, 0.15f, interp); }
  public static Action a(float x, float y) { return now(actor -> actor.e(x, y)); }
  public static Action a(float x, float y, float duration) {
    return timed(new RelativeTemporalAction() { protected void c(float p) { b_3.e(b_3.l + x * p, b_3.m + y * p); } }, duration, null);
  }
  public static Action a(float alpha, float duration, com.badlogic.gdx.math.c interp) {
    return timed(new RelativeTemporalAction() {
      float start;
      @Override protected void begin() { start = b_3.o.L; }
      @Override protected void update(float p) { b_3.o.L = start + (alpha - start) * p; }
      protected void c(float p) {}
    }, duration, interp);
  }
  public static MoveToAction a(float x, float y, float duration, com.badlogic.gdx.math.c interp) { MoveToAction move = new MoveToAction(); move.a(x, y); timed(move, duration, interp); return move; }
  public static Action b(float x, float y, float duration, com.badlogic.gdx.math.c interp) {
    return timed(new RelativeTemporalAction() { protected void c(float p) { b_3.a(b_3.f_2 + x * p, b_3.g_3 + y * p); } }, duration, interp);
  }
  public static Action c(float x, float y, float duration, com.badlogic.gdx.math.c interp) {
    return timed(new RelativeTemporalAction() {
      float startX, startY;
      @Override protected void begin() { startX = b_3.l; startY = b_3.m; }
      @Override protected void update(float p) { b_3.e(startX + (x - startX) * p, startY + (y - startY) * p); }
      protected void c(float p) {}
    }, duration, interp);
  }
  public static Action a() { return now(actor -> actor.remove()); }
  /**
   * A new instance is built by reflection on each call, where libGDX's Actions.action takes one
   * from a pool and sets that pool on it.
   */
  public static <T extends Action> T a(Class<T> type) {
    try { return type.getDeclaredConstructor().newInstance(); } catch (ReflectiveOperationException e) { throw new IllegalArgumentException(e); }
  }
  private static RelativeTemporalAction timed(RelativeTemporalAction action, float duration, com.badlogic.gdx.math.c interp) { action.f = duration; action.interpolation = interp; return action; }
  private static Action now(Consumer<b_2> run) { return new Action() { public boolean a(float delta) { run.accept(b_3); return true; } }; }
}
