package com.badlogic.gdx;
public interface ApplicationLogger {}
