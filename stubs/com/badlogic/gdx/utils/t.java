package com.badlogic.gdx.utils;
public class t { public static <T> T b(Class<T> type) { return null; } }
