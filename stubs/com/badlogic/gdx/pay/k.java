package com.badlogic.gdx.pay;
public class k {
  public static boolean b() { return false; } public static boolean c() { return false; }
  public static void a(j observer, i config) {} public static c b(String id) { return null; } public static void a(String id) {} public static void e() {}
  public static void a(PurchaseManager m) {}
}
