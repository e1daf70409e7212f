package com.badlogic.gdx.scenes.scene2d;
public class InputEvent extends com.badlogic.gdx.e.a.f {}
