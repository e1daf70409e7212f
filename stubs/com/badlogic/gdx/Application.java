// Stand-in for libGDX's Application (logging and the runnable queue); the Android backend stand-in implements it.
package com.badlogic.gdx;
public interface Application {
  void log(String tag, String msg); void log(String tag, String msg, Throwable t);
  /**
   * Unlike libGDX's Application, there is no error overload taking a Throwable and no debug level.
   */
  void error(String tag, String msg); void postRunnable(Runnable r);
  ApplicationLogger getApplicationLogger(); void setApplicationLogger(ApplicationLogger l);
}
