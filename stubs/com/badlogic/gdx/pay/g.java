package com.badlogic.gdx.pay;
public enum g { ENTITLEMENT }
