/*
 * allow() is called in setup, then tests compare `opened` with of() or list() to check which raw
 * sounds were opened and in what order.
 */
package com.ixtarix.fr;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Test helper: gives ShadowMediaPlayer media info for the app's raw sounds and records them. */
public class Sounds {
	/**
	 * Static and shared by every test, so allow() must run first to clear it.
	 */
	public static final List<DataSource> opened = new ArrayList<DataSource>();

	/** Raw sounds open and last 100 ms each, but for the ids given. */
	public static void allow(int... refused) {
		opened.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (int id : refused) {
				// Refused sources get no media info and are not recorded. Equality depends on the
				// URI form built in of().
				if (source.equals(of(id))) {
					return null;
				}
			}
			opened.add(source);
			// Each accepted sound lasts 100 ms with no preparation delay.
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	public static DataSource of(int rawId) {
		return DataSource.toDataSource("android.resource://com.ixtarix.fr/" + rawId);
	}

	public static List<DataSource> list(int... rawIds) {
		List<DataSource> list = new ArrayList<DataSource>();
		for (int id : rawIds) {
			list.add(of(id));
		}
		return list;
	}
}
