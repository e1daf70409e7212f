/*
 * Declares a one-method ad hook that takes a Listener, plus integer codes for the slots where ads
 * appear.
 */
package com.jalvotro.hexfall.events;

/**
 * Shows interstitial ads. The platform hands it out through GameServices.getPlatform().
 */
public interface AdHandler {

	/**
	 * The places in the game where an ad is shown.
	 */
	interface AdSlot {
		int NEW_GAME = 0;
		int UNDO = 1;
	}

	/**
	 * Shows an ad if one is ready.
	 */
	void showAd(Listener listener);
}
