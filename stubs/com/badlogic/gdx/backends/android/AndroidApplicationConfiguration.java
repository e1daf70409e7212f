package com.badlogic.gdx.backends.android;
public class AndroidApplicationConfiguration { public boolean r; }
