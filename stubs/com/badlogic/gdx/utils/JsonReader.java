// Stand-in for libGDX's JsonReader: parses with Android's org.json (which also takes unquoted names and strings).
package com.badlogic.gdx.utils;
import org.json.JSONException;
import org.json.JSONTokener;
public class JsonReader {
  public l a(String json) {
    // Invalid text throws GdxRuntimeException here, while libGDX's JsonReader throws
    // SerializationException.
    try { return new l(null, new JSONTokener(json).nextValue()); } catch (JSONException e) { throw new GdxRuntimeException("The text is not valid JSON", e); }
  }
  public l a(com.badlogic.gdx.c.a file) { return a(file.m()); }
}
