package com.badlogic.gdx.utils.viewport;
public class ScreenViewport extends Viewport { public ScreenViewport() {} }
