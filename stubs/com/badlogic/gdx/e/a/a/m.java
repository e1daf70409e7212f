// Stand-in for libGDX's SequenceAction: acts its actions one after another and is done after the last; not pooled.
package com.badlogic.gdx.e.a.a;
public class m extends g {
  private int index;
  public m() {}
  @Override public boolean a(float delta) {
    if (index < actions.size() && actions.get(index).a(delta)) index++;
    return index >= actions.size();
  }
}
