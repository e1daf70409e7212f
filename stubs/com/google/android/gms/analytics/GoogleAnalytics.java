// Stand-in for Google Analytics' GoogleAnalytics: one instance per application, handing out local trackers; it reaches no server.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleAnalytics {
	private static final Map<Context, GoogleAnalytics> instances = new WeakHashMap<>();
	private final Map<String, Tracker> trackers = new HashMap<>();

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		return instances.computeIfAbsent(context.getApplicationContext(), c -> new GoogleAnalytics());
	}

	/** The tracker for a property id; asking again for the same id gives the same tracker. */
	public synchronized Tracker newTracker(String trackingId) {
		// Trackers are cached by id only in this stub, while Google Analytics makes a new Tracker
		// on each call.
		return trackers.computeIfAbsent(trackingId, Tracker::new);
	}
}
