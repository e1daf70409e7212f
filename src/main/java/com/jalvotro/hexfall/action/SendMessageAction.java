/*
 * Passes the stored message string to SoundManager.playEffect each time it runs and always returns
 * true, using the string exactly as given.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.sound.SoundManager;

public final class SendMessageAction extends Action {
    private SoundManager sink;
    private String message;

    public SendMessageAction(SoundManager sink, String message) {
        this.sink = sink;
        this.message = message;
    }

    @Override
    public final boolean a(float delta) {
        this.sink.playEffect(this.message);
        return true;
    }
}
