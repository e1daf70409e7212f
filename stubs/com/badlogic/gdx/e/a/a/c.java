package com.badlogic.gdx.e.a.a;
public class c extends com.badlogic.gdx.e.a.a_2 { public boolean a(float delta) { return false; } }
