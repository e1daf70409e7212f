// Stand-in for Google Mobile Ads' MobileAds: initialising does nothing; it reaches no server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
	public static void initialize(Context context, String applicationId) {
	}
}
