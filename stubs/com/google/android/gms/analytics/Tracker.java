// Stand-in for Google Analytics' Tracker: keeps and logs the hits it is sent; it reaches no server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Tracker {
	private final String trackingId;
	/** Every hit sent, in order. */
	public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		hits.add(hit);
		Log.i("Tracker", trackingId + " " + hit);
	}
}
