package com.badlogic.gdx.graphics.g2d;
public class d {
  public void a(b font, CharSequence str, int start, int end, com.badlogic.gdx.graphics.b color, float targetWidth, int halign, boolean wrap, String truncate) {}
}
