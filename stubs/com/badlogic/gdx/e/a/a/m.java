package com.badlogic.gdx.e.a.a;
public class m extends g { public m() {} }
