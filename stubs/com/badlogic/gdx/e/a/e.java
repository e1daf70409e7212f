package com.badlogic.gdx.e.a;
public class e extends com.badlogic.gdx.e.a.b_2 { public e() {} public void b(b_2 actor) {} }
