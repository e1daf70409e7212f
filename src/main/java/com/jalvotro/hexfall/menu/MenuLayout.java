/*
 * Both factors are public, static and mutable; any write changes every later layout that reads
 * them.
 */
package com.jalvotro.hexfall.menu;

/**
 * Menu item layout factors used by GameScreen: the item height as a share of the HUD height, and
 * how far an item hangs below its slot's top, as a share of its own height.
 */
public final class MenuLayout {
	public static float itemHeight = 1.0f;
	public static float itemOffset = 1.0f;
}
