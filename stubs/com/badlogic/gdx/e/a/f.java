// Stand-in for libGDX's InputEvent (short name): a touch's type, pointer, button and listener actor c, with x,y local to c; no key or scroll events.
package com.badlogic.gdx.e.a;
public class f {
  public static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, CANCEL = 3;
  public b_2 c; public int type, pointer, button; public float x, y;
}
