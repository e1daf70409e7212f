// Stand-in for libGDX's InputMultiplexer (short names): offers each event to its processors in order until one handles it.
package com.badlogic.gdx;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
public class i implements j {
  private final List<j> processors;
  /**
   * The processors are fixed at construction here; libGDX's InputMultiplexer can also add and
   * remove them later.
   */
  public i(j... ps) { processors = new ArrayList<>(Arrays.asList(ps)); }
  private boolean offer(Predicate<j> event) {
    for (j p : new ArrayList<>(processors)) if (event.test(p)) return true;
    return false;
  }
  public boolean a(int k) { return offer(p -> p.a(k)); } public boolean b(int k) { return offer(p -> p.b(k)); }
  public boolean a(char c) { return offer(p -> p.a(c)); }
  public boolean a(int x, int y, int pt, int b) { return offer(p -> p.a(x, y, pt, b)); }
  public boolean b(int x, int y, int pt, int b) { return offer(p -> p.b(x, y, pt, b)); }
  public boolean a(int x, int y, int pt) { return offer(p -> p.a(x, y, pt)); }
  public boolean a(int x, int y) { return offer(p -> p.a(x, y)); } public boolean c(int a) { return offer(p -> p.c(a)); }
}
