// Stand-in for Google Mobile Ads' InterstitialAd: loads at once when asked and shows nothing; it reaches no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private AdListener listener;
	/** How many ads were shown, for tests to read. */
	public int shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// No onAdLoaded or onAdFailedToLoad callback follows, while the Google Mobile Ads SDK
		// reports each load to its listener.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Opens and at once closes the loaded ad; a new one must be loaded before the next show. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		shown++;
		Log.i("InterstitialAd", "Ad shown for " + adUnitId);
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
