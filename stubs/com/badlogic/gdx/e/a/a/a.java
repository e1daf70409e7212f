// Stand-in for libGDX's Actions (short name): the sequence, parallel, delay, visible, move, scale, rotate, alpha and remove actions the game asks for; nothing is pooled.
package com.badlogic.gdx.e.a.a;
import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;
import java.util.function.Consumer;
public class a {
  public static m a(a_2... actions) { m sequence = new m(); for (a_2 action : actions) sequence.a(action); return sequence; }
  public static g b(a_2... actions) { g parallel = new g(); for (a_2 action : actions) parallel.a(action); return parallel; }
  public static c b(float duration) { c delay = new c(); delay.duration = duration; return delay; }
  public static a_2 a(boolean visible) { return now(actor -> actor.a(visible)); }
  public static a_2 a(float degrees) { return now(actor -> actor.g(degrees)); }
  public static a_2 a(com.badlogic.gdx.math.c interp) { return a(0f, 0.15f, interp); }
  public static a_2 a(float x, float y) { return now(actor -> actor.e(x, y)); }
  public static a_2 a(float x, float y, float duration) {
    return timed(new h() { protected void c(float p) { b_3.e(b_3.l + x * p, b_3.m + y * p); } }, duration, null);
  }
  public static a_2 a(float alpha, float duration, com.badlogic.gdx.math.c interp) {
    return timed(new h() {
      float start;
      @Override protected void begin() { start = b_3.o.L; }
      @Override protected void update(float p) { b_3.o.L = start + (alpha - start) * p; }
      protected void c(float p) {}
    }, duration, interp);
  }
  public static f a(float x, float y, float duration, com.badlogic.gdx.math.c interp) { f move = new f(); move.a(x, y); timed(move, duration, interp); return move; }
  public static a_2 b(float x, float y, float duration, com.badlogic.gdx.math.c interp) {
    return timed(new h() { protected void c(float p) { b_3.a(b_3.f_2 + x * p, b_3.g_3 + y * p); } }, duration, interp);
  }
  public static a_2 c(float x, float y, float duration, com.badlogic.gdx.math.c interp) {
    return timed(new h() {
      float startX, startY;
      @Override protected void begin() { startX = b_3.l; startY = b_3.m; }
      @Override protected void update(float p) { b_3.e(startX + (x - startX) * p, startY + (y - startY) * p); }
      protected void c(float p) {}
    }, duration, interp);
  }
  public static a_2 a() { return now(actor -> actor.remove()); }
  public static <T extends a_2> T a(Class<T> type) {
    try { return type.getDeclaredConstructor().newInstance(); } catch (ReflectiveOperationException e) { throw new IllegalArgumentException(e); }
  }
  private static h timed(h action, float duration, com.badlogic.gdx.math.c interp) { action.f = duration; action.interpolation = interp; return action; }
  private static a_2 now(Consumer<b_2> run) { return new a_2() { public boolean a(float delta) { run.accept(b_3); return true; } }; }
}
