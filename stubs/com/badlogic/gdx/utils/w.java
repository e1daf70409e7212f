package com.badlogic.gdx.utils;
public enum w { fit }
