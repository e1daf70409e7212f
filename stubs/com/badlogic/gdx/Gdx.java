// Stand-in for libGDX's Gdx (the engine's static entry points); filled by the Android backend stand-in.
package com.badlogic.gdx;
public final class Gdx {
  public static Application app; public static Files files; public static Graphics graphics;
  public static GL20 gl; public static Input input; public static Audio audio;
}
