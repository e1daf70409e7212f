package com.badlogic.gdx.e.a.a;
import com.badlogic.gdx.e.a.a_2;
public class a {
  public static m a(a_2... actions) { return null; }
  public static g b(a_2... actions) { return null; }
  public static c b(float duration) { return null; }
  public static a_2 a(boolean visible) { return null; }
  public static a_2 a(float degrees) { return null; }
  public static a_2 a(com.badlogic.gdx.math.c interp) { return null; }
  public static a_2 a(float x, float y) { return null; }
  public static a_2 a(float x, float y, float duration) { return null; }
  public static a_2 a(float alpha, float duration, com.badlogic.gdx.math.c interp) { return null; }
  public static f a(float x, float y, float duration, com.badlogic.gdx.math.c interp) { return null; }
  public static a_2 b(float x, float y, float duration, com.badlogic.gdx.math.c interp) { return null; }
  public static a_2 c(float x, float y, float duration, com.badlogic.gdx.math.c interp) { return null; }
  public static a_2 a() { return null; }
  public static <T extends a_2> T a(Class<T> type) { return null; }
}
