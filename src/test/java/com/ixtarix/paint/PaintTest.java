/*
 * Opens the two painting screens from their launcher buttons and checks the first symbol, its
 * colour and sound, and the hidden back button. It also checks that a drawn stroke is kept until
 * next moves to the following symbol.
 */
package com.ixtarix.paint;

import static com.ixtarix.alpha.ui.LetterScreensTest.open;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.fr.R;
import com.ixtarix.fr.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {

	@Before
	public void setUp() {
		Sounds.allow();
		// Unreachable port, so the ad fetch fails quickly.
		System.setProperty("ixtarix.config.url", "http://localhost:1/");
	}

	@Test
	public void paintAlphaKeepsStrokesUntilTheNextLetter() {
		PaintAlpha screen = open(PaintAlpha.class, R.id.btn_paint_alpha);
		TextView letter = screen.findViewById(R.id.txt_paint);
		assertEquals("A", letter.getText().toString());
		// The first letter must be drawn in the colour at index 0.
		assertEquals(screen.getResources().getColor(ResourceIds.getColor(0)), letter.getCurrentTextColor());
		// An exact list, and setUp cleared it, so any sound besides letter_01 fails the test.
		assertEquals(Sounds.list(R.raw.letter_01), Sounds.opened);
		// On the first letter there is nothing to go back to.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_prev).getVisibility());
		PaintView paint = screen.findViewById(R.id.paint_view);
		long t = SystemClock.uptimeMillis();
		// Down at (10, 10), then a move and an up at (60, 80). The events share down time t and
		// are 10 ms apart, and together they are expected to make one stroke.
		paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
		paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 80, 0));
		assertEquals(1, paint.strokes.size());
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals("B", letter.getText().toString());
		// Moving to B must clear the strokes.
		assertEquals(0, paint.strokes.size());
	}

	@Test
	public void paintNumOpensOnZero() {
		PaintNum screen = open(PaintNum.class, R.id.btn_paint_num);
		TextView number = screen.findViewById(R.id.txt_paint);
		assertEquals("0", number.getText().toString());
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals("1", number.getText().toString());
		// Checks only the latest sound, the one for 1, not the whole list.
		assertEquals(Sounds.of(R.raw.nmb_1), Sounds.opened.get(Sounds.opened.size() - 1));
	}
}
