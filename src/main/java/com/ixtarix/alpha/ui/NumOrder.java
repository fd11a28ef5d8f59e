/*
 * Runs the number order game. dealCards draws five distinct values from 0 to 10 through a
 * GameRound, tags each slot view with its value's card, sorts the values into order and speaks the
 * first one. Each tap is judged against order[step]: a right tap colours the card, queues its
 * sound and advances step, and the fifth right tap adds a congratulation. The sound button repeats
 * the number due next.
 */
package com.ixtarix.alpha.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarix.alpha.game.GameRound;
import com.ixtarix.alpha.model.Fetcher;
import com.ixtarix.alpha.model.NumberCard;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * Number order game. Five number cards lie in random slots, and the child taps them from the
 * smallest to the largest.
 */
public class NumOrder extends AdActivity {
	private static int cardCount = 5;

	private GameRound deck;

	/**
	 * View ids of the five slots; slot i shows GameRound option i.
	 */
	int[] cardIds;
	/**
	 * Dealt values in rising order; if 7, 2, 9, 0 and 4 are dealt, it holds 0, 2, 4, 7, 9, and
	 * step 0 asks for 0.
	 */
	private int[] order = new int[cardCount];
	/** Position in order of the number to tap next. */
	private int step = 0;
	/**
	 * Reused for every tap: it is cleared first, then filled with the tap's sound and, on a win,
	 * the congratulation after it, so both play in that order.
	 */
	private Vector<Integer> soundQueue = new Vector<Integer>();
	private int[] congSoundIds = null;
	private int[] congStringIds = null;

	Random random = null;

	@Override
	public void onCreate(Bundle inistate) {
		super.onCreate(inistate);

		setContentView(R.layout.find_num_gm);

		initViews();
		showAds();
	}

	@Override
	protected void initViews() {
		this.congSoundIds = new int[] {R.raw.cong_1, R.raw.cong_2, R.raw.cong_3, R.raw.cong_4, R.raw.cong_5, R.raw.cong_6};
		this.congStringIds = new int[] {R.string.cong_1, R.string.cong_2, R.string.cong_3, R.string.cong_4, R.string.cong_5, R.string.cong_6};

		cardIds = new int[] {
				R.id.btn_alpha_01, R.id.btn_alpha_02, R.id.btn_alpha_03, R.id.btn_alpha_04, R.id.btn_alpha_05
		};
		for (int i = 0; i < cardIds.length; i++) {
			findViewById(cardIds[i]).setOnClickListener(this);
		}
		findViewById(R.id.btn_sound).setOnClickListener(this);
		findViewById(R.id.btn_new).setOnClickListener(this);

		this.deck = new GameRound(cardCount, Fetcher.NUMBER_RANGE);
		dealCards();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sound:
				playNextNumber();
				break;
			case R.id.btn_new:
				dealCards();
				break;
			default:
				onCardTapped(v);
		}
	}

	private void dealCards() {
		Fetcher fetcher = Fetcher.forFormat(this.numberFormat);
		deck.newRound();
		for (int i = 0; i < cardCount; i++) {
			NumberCard card = fetcher.getCard(deck.getOption(i), this.numberFormat);
			ImageView imgCard = (ImageView) findViewById(cardIds[i]);
			imgCard.setTag(card);
			imgCard.setImageResource(card.getImageRes());
			imgCard.setBackgroundColor(Color.TRANSPARENT);
			order[i] = card.getValue();
		}
		Arrays.sort(order);
		step = 0;

		findViewById(R.id.btn_new).setVisibility(View.GONE);
		findViewById(R.id.txt_win).setVisibility(View.INVISIBLE);
		playNextNumber();
	}

	private void onCardTapped(View v) {
		// Taps after all five are placed, and taps on views without a NumberCard tag, are ignored.
		if (step >= cardCount || !(v.getTag() instanceof NumberCard)) {
			return;
		}
		NumberCard card = (NumberCard) v.getTag();
		// Cards already put in order take no more taps.
		if (card.getValue() < order[step]) {
			return;
		}
		soundQueue.clear();
		// The values are distinct, so only the card holding order[step] matches: with order 0, 2,
		// 4, 7, 9 and step 1, tapping 4 is an error, and tapping 0 again was dropped above.
		if (card.getValue() == order[step]) {
			v.setBackgroundColor(getResources().getColor(R.color.c_correct));
			soundQueue.add(card.getSoundRes());
			step++;
			if (step == cardCount) {
				showWin();
			}
		} else {
			v.setBackgroundColor(getResources().getColor(R.color.c_error));
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			soundQueue.add(R.raw.answer_bad);
		}
		playSounds(soundQueue);
	}

	private void showWin() {
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		// One index picks both the sound and the text, so the shown words match the spoken ones.
		int rand = random.nextInt(this.congSoundIds.length);
		soundQueue.add(congSoundIds[rand]);

		findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
		TextView txtVictory = (TextView) findViewById(R.id.txt_win);
		txtVictory.setText(this.congStringIds[rand]);
		txtVictory.setVisibility(View.VISIBLE);
	}

	private void playNextNumber() {
		// Keeps order[step] in bounds after a win, when step is 5.
		if (step < cardCount) {
			playSound(Fetcher.forFormat(this.numberFormat).getCard(order[step], this.numberFormat).getSoundRes());
		}
	}
}
