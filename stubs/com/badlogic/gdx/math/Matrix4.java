package com.badlogic.gdx.math;
public class Matrix4 { public Matrix4 a(float w, float h) { return this; } }
