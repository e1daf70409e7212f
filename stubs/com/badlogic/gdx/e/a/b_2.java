package com.badlogic.gdx.e.a;
public class b_2 extends com.badlogic.gdx.scenes.scene2d.Actor {}
