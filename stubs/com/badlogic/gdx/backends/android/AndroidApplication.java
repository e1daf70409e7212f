package com.badlogic.gdx.backends.android;
public class AndroidApplication extends android.app.Activity implements com.badlogic.gdx.Application {
  public void initialize(com.badlogic.gdx.ApplicationListener l, AndroidApplicationConfiguration c) {}
  public void log(String tag, String msg) {} public void log(String tag, String msg, Throwable t) {}
  public void error(String tag, String msg) {} public void postRunnable(Runnable r) {}
  public com.badlogic.gdx.ApplicationLogger getApplicationLogger() { return null; } public void setApplicationLogger(com.badlogic.gdx.ApplicationLogger l) {}
}
