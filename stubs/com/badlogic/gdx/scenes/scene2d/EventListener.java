// Stand-in for libGDX's EventListener: handles an event fired at its actor and says whether it took it; no capture phase.
package com.badlogic.gdx.scenes.scene2d;
import com.badlogic.gdx.e.a.f;
public interface EventListener { boolean handle(f event); }
