// Stand-in for libGDX's TextureAtlas: reads the .atlas text (pages; regions with xy/size or bounds, split and pad) and finds regions and nine-patches by name; draws nothing.
package com.badlogic.gdx.graphics.g2d;
import java.util.HashMap;
import java.util.Map;
public class TextureAtlas {
  private static class Region { final TextureRegion region = new TextureRegion(); int[] split, pad; }
  private final Map<String, Region> regions = new HashMap<>();
  public TextureAtlas(com.badlogic.gdx.c.a file) {
    com.badlogic.gdx.graphics.Texture page = null;
    Region region = null;
    boolean pageNext = true;
    for (String raw : file.m().split("\r?\n")) {
      String line = raw.trim();
      int colon = line.indexOf(':');
      if (line.isEmpty()) {
        pageNext = true; region = null;
      } else if (colon < 0 && pageNext) {
        page = new com.badlogic.gdx.graphics.Texture(file.parent().child(line)); pageNext = false;
      } else if (colon < 0) {
        region = new Region(); region.region.y = page; regions.putIfAbsent(line, region);
      } else if (region != null) {
        String key = line.substring(0, colon).trim(), value = line.substring(colon + 1);
        if (key.equals("size")) { int[] v = ints(value); region.region.D = v[0]; region.region.E = v[1]; }
        else if (key.equals("bounds")) { int[] v = ints(value); region.region.D = v[2]; region.region.E = v[3]; }
        else if (key.equals("split")) region.split = ints(value);
        else if (key.equals("pad")) region.pad = ints(value);
      }
    }
  }
  private static int[] ints(String value) {
    String[] parts = value.split(",");
    int[] v = new int[parts.length];
    for (int i = 0; i < parts.length; i++) v[i] = Integer.parseInt(parts[i].trim());
    return v;
  }
  public TextureRegion a(String name) { Region r = regions.get(name); return r == null ? null : r.region; }
  public NinePatch b(String name) {
    Region r = regions.get(name);
    // An unknown name throws here, where libGDX's createPatch returns null; a region without split
    // throws in both.
    if (r == null || r.split == null) throw new IllegalArgumentException("No nine-patch region in the atlas: " + name);
    NinePatch patch = new NinePatch(r.region, r.split[0], r.split[1], r.split[2], r.split[3]);
    if (r.pad != null) { patch.j = r.pad[0]; patch.k = r.pad[1]; patch.l = r.pad[2]; patch.m = r.pad[3]; }
    return patch;
  }
}
