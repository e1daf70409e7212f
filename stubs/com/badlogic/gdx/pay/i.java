package com.badlogic.gdx.pay;
public class i { public void a(f offer) {} }
