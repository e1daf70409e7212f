package com.badlogic.gdx.pay;
public class f { public f a(g type) { return this; } public f a(String id) { return this; } }
