package com.badlogic.gdx.utils;
public abstract class s<T> {
  protected abstract T a(); public T c() { return null; } public void a(T object) {}
  public interface a { void a(); }
}
