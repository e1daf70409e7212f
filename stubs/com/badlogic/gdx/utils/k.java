package com.badlogic.gdx.utils;
public class k { public l a(String json) { return null; } public l a(com.badlogic.gdx.c.a file) { return null; } }
