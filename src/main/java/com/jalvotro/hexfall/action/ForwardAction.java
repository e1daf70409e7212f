package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.a_2;
import com.jalvotro.hexfall.animation.ActorRemovalListener;

public final class ForwardAction extends a_2 {
    ActorRemovalListener host;
    public a_2 nextAction;

    public ForwardAction(ActorRemovalListener host, a_2 next) {
        this.host = host;
        this.nextAction = next;
    }

    @Override
    public final boolean a(float delta) {
        // Hands the result of c() to the host's removal callback on every call.
        host.onActorRemoved(c());
        return true;
    }
}
