// Stand-in for libGDX's Button (short name): keeps its checked flag r, which a click listener added first toggles; sized from its up drawable; draws nothing.
package com.badlogic.gdx.e.a.b;
public class a extends com.badlogic.gdx.e.a.e {
  public boolean r;
  public a(a_2 style) {
    if (style.up != null) c(style.up.getMinWidth(), style.up.getMinHeight());
    a(new com.badlogic.gdx.e.a.c.c() {
      @Override public void a(com.badlogic.gdx.e.a.f event, float x, float y) { a.this.c(!a.this.r); }
    });
  }
  /**
   * Setting the checked flag fires no change event and the style is ignored, unlike libGDX's
   * Button.
   */
  public void a(a_2 style) {} public void c(boolean checked) { r = checked; }
  public static class a_2 {
    public com.badlogic.gdx.scenes.scene2d.utils.Drawable up;
    public a_2(com.badlogic.gdx.scenes.scene2d.utils.Drawable up, com.badlogic.gdx.scenes.scene2d.utils.Drawable down, com.badlogic.gdx.scenes.scene2d.utils.Drawable checked) { this.up = up; }
  }
}
