package com.badlogic.gdx.pay;
public interface PurchaseManager {}
