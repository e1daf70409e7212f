// Stand-in for libGDX's ApplicationListener: create a(), resize a(w,h), render b(), and the lifecycle calls.
package com.badlogic.gdx;
public interface ApplicationListener {
  void a(); void a(int width, int height); void b();
  void pause(); void resume(); void dispose();
}
