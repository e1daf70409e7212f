// Stand-in for gdx-pay's PurchaseManager: what a store behind the purchase system does; it reaches no store.
package com.badlogic.gdx.pay;

public interface PurchaseManager {
	void install(PurchaseObserver observer, PurchaseManagerConfig config);

	boolean installed();

	Information getInformation(String id);

	void purchase(String id);

	void purchaseRestore();
}
