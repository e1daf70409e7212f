// Stand-in for libGDX's Screen: show a(), render a(delta), resize a(w,h), hide b(); pause/resume are left out, as no screen has them.
package com.badlogic.gdx;
public interface Screen { void a(); void a(float delta); void a(int w, int h); void b(); }
