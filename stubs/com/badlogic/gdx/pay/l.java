package com.badlogic.gdx.pay;
public class l { public String a, h; public boolean a() { return false; } }
