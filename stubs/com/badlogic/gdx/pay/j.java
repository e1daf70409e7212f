package com.badlogic.gdx.pay;
public interface j { void a(); void b(); void c(); void a(l t); void a(l[] ts); void a(Throwable e); void b(Throwable e); }
