// Stand-in for libGDX's InputProcessor under its short names (keyDown a(int), keyUp b(int), touchDown a(x,y,p,b), touchUp b(x,y,p,b), touchDragged a(x,y,p)).
package com.badlogic.gdx;
public interface j {
  boolean a(int keycode); boolean b(int keycode); boolean a(char c);
  boolean a(int x, int y, int p, int b); boolean b(int x, int y, int p, int b);
  boolean a(int x, int y, int p); boolean a(int x, int y); boolean c(int amount);
}
