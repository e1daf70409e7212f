// Stand-in for libGDX's ApplicationLogger; holds no members, as the game only passes it around.
package com.badlogic.gdx;
public interface ApplicationLogger {}
