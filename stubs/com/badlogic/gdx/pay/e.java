// Stand-in for gdx-pay's item-already-owned error (shortened names); it reaches no store.
package com.badlogic.gdx.pay;

public class e extends RuntimeException {
	public e(String id) {
		super("Item already owned: " + id);
	}
}
