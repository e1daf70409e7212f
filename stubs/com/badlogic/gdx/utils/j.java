package com.badlogic.gdx.utils;
public class j {
  public JsonWriter a_3;
  public void a(java.io.Writer w) {} public void a() {} public void a(String name) {} public void a(String name, Object value) {} public void b() {}
  public static class JsonWriter { public java.io.Writer a; }
}
