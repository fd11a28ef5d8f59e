// Stand-in for the ad service's AdSize (the ad service is not rebuilt here): only the banner size.
package com.google.android.gms.ads;

public class AdSize {

	/** The standard banner, 320 by 50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
