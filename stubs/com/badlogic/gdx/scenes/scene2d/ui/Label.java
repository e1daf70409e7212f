// Stand-in for libGDX's Label under its real name: the short class e holds the members (setText included); draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;
public class Label extends com.badlogic.gdx.e.a.b.e {
  public Label(CharSequence text, LabelStyle style) { super(text, style); }
  public static class LabelStyle extends com.badlogic.gdx.e.a.b.e.a {
    public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, com.badlogic.gdx.graphics.Color color) { super(font, color); }
  }
}
