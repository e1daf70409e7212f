// Stand-in for Google Analytics' HitBuilders: builds an event hit as a plain map; it reaches no server.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {
	public static final class EventBuilder {
		private final Map<String, String> hit = new LinkedHashMap<>();

		public EventBuilder() {
			// Keys here are plain names such as "type" and "category", while Google Analytics hit
			// maps use parameter keys such as "&t" and "&ec".
			hit.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			hit.put("value", String.valueOf(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<>(hit);
		}
	}
}
