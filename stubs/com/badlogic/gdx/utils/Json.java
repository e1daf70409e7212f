// Stand-in for libGDX's Json writer: writes objects of plain values through Android's org.json; no object serialization.
package com.badlogic.gdx.utils;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONStringer;
public class Json {
  public JsonWriter a_3;
  private JSONStringer out;
  private int depth;
  private interface Step { void run() throws JSONException, IOException; }
  private void write(Step step) {
    try { step.run(); } catch (JSONException | IOException e) { throw new GdxRuntimeException("The JSON could not be written", e); }
  }
  public void a(java.io.Writer w) { a_3 = new JsonWriter(); a_3.a = w; out = new JSONStringer(); depth = 0; }
  public void a() { write(() -> out.object()); depth++; }
  public void a(String name) { write(() -> out.key(name).object()); depth++; }
  public void a(String name, Object value) { write(() -> out.key(name).value(value)); }
  public void b() {
    // Text reaches the writer only when the outermost object closes, while libGDX's JsonWriter
    // writes each value as it is added.
    write(() -> { out.endObject(); if (--depth == 0) a_3.a.write(out.toString()); });
  }
  public static class JsonWriter { public java.io.Writer a; }
}
