// Stand-in for libGDX's ParallelAction: acts all its actions each frame and is done when all are; not pooled.
package com.badlogic.gdx.e.a.a;
import com.badlogic.gdx.e.a.a_2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
public class g extends a_2 {
  final List<a_2> actions = new ArrayList<>(); private final Set<a_2> done = new HashSet<>();
  public boolean a(float delta) {
    for (a_2 action : new ArrayList<>(actions)) if (!done.contains(action) && action.a(delta)) done.add(action);
    return done.size() == actions.size();
  }
  public void a(a_2 action) { if (action == null) return; actions.add(action); if (b_3 != null) action.b(b_3); }
  @Override public void b(com.badlogic.gdx.e.a.b_2 actor) { super.b(actor); for (a_2 action : actions) action.b(actor); }
}
