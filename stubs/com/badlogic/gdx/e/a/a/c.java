// Stand-in for libGDX's DelayAction: done once its duration has passed, b() starts it again; wraps no other action.
package com.badlogic.gdx.e.a.a;
public class c extends com.badlogic.gdx.e.a.a_2 {
  float duration; private float time;
  public boolean a(float delta) { time += delta; return time >= duration; }
  public void b() { time = 0; }
}
