/* Stand-in for Google Analytics v3 (an analytics service, not served): builds the hit's fields. */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> mMap = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(final String pCategory, final String pAction, final String pLabel, final Long pValue) {
		final MapBuilder builder = new MapBuilder();
		builder.mMap.put("&t", "event");
		builder.mMap.put("&ec", pCategory);
		builder.mMap.put("&ea", pAction);
		builder.mMap.put("&el", pLabel);
		if (pValue != null) {
			builder.mMap.put("&ev", pValue.toString());
		}
		return builder;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(this.mMap);
	}
}
