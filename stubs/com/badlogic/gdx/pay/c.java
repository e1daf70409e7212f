package com.badlogic.gdx.pay;
public class c { public static final c a = null; public String b; }
