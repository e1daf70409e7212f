// Stand-in for libGDX's Array: a java.util list with add a(T) and first c(); none of libGDX's own storage.
package com.badlogic.gdx.utils;
public class Array<T> extends java.util.ArrayList<T> {
  public void a(T v) { add(v); }
  public T c() { if (isEmpty()) throw new IllegalStateException("No first item in an empty list"); return get(0); }
}
