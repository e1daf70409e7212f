package com.badlogic.gdx;
public interface Graphics { int a(); int b(); float e(); }
