// Stand-in for libGDX's BitmapFont (short name): reads the .fnt text (line height, base, glyph advances) so text can be measured, keeps scale and colour; draws nothing.
package com.badlogic.gdx.graphics.g2d;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
public class b {
  public BitmapFontData a; public BitmapFontCache c;
  final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(0xffffffff);
  /**
   * The empty data has no glyphs and a zero line height, while libGDX's no-argument BitmapFont
   * loads its built-in default font.
   */
  public b() { a = new BitmapFontData(""); c = new BitmapFontCache(this); }
  b(com.badlogic.gdx.c.a fontFile) { a = new BitmapFontData(fontFile.m()); c = new BitmapFontCache(this); }
  public void a(com.badlogic.gdx.graphics.b tint) { a(tint.I, tint.J, tint.K, tint.L); }
  public void a(float r, float g, float bl, float al) { color.I = r; color.J = g; color.K = bl; color.L = al; }
  public static class BitmapFontData {
    private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");
    public float h;
    float lineHeight, base, scaleX = 1, scaleY = 1;
    private final Map<Integer, Float> advances = new HashMap<>();
    BitmapFontData(String fnt) {
      for (String line : fnt.split("\r?\n")) {
        String tag = line.trim().split("\\s+", 2)[0];
        Map<String, String> values = new HashMap<>();
        for (Matcher m = PAIR.matcher(line); m.find(); ) values.put(m.group(1), m.group(2));
        if (tag.equals("common")) { lineHeight = Float.parseFloat(values.get("lineHeight")); base = Float.parseFloat(values.get("base")); }
        else if (tag.equals("char")) advances.put(Integer.parseInt(values.get("id")), Float.parseFloat(values.get("xadvance")));
      }
      h = lineHeight;
    }
    /**
     * A zero scale is accepted here; libGDX's setScale throws IllegalArgumentException for it.
     */
    public void a(float sx, float sy) { scaleX = sx; scaleY = sy; h = lineHeight * sy; }
    float advance(char ch) { Float adv = advances.get((int) ch); return adv == null ? 0 : adv * scaleX; }
  }
}
