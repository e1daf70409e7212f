// Stand-in for libGDX's Align: the one constant the game reads.
package com.badlogic.gdx.utils;
public class Align { public static final int center = 1; }
