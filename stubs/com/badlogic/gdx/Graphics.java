// Stand-in for libGDX's Graphics: width a(), height b() and frame delta e() only; no display behind it.
package com.badlogic.gdx;
public interface Graphics { int a(); int b(); float e(); }
