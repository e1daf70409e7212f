// Stand-in for libGDX's Matrix4: holds no values, as nothing is drawn; a(w,h) (an ortho set-up) does nothing.
package com.badlogic.gdx.math;
public class Matrix4 { public Matrix4 a(float w, float h) { return this; } }
