// Stand-in for libGDX's InputEvent under its real name: the short class f holds the members; stages fire these (touches only, no keys).
package com.badlogic.gdx.scenes.scene2d;
public class InputEvent extends com.badlogic.gdx.e.a.f {}
