// Stand-in for libGDX's ParallelAction: acts all its actions each frame and is done when all are; not pooled.
package com.badlogic.gdx.scenes.scene2d.actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParallelAction extends Action {
  final List<Action> actions = new ArrayList<>(); private final Set<Action> done = new HashSet<>();
  public boolean a(float delta) {
    for (Action action : new ArrayList<>(actions)) if (!done.contains(action) && action.a(delta)) done.add(action);
    return done.size() == actions.size();
  }
  public void a(Action action) { if (action == null) return; actions.add(action); if (b_3 != null) action.b(b_3); }
  @Override public void b(com.badlogic.gdx.e.a.b_2 actor) { super.b(actor); for (Action action : actions) action.b(actor); }
}
