// Stand-in for gdx-pay's PurchaseSystem (shortened names): hands each call to the manager set; it reaches no store.
package com.badlogic.gdx.pay;

public class PurchaseSystem {
	private static PurchaseManager manager;

	/** Sets the manager. */
	public static void a(PurchaseManager m) {
		manager = m;
	}

	/** Has a manager. */
	public static boolean b() {
		return manager != null;
	}

	/** Is installed. */
	public static boolean c() {
		return manager != null && manager.installed();
	}

	/** Installs the observer with the offers of the config. */
	public static void a(PurchaseObserver observer, PurchaseManagerConfig config) {
		// With no manager set this reaches null, where gdx-pay's PurchaseSystem reports an install
		// error to the observer.
		manager.install(observer, config);
	}

	/** The information for an item. */
	public static Information b(String id) {
		return manager.getInformation(id);
	}

	/** Purchases an item. */
	public static void a(String id) {
		manager.purchase(id);
	}

	/** Restores the purchases. */
	public static void e() {
		manager.purchaseRestore();
	}
}
