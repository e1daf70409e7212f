// Stand-in for libGDX's Stage (short name): a root group acted each frame; touches become events on the hit actor, bubbling to its ancestors, then go to the listeners that took the touch down; draws nothing.
package com.badlogic.gdx.e.a;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.util.ArrayList;
import java.util.List;

public class h implements com.badlogic.gdx.j {
  private static class Focus {
    final EventListener listener; final b_2 actor; final int pointer, button;
    Focus(EventListener listener, b_2 actor, int pointer, int button) { this.listener = listener; this.actor = actor; this.pointer = pointer; this.button = button; }
  }
  public com.badlogic.gdx.utils.viewport.Viewport b;
  private final e root = new e();
  private final List<Focus> focuses = new ArrayList<>();
  public h(com.badlogic.gdx.utils.viewport.Viewport v) {
    b = v; root.a(this);
    if (Gdx.graphics != null) v.a(Gdx.graphics.a(), Gdx.graphics.b(), true);
  }
  public e getRoot() { return root; }
  public void a(b_2 actor) { root.b(actor); }
  public void a(float delta) { root.act(delta); }
  public void a() {}
  public Vector2 a(Vector2 screen) { return b.a(screen); }
  private static InputEvent event(int type, b_2 actor, float[] local, int pointer, int button) {
    InputEvent event = new InputEvent();
    event.type = type; event.c = actor; event.x = local[0]; event.y = local[1]; event.pointer = pointer; event.button = button;
    return event;
  }
  private boolean toFocuses(int type, int x, int y, int pointer, boolean release) {
    Vector2 p = a(new Vector2(x, y));
    boolean any = false;
    for (Focus focus : new ArrayList<>(focuses)) {
      if (focus.pointer != pointer) continue;
      if (release) focuses.remove(focus);
      focus.listener.handle(event(type, focus.actor, focus.actor.stageToLocal(p.x, p.y), pointer, focus.button));
      any = true;
    }
    return any;
  }
  public boolean a(int x, int y, int pointer, int button) {
    // A new touch down first cancels and drops any focus still held by the same pointer, which
    // libGDX's Stage does not do.
    toFocuses(f.CANCEL, x, y, pointer, true);
    Vector2 p = a(new Vector2(x, y));
    Actor hit = root.hit(p.x, p.y);
    if (hit == null) return false;
    boolean handled = false;
    for (Actor actor = hit; actor != null; actor = actor.b_3) {
      float[] local = actor.stageToLocal(p.x, p.y);
      // Only this bubble pass runs, while libGDX's Stage first sends a capture pass from the root
      // down.
      for (EventListener listener : new ArrayList<>(actor.getListeners())) {
        if (listener.handle(event(f.TOUCH_DOWN, (b_2) actor, local, pointer, button))) {
          handled = true; focuses.add(new Focus(listener, (b_2) actor, pointer, button));
        }
      }
    }
    return handled;
  }
  public boolean b(int x, int y, int pointer, int button) { return toFocuses(f.TOUCH_UP, x, y, pointer, true); }
  public boolean a(int x, int y, int pointer) { return toFocuses(f.TOUCH_DRAGGED, x, y, pointer, false); }
  /**
   * Key and typed-character input is declined here, whereas libGDX's Stage passes it to the
   * keyboard-focus actor.
   */
  public boolean a(int keycode) { return false; } public boolean b(int keycode) { return false; } public boolean a(char c) { return false; }
  public boolean a(int x, int y) { return false; } public boolean c(int amount) { return false; }
}
