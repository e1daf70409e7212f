// Stand-in for libGDX's ParticleEffect: reads emitter names, durations, tints and image names from a .party text and times the effect; simulates and draws no particles.
package com.badlogic.gdx.graphics.g2d;
import com.badlogic.gdx.utils.Array;
public class ParticleEffect {
  public Array<Emitter> a = new Array<>();
  private float elapsed, scale = 1;
  public ParticleEffect() {}
  ParticleEffect(ParticleEffect prototype) {
    for (Emitter from : prototype.a) {
      Emitter to = new Emitter(from.name);
      to.duration = from.duration; to.image = from.image;
      to.f_2.a = from.f_2.a.clone(); to.f_2.b = from.f_2.b.clone();
      a.add(to);
    }
    scale = prototype.scale;
  }
  public void a(com.badlogic.gdx.c.a effectFile, com.badlogic.gdx.c.a imagesDir) {
    a.clear();
    Emitter emitter = null;
    String section = "";
    for (String raw : effectFile.m().split("\r?\n")) {
      String line = raw.trim();
      int colon = line.indexOf(':');
      if (line.isEmpty()) { section = ""; continue; }
      if (line.startsWith("- ") && line.endsWith(" -")) { section = line.substring(2, line.length() - 2); continue; }
      if (colon < 0) {
        if (section.startsWith("Image Path") && emitter != null) {
          emitter.image = emitter.image == null ? line : emitter.image + "\n" + line;
          if (section.equals("Image Path")) section = "";
        } else {
          emitter = new Emitter(line); a.add(emitter); section = "";
        }
        continue;
      }
      if (emitter == null) continue;
      String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
      // Only lowMin is read, while libGDX picks each run's duration between lowMin and lowMax.
      if (section.equals("Duration") && key.equals("lowMin")) emitter.duration = Float.parseFloat(value) / 1000f;
      else if (section.equals("Tint") && key.equals("colorsCount")) emitter.f_2.a = new float[Integer.parseInt(value)];
      else if (section.equals("Tint") && key.equals("timelineCount")) emitter.f_2.b = new float[Integer.parseInt(value)];
      else if (section.equals("Tint") && key.startsWith("colors")) emitter.f_2.a[Integer.parseInt(key.substring(6))] = Float.parseFloat(value);
      else if (section.equals("Tint") && key.startsWith("timeline")) emitter.f_2.b[Integer.parseInt(key.substring(8))] = Float.parseFloat(value);
    }
    // A file with no emitters gets one named default here, which libGDX does not add.
    if (a.isEmpty()) a.add(new Emitter("default"));
  }
  public void a(float scale) { this.scale *= scale; }
  public void a(Batch batch, float delta) { elapsed += delta; }
  public boolean c() {
    float duration = 0;
    for (Emitter emitter : a) duration = Math.max(duration, emitter.duration);
    // Completion is only elapsed time against the longest duration, while libGDX also waits for
    // live particles and never completes continuous emitters.
    return elapsed >= duration;
  }
  public void a() { elapsed = 0; }
  public static class Emitter {
    public final String name; float duration; String image; float x, y;
    public Tint f_2 = new Tint();
    Emitter(String name) { this.name = name; }
    public void a(float x, float y) { this.x = x; this.y = y; }
  }
  public static class Tint { public float[] a = { 1, 1, 1 }, b = { 0 }; }
}
