package com.badlogic.gdx.e.a.a;
public class g extends com.badlogic.gdx.e.a.a_2 { public boolean a(float delta) { return false; } public void a(com.badlogic.gdx.e.a.a_2 action) {} }
