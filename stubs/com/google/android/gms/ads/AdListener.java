// Stand-in for the ad service's AdListener (the ad service is not rebuilt here).
package com.google.android.gms.ads;

public class AdListener {

	/** The ad has loaded. */
	public void a() {
	}
}
