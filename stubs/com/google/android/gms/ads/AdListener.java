// Stand-in for Google Mobile Ads' AdListener: the callbacks an interstitial makes; it reaches no server.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
