// Stand-in for libGDX's JsonValue: a tree over org.json values with name a, first child b_3 and next sibling c_3.
package com.badlogic.gdx.utils;
import java.math.BigDecimal;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;
public class l {
  public String a; public l b_3, c_3;
  private final Object value;
  l(String name, Object v) {
    a = name;
    value = v == JSONObject.NULL ? null : v;
    l last = null;
    if (v instanceof JSONObject) {
      JSONObject o = (JSONObject) v;
      for (Iterator<String> keys = o.keys(); keys.hasNext();) { String key = keys.next(); last = append(last, new l(key, o.opt(key))); }
    } else if (v instanceof JSONArray) {
      JSONArray arr = (JSONArray) v;
      for (int i = 0; i < arr.length(); i++) last = append(last, new l(null, arr.opt(i)));
    }
  }
  private l append(l last, l child) { if (last == null) b_3 = child; else last.c_3 = child; return child; }
  private l need(String name) {
    l child = a(name);
    if (child == null) throw new IllegalArgumentException("No child named " + name);
    return child;
  }
  private Number number() {
    if (value instanceof Number) return (Number) value;
    if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
    // Numeric text goes through BigDecimal, so c() on "1.5" gives 1 here, while libGDX's JsonValue
    // uses Integer.parseInt and throws.
    if (value instanceof String) return new BigDecimal((String) value);
    throw new IllegalStateException(a + " is not a number");
  }
  /**
   * Names match case-sensitively here, while libGDX's JsonValue.get ignores case, so "Speed" finds
   * a child "speed" there but not here.
   */
  public l a(String name) { for (l c = b_3; c != null; c = c.c_3) if (name.equals(c.a)) return c; return null; }
  public boolean b(String name) { return a(name) != null; }
  public String c(String name) { return need(name).a(); }
  public double d(String name) { return need(name).number().doubleValue(); }
  public float e(String name) { return need(name).number().floatValue(); }
  public int f(String name) { return need(name).c(); }
  public String a() { return value == null ? null : String.valueOf(value); }
  public long b() { return number().longValue(); }
  public int c() { return number().intValue(); }
  public boolean d() {
    if (value instanceof Boolean) return (Boolean) value;
    if (value instanceof String) return "true".equalsIgnoreCase((String) value);
    return number().doubleValue() != 0;
  }
}
