// Stand-in for libGDX's Action (short name): acts on the actor it was added to (b(actor) sets it, c()/d() read it); not pooled.
package com.badlogic.gdx.scenes.scene2d;
import com.badlogic.gdx.e.a.b_2;
public abstract class Action {
  public b_2 b_3;
  public abstract boolean a(float delta);
  public void b(b_2 actor) { b_3 = actor; }
  /**
   * Target and actor are one field here, while libGDX's Action can target an actor other than its
   * own.
   */
  public b_2 c() { return b_3; } public b_2 d() { return b_3; }
}
