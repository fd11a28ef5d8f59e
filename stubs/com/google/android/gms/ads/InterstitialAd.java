// Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here): loading tells
// the listener at once that the ad loaded, and showing only records that it was shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId = null;
	private AdListener listener = null;
	private boolean loaded = false;
	private boolean shown = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown = loaded;
	}

	/**
	 * Exists only in this stub; the library's InterstitialAd has no isShown.
	 */
	public boolean isShown() {
		return shown;
	}
}
