/*
 * Checks that each launcher button opens its own screen, which can be built from the started
 * intent without finishing itself, and that the video screen plays a file and pauses it on a
 * touch.
 */
package com.ixtarix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.ixtarix.alpha.ui.AlphaShow;
import com.ixtarix.alpha.ui.Alphabet;
import com.ixtarix.alpha.ui.Num;
import com.ixtarix.alpha.ui.NumFind;
import com.ixtarix.alpha.ui.NumGuess;
import com.ixtarix.alpha.ui.NumMem;
import com.ixtarix.alpha.ui.NumOrder;
import com.ixtarix.alpha.ui.Puzzel;
import com.ixtarix.alpha.ui.PuzzelFind;
import com.ixtarix.alpha.ui.Word;
import com.ixtarix.common.AVideoView;
import com.ixtarix.paint.PaintAlpha;
import com.ixtarix.paint.PaintNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Sounds.allow();
		// Port 1 on localhost, where nothing is expected to answer, so the ad fetch fails at once
		// instead of reaching a real server.
		System.setProperty("ixtarix.config.url", "http://localhost:1/");
		ActAlpha launcher = Robolectric.buildActivity(ActAlpha.class).setup().get();
		// Parallel arrays: the button at index i must open the screen at index i, for example
		// btn_num_find and NumFind at index 8. A new button needs its screen added at the same
		// position.
		int[] buttons = {R.id.btn_alpha, R.id.btn_show_alpha, R.id.btn_word, R.id.btn_num,
				R.id.btn_alpha_mem, R.id.btn_alpha_find, R.id.btn_num_order, R.id.btn_num_guess,
				R.id.btn_num_find, R.id.btnnum_mem, R.id.btn_paint_num, R.id.btn_paint_alpha};
		Class<?>[] screens = {Alphabet.class, AlphaShow.class, Word.class, Num.class, Puzzel.class,
				PuzzelFind.class, NumOrder.class, NumGuess.class, NumFind.class, NumMem.class,
				PaintNum.class, PaintAlpha.class};
		for (int i = 0; i < buttons.length; i++) {
			// performClick returns true only when a click listener ran, so a button without one
			// fails here.
			assertTrue(launcher.findViewById(buttons[i]).performClick());
			// Takes the oldest started intent off the queue, so each round sees only the intent
			// from its own click.
			Intent next = shadowOf(launcher).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
			// A screen that finishes during setup, for example for lack of an extra it needs,
			// fails here.
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void videoPlaysAndATouchPausesIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AVideoView.class)
				.putExtra(AVideoView.EXTRA_PATH, "/sdcard/film.mp4");
		AVideoView screen = Robolectric.buildActivity(AVideoView.class, intent).setup().get();
		VideoView video = screen.findViewById(R.id.surface_view);
		assertTrue(video.isPlaying());
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (5, 5) is expected to pause the video, with no ACTION_UP needed.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(video.isPlaying());
	}
}
