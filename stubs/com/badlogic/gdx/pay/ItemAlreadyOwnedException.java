// Stand-in for gdx-pay's item-already-owned error (shortened names); it reaches no store.
package com.badlogic.gdx.pay;

public class ItemAlreadyOwnedException extends RuntimeException {
	public ItemAlreadyOwnedException(String id) {
		super("Item already owned: " + id);
	}
}
