package com.badlogic.gdx.math;
public class Rectangle extends h { public Rectangle(float x, float y, float w, float hh) {} }
