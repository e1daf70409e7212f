/*
 * Wraps one interstitial ad for the launcher activity. The constructor initializes the mobile ads
 * SDK and starts loading the first ad. showAd later displays it on the UI thread only if loading
 * has finished, then reloads once the user closes it.
 */
package com.jalvotro.hexfall;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jalvotro.hexfall.events.AdHandler;
import com.jalvotro.hexfall.events.Listener;

public final class AdManager implements AdHandler {

	AndroidLauncher activity;
	
	protected InterstitialAd interstitialAd;
	
	private static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	
	public AdManager(AndroidLauncher activity) {
		this.activity = activity;
		MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");

		interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
		interstitialAd.setAdUnitId(adUnitId);
		
		requestAd();
	}

	final void requestAd() {
		AdRequest adReq = new AdRequest.Builder().build();
		interstitialAd.loadAd(adReq);
	}
	
	@Override
	public final void showAd(final Listener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If no ad has finished loading, nothing is shown and no retry is scheduled here.
				if (interstitialAd.isLoaded()) {
					interstitialAd.setAdListener(new AdListener() {
						public void onAdClosed() {
							super.onAdClosed();
							// Loads a fresh ad after each close so the next showAd call finds one
							// ready.
							requestAd();
						}
					});
					interstitialAd.show();
				}
			}
		});
		
	}
	
}
