// Stand-in for libGDX's Group (short name): ordered children (later ones on top) that act, hit and join the stage with it; draws nothing.
package com.badlogic.gdx.e.a;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.List;
public class e extends b_2 {
  private final List<b_2> children = new ArrayList<>();
  public e() {}
  public void b(b_2 actor) {
    if (actor.b_3 != null) actor.b_3.removeActor(actor);
    children.add(actor); actor.b_3 = this; actor.a(getStage());
  }
  public boolean removeActor(Actor actor) {
    if (!children.remove(actor)) return false;
    // No unfocus is asked of the stage, so its touch focuses on the removed actor remain, while
    // libGDX's Group calls stage.unfocus here.
    actor.b_3 = null; actor.a((h) null);
    return true;
  }
  public List<b_2> getChildren() { return children; }
  @Override public void a(h stage) { super.a(stage); for (b_2 child : new ArrayList<>(children)) child.a(stage); }
  @Override public void act(float delta) { super.act(delta); for (b_2 child : new ArrayList<>(children)) child.act(delta); }
  @Override public Actor hit(float x, float y) {
    if (!isVisible()) return null;
    for (int i = children.size() - 1; i >= 0; i--) {
      b_2 child = children.get(i);
      float[] p = child.parentToLocal(x, y);
      Actor hit = child.hit(p[0], p[1]);
      if (hit != null) return hit;
    }
    return super.hit(x, y);
  }
}
