/*
 * Callback that receives an actor once that actor has been removed.
 */
package com.jalvotro.hexfall.animation;

import com.badlogic.gdx.e.a.b_2;

public interface ActorRemovalListener {
	void onActorRemoved(b_2 actor);
}
