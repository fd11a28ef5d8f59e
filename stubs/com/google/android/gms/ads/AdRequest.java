// Stand-in for the ad service's AdRequest (the ad service is not rebuilt here): a request that
// names its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String device) {
			testDevices.add(device);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
