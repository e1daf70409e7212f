// Stand-in for libGDX's GdxRuntimeException.
package com.badlogic.gdx.utils;
/**
 * Unlike libGDX's class, which also has a constructor taking only a cause, this stub needs a
 * message in every constructor.
 */
public class GdxRuntimeException extends RuntimeException {
  public GdxRuntimeException(String message) { super(message); }
  public GdxRuntimeException(String message, Throwable cause) { super(message, cause); }
}
