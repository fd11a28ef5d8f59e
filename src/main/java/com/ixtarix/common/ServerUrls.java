/*
 * Builds the ad config location: the base comes from the system property ixtarix.config.url, with
 * a built-in local default when it is unset.
 */
package com.ixtarix.common;

/**
 * Where the ad config is fetched from. The base URL is the setting "ixtarix.config.url" (a system
 * property); by default it points at this machine.
 */
public class ServerUrls {

	public static String getBaseUrl() {
		return System.getProperty("ixtarix.config.url", "http://localhost:8080/");
	}

	public static String getConfigPath() {
		return "ad_config.txt";
	}
}
