// Stand-in for libGDX's ShapeRenderer: accepts the matrix, begin, colour, rect and end calls and draws nothing.
package com.badlogic.gdx.graphics.glutils;
public class ShapeRenderer {
  public ShapeRenderer() {}
  public void a(com.badlogic.gdx.math.Matrix4 m) {} public void a(ShapeRenderer.ShapeType type) {} public void a(com.badlogic.gdx.graphics.b color) {}
  public void a(float x, float y, float w, float h) {} public void a() {}
  /**
   * Only Filled exists here; libGDX's ShapeType also has Point and Line.
   */
  public enum ShapeType { Filled }
}
