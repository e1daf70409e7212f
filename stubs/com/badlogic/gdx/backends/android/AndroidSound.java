// Stand-in for libGDX's Android Sound: gives each play an id and keeps its volume; makes no sound.
package com.badlogic.gdx.backends.android;
import java.util.LinkedHashMap;
import java.util.Map;
public class AndroidSound implements com.badlogic.gdx.audio.Sound {
  public final Map<Long, Float> volumes = new LinkedHashMap<>();
  private long lastId;
  public long a() { long id = ++lastId; volumes.put(id, 1f); return id; }
  /**
   * Pitch is dropped here, while libGDX passes it to the sound pool.
   */
  public void a(long id, float pitch) {}
  public void b(long id, float volume) { if (volumes.containsKey(id)) volumes.put(id, volume); }
  public void b() { volumes.clear(); }
}
