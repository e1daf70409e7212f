package com.badlogic.gdx.scenes.scene2d.actions;
public class Actions extends com.badlogic.gdx.e.a.a.a {}
