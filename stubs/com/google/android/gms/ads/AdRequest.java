// Stand-in for the ad service's AdRequest (the ad service is not rebuilt here): a request that
// names its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	/** The emulator's test-device id. */
	public static final String a_4 = "EMULATOR";

	final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		/** Adds a test device. */
		public Builder b(String device) {
			testDevices.add(device);
			return this;
		}

		/** Builds the request. */
		public AdRequest a() {
			return new AdRequest(testDevices);
		}
	}
}
