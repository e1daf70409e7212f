// Stand-in for libGDX's AndroidApplicationConfiguration: keeps the one flag the game sets; the stand-in backend reads none.
package com.badlogic.gdx.backends.android;
public class AndroidApplicationConfiguration { public boolean r; }
