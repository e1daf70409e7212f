/*
 * Callback that ActionSequence runs on each listener when the sequence finishes.
 */
package com.jalvotro.hexfall.animation;

public interface CompletionListener {

	void onSequenceFinished(ActionSequence sequence);

}
