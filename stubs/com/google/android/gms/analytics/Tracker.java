// Stand-in for a Google Analytics tracker: keeps every hit it is sent, with the screen name.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	public void setScreenName(String name) {
		screenName = name;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void send(Map<String, String> hit) {
		Map<String, String> kept = new HashMap<String, String>(hit);
		if (screenName != null)
			kept.put("screen", screenName);
		hits.add(kept);
	}
}
