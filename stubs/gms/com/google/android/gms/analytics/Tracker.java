// Stand-in for the Google Analytics tracker, which no registry here serves: hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	private String screenName;

	Tracker() {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * The flag is ignored in this stub, while the real Tracker turns advertising-ID collection on
	 * or off with it.
	 */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void send(Map<String, String> hit) {
	}
}
