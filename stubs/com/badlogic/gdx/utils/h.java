package com.badlogic.gdx.utils;
public class h extends RuntimeException {}
