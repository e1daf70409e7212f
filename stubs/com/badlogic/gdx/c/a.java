package com.badlogic.gdx.c;
public class a {
  public boolean d() { return false; } public String m() { return null; } public byte[] n() { return null; }
  public boolean o() { return false; } public java.io.Writer c(String charset) { return null; } public void a(byte[] bytes) {}
}
