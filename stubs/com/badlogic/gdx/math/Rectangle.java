// Stand-in for libGDX's Rectangle under its real name; all members are in h.
package com.badlogic.gdx.math;
public class Rectangle extends h { public Rectangle(float x, float y, float w, float hh) { super(x, y, w, hh); } }
