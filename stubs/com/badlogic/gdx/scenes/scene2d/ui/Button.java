// Stand-in for libGDX's Button under its real name: the short class a holds the members; draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;
public class Button extends com.badlogic.gdx.e.a.b.a {
  public Button(ButtonStyle s) { super(s); }
  public static class ButtonStyle extends com.badlogic.gdx.e.a.b.a.a_2 {
    public ButtonStyle(com.badlogic.gdx.scenes.scene2d.utils.Drawable up, com.badlogic.gdx.scenes.scene2d.utils.Drawable down, com.badlogic.gdx.scenes.scene2d.utils.Drawable checked) { super(up, down, checked); }
  }
}
