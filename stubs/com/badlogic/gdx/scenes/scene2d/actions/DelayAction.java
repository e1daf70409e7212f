// Stand-in for libGDX's DelayAction: done once its duration has passed, b() starts it again; wraps no other action.
package com.badlogic.gdx.scenes.scene2d.actions;
public class DelayAction extends com.badlogic.gdx.scenes.scene2d.Action {
  public float duration; private float time;
  public boolean a(float delta) { time += delta; return time >= duration; }
  public void b() { time = 0; }
}
