/*
 * Sends one GET, copies the response into memory in 4096-byte chunks until read signals the end,
 * and decodes the bytes as UTF-8. The connection is disconnected in finally, whether reading
 * succeeds or throws.
 */
package com.ixtarix.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a URL with an HTTP GET and returns the body as text.
 */
public class UrlReader {

	public static String read(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("GET");
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
