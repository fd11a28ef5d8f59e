/*
 * Drives the letter screens under Robolectric as a user would. Each test opens its screen through
 * the launcher button, then clicks and swipes its views. It advances the main looper so posted
 * work runs, and checks text, colours, visibility and Sounds.opened. The static helpers are shared
 * with NumberScreensTest.
 */
package com.ixtarix.alpha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtarix.alpha.model.AlphaTag;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.fr.ActAlpha;
import com.ixtarix.fr.R;
import com.ixtarix.fr.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LetterScreensTest {

	@Before
	public void setUp() {
		Sounds.allow();
		// ServerUrls.getBaseUrl reads this property, so config requests from the screens go here
		// instead of to the default.
		System.setProperty("ixtarix.config.url", "http://localhost:1/");
	}

	/** Opens a screen the way the launcher does, through its button. */
	public static <T extends Activity> T open(Class<T> screen, int button) {
		// Clicking the launcher's button gives the screen the same intent the app would, extras
		// included.
		ActAlpha launcher = Robolectric.buildActivity(ActAlpha.class).setup().get();
		launcher.findViewById(button).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void idle(long ms) {
		// Runs the posted tasks due within ms of looper time, so delayed flips and sounds take
		// place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int background(View v) {
		// 0 stands for no background; a background that is not a ColorDrawable fails the cast.
		return v.getBackground() == null ? 0 : ((ColorDrawable) v.getBackground()).getColor();
	}

	static int color(Activity a, int id) {
		return a.getResources().getColor(id);
	}

	@Test
	public void alphabetTapSpeaksTheLetter() {
		Alphabet screen = open(Alphabet.class, R.id.btn_alpha);
		screen.findViewById(R.id.btn_a_03).performClick();
		assertEquals(Sounds.list(R.raw.letter_03), Sounds.opened);
	}

	@Test
	public void wordOpensOnTheFirstWordAndMoves() {
		Word screen = open(Word.class, R.id.btn_word);
		assertEquals("A", text(screen, R.id.txt_first));
		assertEquals("rbre", text(screen, R.id.txt_word));
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals("B", text(screen, R.id.txt_first));
		assertEquals("allon", text(screen, R.id.txt_word));
		// Idles, then clears, so the list compared holds only what opens after the sound button:
		// the letter's sound, then the word's.
		idle(1000);
		Sounds.opened.clear();
		screen.findViewById(R.id.btn_sound).performClick();
		idle(150);
		assertEquals(Sounds.list(R.raw.letter_02, R.raw.wrd_02), Sounds.opened);
	}

	@Test
	public void alphaShowMovesAndWraps() {
		AlphaShow screen = open(AlphaShow.class, R.id.btn_show_alpha);
		TextView letter = screen.findViewById(R.id.txt_alpha);
		assertEquals("A-a", letter.getText().toString());
		assertEquals(color(screen, ResourceIds.getColor(0)), letter.getCurrentTextColor());
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals("B-b", letter.getText().toString());
		View container = screen.findViewById(R.id.ly_container);
		long t = SystemClock.uptimeMillis();
		// A leftward drag from x 400 to 150 moves to the next letter, as the next button did.
		container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 100, 0));
		assertEquals("C-c", letter.getText().toString());
		screen.findViewById(R.id.btn_10).performClick();
		assertEquals("J-j", letter.getText().toString());
		// From the first letter, prev wraps round to the last.
		screen.findViewById(R.id.btn_01).performClick();
		screen.findViewById(R.id.btn_prev).performClick();
		assertEquals("Z-z", letter.getText().toString());
	}

	/**
	 * Views of the twelve memory cards, indexed like the board's cards.
	 */
	static final int[] CARDS = {R.id.vAnim01, R.id.vAnim02, R.id.vAnim03, R.id.vAnim04, R.id.vAnim05,
			R.id.vAnim06, R.id.vAnim07, R.id.vAnim08, R.id.vAnim09, R.id.vAnim10, R.id.vAnim11, R.id.vAnim12};

	static boolean faceUp(Puzzel screen, int card) {
		View v = screen.findViewById(CARDS[card]);
		// The tag's count id names the child view that shows on a face-up card.
		return v.findViewById(((AlphaTag) v.getTag()).getCountId()).getVisibility() == View.VISIBLE;
	}

	static void tap(Puzzel screen, int card) {
		screen.findViewById(CARDS[card]).performClick();
		idle(500);
	}

	/** The other card of the pair that card belongs to. */
	static int twin(Puzzel screen, int card) {
		for (int i = 0; i < CARDS.length; i++) {
			// Returns -1 when no other card shares the value.
			if (i != card && screen.gameBoard.getValue(i) == screen.gameBoard.getValue(card)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void puzzelMatchesMismatchesFinishesAndRestarts() {
		Puzzel screen = open(Puzzel.class, R.id.btn_alpha_mem);
		int pairOf0 = twin(screen, 0);
		// Any card but card 0's twin: card 1, or card 2 when the twin is 1.
		int other = pairOf0 == 1 ? 2 : 1;
		tap(screen, 0);
		tap(screen, other);
		assertTrue(faceUp(screen, 0) && faceUp(screen, other));
		// A mismatched pair stays up until the next tap, which turns it down and shows the new
		// card.
		tap(screen, pairOf0);
		assertFalse(faceUp(screen, 0) || faceUp(screen, other));
		assertTrue(faceUp(screen, pairOf0));
		tap(screen, 0);
		Sounds.opened.clear();
		// Tapping a matched card opens no sound and changes nothing.
		tap(screen, 0);
		assertTrue(Sounds.opened.isEmpty());
		assertTrue(faceUp(screen, 0) && faceUp(screen, pairOf0));
		// The two moves are the mismatch and the match. Each remaining pair takes one move, so
		// five more make the 7 in the result text.
		assertEquals(2, screen.gameBoard.getMoves());
		assertEquals(View.GONE, screen.findViewById(R.id.lyoutDone).getVisibility());
		for (int i = 1; i < CARDS.length; i++) {
			if (!faceUp(screen, i)) {
				tap(screen, i);
				tap(screen, twin(screen, i));
			}
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lyoutDone).getVisibility());
		assertEquals("Bravo! 7 coups", text(screen, R.id.txt_res));
		Object oldBoard = screen.gameBoard;
		screen.findViewById(R.id.btnStartOver).performClick();
		idle(500);
		assertNotEquals(oldBoard, screen.gameBoard);
		assertEquals(View.GONE, screen.findViewById(R.id.lyoutDone).getVisibility());
		for (int i = 0; i < CARDS.length; i++) {
			assertFalse(faceUp(screen, i));
		}
		// Leaves a mismatch pending, starts over, and checks that a tap on the new board still
		// shows its card.
		tap(screen, 0);
		tap(screen, twin(screen, 0) == 1 ? 2 : 1);
		screen.findViewById(R.id.btnStartOver).performClick();
		idle(500);
		tap(screen, 3);
		assertTrue(faceUp(screen, 3));
	}

	@Test
	public void puzzelFindPromptsThenJudgesTaps() {
		PuzzelFind screen = open(PuzzelFind.class, R.id.btn_alpha_find);
		int[] guesses = {R.id.v_guess_1, R.id.v_guess_2, R.id.v_guess_3, R.id.v_guess_4, R.id.vGuess05};
		idle(150);
		// The first opened sound is the prompt, and the second is the letter to find.
		assertEquals(Sounds.of(R.raw.sen_find_alpha), Sounds.opened.get(0));
		int right = -1;
		for (int i = 0; i < guesses.length; i++) {
			AlphaTag tag = (AlphaTag) screen.findViewById(guesses[i]).getTag();
			// Finds the guess whose tag value names the letter just spoken.
			if (Sounds.of(ResourceIds.getLetterSoundByName(tag.getValue())).equals(Sounds.opened.get(1))) {
				right = i;
			}
		}
		View rightCard = screen.findViewById(guesses[right]);
		View wrongCard = screen.findViewById(guesses[(right + 1) % 5]);
		rightCard.performClick();
		// A tap on the right card at this point does not show the win text; after the 150 ms idle
		// and a wrong tap, the same tap does.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_win).getVisibility());
		idle(150);
		wrongCard.performClick();
		// Results colour the card's parent, not the card view.
		assertEquals(color(screen, R.color.c_error), background((View) wrongCard.getParent()));
		idle(150);
		rightCard.performClick();
		assertEquals(color(screen, R.color.c_correct), background((View) rightCard.getParent()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_win).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_new).getVisibility());
		idle(1000);
		Sounds.opened.clear();
		screen.findViewById(R.id.btn_new).performClick();
		// A new round clears both colours, hides the new button and opens only the prompt at once.
		assertEquals(0, background((View) rightCard.getParent()));
		assertEquals(0, background((View) wrongCard.getParent()));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_new).getVisibility());
		assertEquals(Sounds.list(R.raw.sen_find_alpha), Sounds.opened);
	}
}
