/*
 * Tests SoundPlayer playing a Vector of raw ids one after another under ShadowMediaPlayer, where
 * each sound lasts 100 ms, and reporting once to its listener. Time advances only through idleFor
 * on the main looper.
 */
package com.sound.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtarix.fr.R;
import com.ixtarix.fr.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	/**
	 * Listener reports in order: "done <success>" from this player, "other" from any other source.
	 */
	private final List<String> done = new ArrayList<String>();

	private SoundPlayer player() {
		SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
		player.setListener((source, success) -> done.add(source == player ? "done " + success : "other"));
		return player;
	}

	@Test
	public void aListPlaysInOrderThenReportsSuccess() {
		Sounds.allow();
		// The middle 0 is expected to be skipped without being opened. After 150 ms letter_02 has
		// ended at 100 and wrd_02 is open. At 300 ms wrd_02 has ended at 250, giving "done true".
		Vector<Integer> ids = new Vector<Integer>(Arrays.asList(R.raw.letter_02, 0, R.raw.wrd_02));
		player().playAll(ids);
		// Passes only if playAll does not read the caller's Vector after it returns.
		ids.clear();
		assertEquals(Sounds.list(R.raw.letter_02), Sounds.opened);
		// No report may come before the first sound ends.
		assertEquals(0, done.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(Sounds.list(R.raw.letter_02, R.raw.wrd_02), Sounds.opened);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(Arrays.asList("done true"), done);
	}

	@Test
	public void aSoundThatCannotOpenIsSkippedAndReportsFailure() {
		// cong_1 cannot open, so it is skipped and cong_2 opens at once. cong_2 ends within 150
		// ms, and the report is false because one sound failed.
		Sounds.allow(R.raw.cong_1);
		Vector<Integer> ids = new Vector<Integer>(Arrays.asList(R.raw.cong_1, R.raw.cong_2));
		player().playAll(ids);
		assertEquals(Sounds.list(R.raw.cong_2), Sounds.opened);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(Arrays.asList("done false"), done);
	}
}
