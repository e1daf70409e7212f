// Stand-in for libGDX's Label (short name): its text, alignment and font scale p, sized to the measured text when made; draws nothing.
package com.badlogic.gdx.e.a.b;
public class e extends com.badlogic.gdx.e.a.b_2 {
  public float p = 1;
  private CharSequence text; private int align = 8;
  public e(CharSequence text, a style) {
    this.text = text;
    if (style != null && style.font != null) {
      com.badlogic.gdx.graphics.g2d.GlyphLayout layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
      layout.a(style.font, text, 0, text.length(), style.fontColor, 0, align, false, null);
      c(layout.width, layout.height);
    }
  }
  /**
   * The size measured when the label was made is kept, while libGDX's Label lays out again for new
   * text.
   */
  public void a(CharSequence text) { this.text = text; }
  public void setText(CharSequence text) { a(text); }
  public CharSequence getText() { return text; }
  public void a(a style) {}
  public void b(int align) { this.align = align; } public void c(boolean wrap) {} public void i(float scale) { p = scale; } public void b_() {}
  public static class a {
    public com.badlogic.gdx.graphics.g2d.b font; public com.badlogic.gdx.graphics.b fontColor;
    public a(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b color) { this.font = font; fontColor = color; }
  }
}
