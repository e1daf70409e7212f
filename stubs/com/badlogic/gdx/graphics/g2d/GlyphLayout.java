// Stand-in for libGDX's GlyphLayout: measures a text with the font's advances and line height; lays out no glyphs for drawing.
package com.badlogic.gdx.graphics.g2d;
public class GlyphLayout {
  public float width, height;
  public void a(b font, CharSequence str, int start, int end, com.badlogic.gdx.graphics.b color, float targetWidth, int halign, boolean wrap, String truncate) {
    // Wrapping at targetWidth and alignment are ignored here, unlike libGDX's GlyphLayout.
    float line = 0; int lines = 1; width = 0;
    for (int i = start; i < end; i++) {
      char ch = str.charAt(i);
      if (ch == '\n') { width = Math.max(width, line); line = 0; lines++; } else line += font.a.advance(ch);
    }
    width = Math.max(width, line); height = lines * font.a.h;
  }
}
