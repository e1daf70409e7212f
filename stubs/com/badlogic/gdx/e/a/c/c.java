// Stand-in for libGDX's ClickListener (short name): arms on touch down a(..,int,int), fires clicked a(event,x,y) when the touch comes up b(..) over its actor, exit a(..,actor) when a drag leaves it; no tap-square or double-tap handling.
package com.badlogic.gdx.e.a.c;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.f;
public class c implements com.badlogic.gdx.scenes.scene2d.EventListener {
  private int pressedPointer = -1; private boolean over;
  public boolean handle(f event) {
    switch (event.type) {
      case f.TOUCH_DOWN: return a(event, event.x, event.y, event.pointer, event.button);
      case f.TOUCH_UP: b(event, event.x, event.y, event.pointer, event.button); return true;
      case f.TOUCH_DRAGGED:
        if (event.pointer == pressedPointer && over && event.c.hit(event.x, event.y) == null) { over = false; a(event, event.x, event.y, event.pointer, (b_2) null); }
        return true;
      default: pressedPointer = -1; return false;
    }
  }
  public void a(f e, float x, float y) {}
  public void a(f e, float x, float y, int pointer, b_2 other) {}
  public boolean a(f e, float x, float y, int pointer, int button) {
    if (pressedPointer != -1) return false;
    pressedPointer = pointer; over = true;
    return true;
  }
  public void b(f e, float x, float y, int pointer, int button) {
    if (pointer != pressedPointer) return;
    pressedPointer = -1;
    // The release must land on the actor itself, while libGDX's ClickListener also accepts one
    // within its tap square.
    if (e.c.hit(x, y) != null) a(e, x, y);
  }
}
