// Stand-in for libGDX's EventListener: handles an event fired at its actor and says whether it took it; no capture phase.
package com.badlogic.gdx.e.a;
public interface EventListener { boolean handle(f event); }
