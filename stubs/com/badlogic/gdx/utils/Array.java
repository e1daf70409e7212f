package com.badlogic.gdx.utils;
public class Array<T> { public void a(T v) {} public T c() { return null; } }
