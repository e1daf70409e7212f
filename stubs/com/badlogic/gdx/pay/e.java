package com.badlogic.gdx.pay;
public class e extends RuntimeException {}
