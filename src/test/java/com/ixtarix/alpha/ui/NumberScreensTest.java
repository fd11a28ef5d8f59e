/*
 * Drives the number screens under Robolectric with the helpers of LetterScreensTest. It checks
 * shown images by the resource id each drawable was made from, along with card tags, colours,
 * visibility and opened sounds. It covers the naming, finding, counting, memory and ordering
 * games.
 */
package com.ixtarix.alpha.ui;

import static com.ixtarix.alpha.ui.LetterScreensTest.CARDS;
import static com.ixtarix.alpha.ui.LetterScreensTest.background;
import static com.ixtarix.alpha.ui.LetterScreensTest.color;
import static com.ixtarix.alpha.ui.LetterScreensTest.faceUp;
import static com.ixtarix.alpha.ui.LetterScreensTest.idle;
import static com.ixtarix.alpha.ui.LetterScreensTest.open;
import static com.ixtarix.alpha.ui.LetterScreensTest.tap;
import static com.ixtarix.alpha.ui.LetterScreensTest.text;
import static com.ixtarix.alpha.ui.LetterScreensTest.twin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.ixtarix.alpha.model.NumberCard;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.fr.R;
import com.ixtarix.fr.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberScreensTest {
	/**
	 * The five card slots of NumFind and NumOrder.
	 */
	static final int[] FIVE = {R.id.btn_alpha_01, R.id.btn_alpha_02, R.id.btn_alpha_03, R.id.btn_alpha_04, R.id.btn_alpha_05};

	@Before
	public void setUp() {
		Sounds.allow();
		System.setProperty("ixtarix.config.url", "http://localhost:1/");
	}

	static int image(View v) {
		// Robolectric records which resource each drawable was created from, so images are
		// compared by id.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void numShowsPictureNameAndCard() {
		Num screen = open(Num.class, R.id.btn_num);
		// Number words are shown with a space on each side.
		assertEquals(" zéro ", text(screen, R.id.txt_word));
		assertEquals(R.drawable.num_00, image(screen.findViewById(R.id.img_data)));
		assertEquals(R.drawable.card_00, image(screen.findViewById(R.id.img_number)));
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(" un ", text(screen, R.id.txt_word));
		assertEquals(R.drawable.card_01, image(screen.findViewById(R.id.img_number)));
	}

	@Test
	public void numFindJudgesTheNamedCard() {
		NumFind screen = open(NumFind.class, R.id.btn_num_find);
		idle(150);
		assertEquals(Sounds.of(R.raw.sen_find_num), Sounds.opened.get(0));
		View right = null;
		View wrong = null;
		for (int id : FIVE) {
			View v = screen.findViewById(id);
			NumberCard card = ((NumFind.Slot) v.getTag()).card;
			assertEquals(card.getImageRes(), image(v));
			// The second opened sound names the card to find; wrong keeps the last of the other
			// cards.
			if (Sounds.of(card.getSoundRes()).equals(Sounds.opened.get(1))) {
				right = v;
			} else {
				wrong = v;
			}
		}
		wrong.performClick();
		assertEquals(color(screen, R.color.c_error), background(wrong));
		// A wrong tap colours the card but does not offer a new round.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_new).getVisibility());
		right.performClick();
		assertEquals(color(screen, R.color.c_correct), background(right));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_win).getVisibility());
		screen.findViewById(R.id.btn_new).performClick();
		assertEquals(0, background(right));
		assertEquals(0, background(wrong));
		assertEquals(View.GONE, screen.findViewById(R.id.btn_new).getVisibility());
	}

	@Test
	public void numGuessCountsFiveRoundsThenAsksAgain() {
		NumGuess screen = open(NumGuess.class, R.id.btn_num_guess);
		int[] answers = {R.id.img_ans_00, R.id.img_ans_01, R.id.img_ans_02, R.id.img_ans_03};
		int right = 0;
		for (int round = 0; round < 5; round++) {
			// shown counts the visible grid icons, the number the round asks for.
			int shown = 0;
			for (int id : screen.gridIds) {
				shown += screen.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			View pick = null;
			for (int id : answers) {
				View v = screen.findViewById(id);
				// Picks a card holding shown on even rounds and one not holding it on odd rounds,
				// so rounds 0, 2 and 4 are right and right ends at 3.
				if ((((NumGuess.GuessSlot) v.getTag()).card.getValue() == shown) == (round % 2 == 0)) {
					pick = v;
				}
			}
			pick.performClick();
			boolean correct = round % 2 == 0;
			right += correct ? 1 : 0;
			assertEquals(color(screen, correct ? R.color.c_correct : R.color.c_error), background(pick));
			// Each answer reveals the life mark of its round.
			assertEquals(View.VISIBLE, screen.findViewById(screen.lifeIds[round]).getVisibility());
			// The fifth answer ends the game with a dialog, so new is not clicked after it.
			if (round < 4) {
				screen.findViewById(R.id.btn_new).performClick();
			}
		}
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// With 3 right, the title reads " 3/5   Rejouer ?".
		assertEquals(" " + right + "/5   Rejouer ?", shadowOf(dialog).getTitle().toString());
		// Accepting replays: every life mark hides, and the round count resets to 0.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		for (int id : screen.lifeIds) {
			assertEquals(View.INVISIBLE, screen.findViewById(id).getVisibility());
		}
		assertEquals(0, screen.roundsPlayed);
	}

	@Test
	public void numMemMatchesNumbersAndFinishes() {
		NumMem screen = open(NumMem.class, R.id.btnnum_mem);
		// Takes the number in txt01 as card 0's; matching card 0 must speak that number first.
		int number = Integer.parseInt(text(screen, R.id.txt01));
		tap(screen, 0);
		Sounds.opened.clear();
		tap(screen, twin(screen, 0));
		assertEquals(1, screen.gameBoard.getMoves());
		assertTrue(faceUp(screen, 0));
		assertEquals(Sounds.of(ResourceIds.getNumberSound(number)), Sounds.opened.get(0));
		for (int i = 1; i < CARDS.length; i++) {
			if (!faceUp(screen, i)) {
				tap(screen, i);
				tap(screen, twin(screen, i));
			}
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lyoutDone).getVisibility());
		// Six pairs, each matched in one move, give 6.
		assertEquals("Bravo! 6 coups", text(screen, R.id.txt_res));
	}

	@Test
	public void numOrderTakesTheCardsInRisingOrder() {
		NumOrder screen = open(NumOrder.class, R.id.btn_num_order);
		List<View> cards = new ArrayList<View>();
		for (int id : FIVE) {
			cards.add(screen.findViewById(id));
		}
		// Sorts the views by their card's value, smallest first.
		cards.sort(Comparator.comparingInt(v -> ((NumberCard) v.getTag()).getValue()));
		// The second smallest card tapped first is out of order; the loop taps it again in its
		// turn, and then it turns correct.
		cards.get(1).performClick();
		assertEquals(color(screen, R.color.c_error), background(cards.get(1)));
		for (View card : cards) {
			// The new button stays hidden until the fifth right tap.
			assertEquals(View.GONE, screen.findViewById(R.id.btn_new).getVisibility());
			card.performClick();
			assertEquals(color(screen, R.color.c_correct), background(card));
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_new).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_win).getVisibility());
		screen.findViewById(R.id.btn_new).performClick();
		// A new deal clears every card's colour and hides the new button.
		for (View card : cards) {
			assertEquals(0, background(card));
		}
		assertEquals(View.GONE, screen.findViewById(R.id.btn_new).getVisibility());
	}
}
