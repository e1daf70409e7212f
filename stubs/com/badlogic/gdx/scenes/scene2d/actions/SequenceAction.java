// Stand-in for libGDX's SequenceAction: acts its actions one after another and is done after the last; not pooled.
package com.badlogic.gdx.scenes.scene2d.actions;

public class SequenceAction extends ParallelAction {
  private int index;
  public SequenceAction() {}
  @Override public boolean a(float delta) {
    if (index < actions.size() && actions.get(index).a(delta)) index++;
    return index >= actions.size();
  }
}
