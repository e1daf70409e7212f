/*
 * Shows queued values one at a time on an e target. Whenever timer.a(delta) returns true,
 * timer.b() is called and the oldest value is polled, formatted and passed to the target. a always
 * returns false, so the action never finishes by itself.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.e.a.b.e;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.jalvotro.hexfall.ui.NumberFormatter;

import java.util.LinkedList;
import java.util.Queue;

public final class RecentValuesAction extends Action {
    private DelayAction timer = null;
    private Queue<Long> values;

    public RecentValuesAction() {
        this.values = new LinkedList<Long>();
        this.timer = com.badlogic.gdx.e.a.a.a.b(0.05f);
    }

    // Keeps at most the ten most recent values.
    final public void record(Long score) {
        if (this.values.size() >= 10) {
            this.values.remove();
        }
        this.values.add(score);
    }

    @Override
    public final boolean a(float delta) {
        // An empty queue returns at once without advancing the timer.
        if (this.values.isEmpty()) {
            return false;
        }
        // Consume.
        if (this.timer.a(delta)) {
            this.timer.b();
            if (d() instanceof e) {
                ((e) d()).a(NumberFormatter.format(this.values.poll().toString()));
            }
        }
        return false;
    }
}
