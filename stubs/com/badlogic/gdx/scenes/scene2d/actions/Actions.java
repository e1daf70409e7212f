// Stand-in for libGDX's Actions under its real name: the short class a holds the factories; nothing is pooled.
package com.badlogic.gdx.scenes.scene2d.actions;
public class Actions extends com.badlogic.gdx.e.a.a.a {}
