// Stand-in for gdx-pay's OfferType (shortened names); it reaches no store.
package com.badlogic.gdx.pay;

/**
 * Only ENTITLEMENT here; gdx-pay's OfferType also has CONSUMABLE and SUBSCRIPTION.
 */
public enum OfferType { ENTITLEMENT }
