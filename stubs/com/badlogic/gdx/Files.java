package com.badlogic.gdx;
public interface Files { com.badlogic.gdx.files.FileHandle b(String path); com.badlogic.gdx.c.a c(String path); }
