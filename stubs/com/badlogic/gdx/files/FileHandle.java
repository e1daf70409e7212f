package com.badlogic.gdx.files;
public class FileHandle extends com.badlogic.gdx.c.a {}
