/*
 * Hands the result of c() to the host's onActorRemoved each time it runs and always returns true,
 * so each run reports exactly one removal.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.animation.ActorRemovalListener;

public final class ForwardAction extends Action {
    ActorRemovalListener host;
    public Action nextAction;

    public ForwardAction(ActorRemovalListener host, Action next) {
        this.host = host;
        this.nextAction = next;
    }

    @Override
    public final boolean a(float delta) {
        host.onActorRemoved(c());
        return true;
    }
}
