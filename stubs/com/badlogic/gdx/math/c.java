package com.badlogic.gdx.math;
public class c { public static c e, g, r, x; }
