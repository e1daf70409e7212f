package com.badlogic.gdx;
public interface ApplicationListener {}
