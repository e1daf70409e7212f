// Stand-in for libGDX's Actor under its short name: the kept Actor holds the members; draws nothing.
package com.badlogic.gdx.e.a;
public class b_2 extends com.badlogic.gdx.scenes.scene2d.Actor {}
