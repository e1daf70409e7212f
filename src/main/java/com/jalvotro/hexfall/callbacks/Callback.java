/*
 * Subclasses implement onEvent to handle events delivered as a type string plus a content string.
 */
package com.jalvotro.hexfall.callbacks;

public abstract class Callback {
	public abstract void onEvent(String type, String content);
}
