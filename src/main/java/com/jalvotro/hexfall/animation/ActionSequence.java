/*
 * Groups actions for several actors into one unit that can wait for other sequences before it
 * runs. addDependency subscribes this sequence to each dependency's completion, and when the last
 * pending one finishes, start runs every stored action on its actor. The sequence finishes when
 * start finds no actions, or when actor removals empty the action map. Finishing notifies the
 * listeners and, if a pool was given, passes the sequence to it. a() clears all state so the
 * object can be reused.
 */
package com.jalvotro.hexfall.animation;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.s;
import com.jalvotro.hexfall.action.ForwardAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ActionSequence implements s.a, ActorRemovalListener, CompletionListener {
	
	/**
	 * Holds one entry per actor, so adding a second action for the same actor replaces the first.
	 */
	HashMap<b_2, com.badlogic.gdx.scenes.scene2d.Action> actions;
	ArrayList<b_2> removedActors;
	/* dependencies can finish in any order */
	HashSet<ActionSequence> pendingSequences;
	ArrayList<CompletionListener> listeners;
	public String name;
	
	Set<Integer> ids;

	private s<ActionSequence> pool = null;

	private void finish() {
		// Listeners run before the pool call.
		for (CompletionListener listener : listeners) {
			listener.onSequenceFinished(this);
		}
		if (pool != null)
			pool.a(this);
	}
	
	public ActionSequence() {
		this("");
	}

	public ActionSequence(s<ActionSequence> pool) {
		this();
		this.pool = pool;
	}
	
	public ActionSequence(String name) {
		this.name = name;
		actions = new HashMap<b_2, com.badlogic.gdx.scenes.scene2d.Action>();
		removedActors = new ArrayList<b_2>();
		pendingSequences = new HashSet<ActionSequence>();
		listeners = new ArrayList<CompletionListener >();
		ids = new HashSet<Integer>();
	}
	
	@Override
	public final void a() {
		actions.clear();
		removedActors.clear();
		pendingSequences.clear();
		listeners.clear();
		ids.clear();
		name = ""; // make sure this gets reset
	}
	
	public final void addId(int id) {
		ids.add(id);
	}
	
	/**
	 * Each call wraps the action together with a ForwardAction tied to this sequence and stores
	 * the result under the actor.
	 */
	public final void addAction(b_2 actor, com.badlogic.gdx.scenes.scene2d.Action action) {
		SequenceAction current = a.a(new ForwardAction(this, action), action);
		actions.put(actor,current);
	}
	
	/**
	 * The ForwardAction gets the composite it sits in through nextAction, and then is added only
	 * when it is non-null.
	 */
	public final void addActionThen(b_2 actor, com.badlogic.gdx.scenes.scene2d.Action action, com.badlogic.gdx.scenes.scene2d.Action then) {
		ForwardAction af = new ForwardAction(this, action);
		SequenceAction current = a.a(action, af);
		if (then != null)
			current.a(then);
		af.nextAction = current;
		actions.put(actor,current);
	}

	public final void addDependency(ActionSequence sequence) {
		// The set collapses duplicates, but the listener is added on every call, so a second
		// notification finds the dependency no longer pending and is ignored.
		pendingSequences.add(sequence);
		sequence.addListener(this);
	}

	public final void addListener(CompletionListener listener) {
		listeners.add(listener);
	}


	@Override
	public final void onActorRemoved(b_2 removed) {
		removedActors.add(removed);
		actions.remove(removed);
		// The sequence finishes whenever the map is empty after removal, even if the removed actor
		// had no entry.
		if (actions.isEmpty()) {
			finish();
		}
	}
	public final void start() {
		// With no actions the sequence finishes at once, so sequences that depend on it can start
		// within this same call.
		if (actions.isEmpty()) 
			finish();
		else
			for(b_2 actor : actions.keySet()) {
				actor.a(actions.get(actor));
			}
	}

	@Override
	public final void onSequenceFinished(ActionSequence sequence) {
		// Sequences that were never registered are ignored. For example, with dependencies A and
		// B, finishing A leaves {B}, and finishing B then starts this sequence.
		if (pendingSequences.contains(sequence)) {
			pendingSequences.remove(sequence);
			if (pendingSequences.isEmpty()) {
				start();
			}
		}
	}

	
}
