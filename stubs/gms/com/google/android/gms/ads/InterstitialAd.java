// Stand-in for the Google Mobile Ads interstitial, which no registry here serves: it never
// finishes loading, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false in this stub, unlike the real InterstitialAd, which returns true once an ad has
	 * loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
