package com.badlogic.gdx.e.a.a;
public class f extends h { public float d, e; public void a(float x, float y) {} protected void c(float p) {} }
