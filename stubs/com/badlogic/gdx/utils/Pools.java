// Stand-in for libGDX's Pools: obtain b(Class) from a per-class pool that creates by reflection.
package com.badlogic.gdx.utils;
import java.util.HashMap;
import java.util.Map;
public class Pools {
  private static final Map<Class<?>, s<?>> pools = new HashMap<>();
  @SuppressWarnings("unchecked")
  public static synchronized <T> T b(Class<T> type) {
    s<T> pool = (s<T>) pools.computeIfAbsent(type, k -> new s<T>() {
      protected T a() {
        // setAccessible is never called, so a constructor this package can't reach fails here,
        // while libGDX's ReflectionPool makes it accessible.
        try { return type.getDeclaredConstructor().newInstance(); }
        catch (ReflectiveOperationException e) { throw new GdxRuntimeException("No new " + type.getName() + " could be made for the pool", e); }
      }
    });
    return pool.c();
  }
}
