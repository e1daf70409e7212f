package com.badlogic.gdx.e.a;
public class f { public com.badlogic.gdx.e.a.b_2 c; }
