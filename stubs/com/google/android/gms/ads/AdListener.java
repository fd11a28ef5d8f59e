// Stand-in for the ad service's AdListener (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the library's listener also has other callbacks.
 */
public class AdListener {

	public void onAdLoaded() {
	}
}
