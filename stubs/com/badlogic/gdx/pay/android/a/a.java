package com.badlogic.gdx.pay.android.a;
public class a implements com.badlogic.gdx.pay.PurchaseManager { public a(android.app.Activity act) {} }
