package com.badlogic.gdx.e.a;
public interface EventListener {}
