// Stand-in for libGDX's Pool: obtain c() reuses freed objects or makes one with a(); free a(T) resets Poolables; no size limit.
package com.badlogic.gdx.utils;
import java.util.ArrayList;
public abstract class s<T> {
  private final ArrayList<T> free = new ArrayList<>();
  protected abstract T a();
  public T c() { return free.isEmpty() ? a() : free.remove(free.size() - 1); }
  public void a(T object) {
    if (object == null) throw new IllegalArgumentException("A null object can't go back to the pool");
    if (object instanceof a) ((a) object).a();
    free.add(object);
  }
  public interface a { void a(); }
}
