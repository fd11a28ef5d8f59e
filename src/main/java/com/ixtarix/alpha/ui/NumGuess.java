/*
 * Runs a counting game over sets of five rounds: a grid of twenty hidden cells shows as many
 * copies of one random icon as the answer card's value, and the player taps which of four answer
 * cards matches the count. startRound deals the cards and fills the grid. onAnswerTapped scores
 * the single tap a round allows, marks a score image through recordAnswer and queues sounds. After
 * the fifth answer a dialog shows the score and offers another set. roundsPlayed and correctCount
 * carry over between rounds and are reset by the startRound that follows a finished set.
 */
package com.ixtarix.alpha.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sound.player.SoundListener;
import com.ixtarix.alpha.game.GameRound;
import com.ixtarix.alpha.model.Closer;
import com.ixtarix.alpha.model.Fetcher;
import com.ixtarix.alpha.model.NumberCard;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

import java.util.Random;
import java.util.Vector;

public class NumGuess extends AdActivity implements SoundListener {
	/**
	 * Tag on each answer view: its fixed position, the card dealt there this round, and whether it
	 * has been tapped.
	 */
	class GuessSlot {
		int index;
		NumberCard card;
		boolean answered = false;
	}
	
	protected final int answerCount = 4;
	protected final int gridSize = 20;
	protected int gridCount = gridSize;

	protected final int maxRounds = 5;
	protected final int penalty = 2;
	
	private GameRound puzzle;
	/**
	 * Five score images, one per round; recordAnswer indexes them by roundsPlayed, which must be
	 * below five when it runs.
	 */
	protected int[] lifeIds;
	protected int[] answerIds;
	protected int[] gridIds;
	protected int roundsPlayed = 0;
	protected int correctCount = 0;
	protected int guessCount = 0;

    private Vector<Integer> pendingSounds = new Vector<Integer>();
	private int[] congSoundIds = null;
    private int[] congStringIds = null;
    
    private boolean busy = false;
    
    Random random = null;
    
    @Override
    public void onCreate(Bundle inistate) {
	    super.onCreate(inistate);
	    
	    setContentView(R.layout.guess_num_gm);
	    
	    initViews();
	    showAds();
	    
	    // initViews has already run startRound by this point, and startRound created random itself
	    // while it was still null.
	    this.random = new Random(System.currentTimeMillis());
	}

	@Override
	public void onClick(View v) {
    	switch(v.getId()) {
    		case R.id.btn_sound:
    			break;
    		case R.id.btn_new:
    			// No break follows, so control continues into onAnswerTapped, which acts only on
    			// views tagged with a GuessSlot.
    			startRound();
    		default:
    			onAnswerTapped(v);
    			break;
    	}
    }
    
	@Override
    protected void initViews() {	    
	    this.congSoundIds = new int[] {R.raw.cong_1, R.raw.cong_2, R.raw.cong_3, R.raw.cong_4, R.raw.cong_5, R.raw.cong_6};
	    this.congStringIds = new int[] {R.string.cong_1, R.string.cong_2, R.string.cong_3, R.string.cong_4, R.raw.cong_5, R.raw.cong_6};
	    
	    this.lifeIds = new int[] {
	    		R.id.imgLife01, 
	    		R.id.imgLife02,
	    		R.id.imgLife03,
	    		R.id.imgScore04,
	    		R.id.imgScore05
	    };
	    
	    for(int i = 0; i < this.lifeIds.length; i++) {
	    	View lifeView = findViewById(this.lifeIds[i]);
	    	lifeView.setVisibility(View.INVISIBLE);
    	}
	    
	    this.answerIds = new int[] {
	    		R.id.img_ans_00, R.id.img_ans_01, R.id.img_ans_02, R.id.img_ans_03
	    };
	    
	    for(int i = 0; i < answerIds.length; i++) {
	    	View v = findViewById(this.answerIds[i]);
	    	GuessSlot slot = new GuessSlot();
	    	slot.index = i;
	    	slot.answered = false;
	    	slot.card = null;
	    	v.setTag(slot);
	        v.setOnClickListener(this);
	    }
	    
	    findViewById(R.id.btn_new).setOnClickListener(this);
	    

	    this.gridIds = new int[gridSize];
	    gridIds[0] = R.id.img_01;
	    gridIds[1] = R.id.img_02;
	    gridIds[2] = R.id.img_03;
	    gridIds[3] = R.id.img_04;
	    gridIds[4] = R.id.img_05;
	    gridIds[5] = R.id.img_06;
	    gridIds[6] = R.id.img_07;
	    gridIds[7] = R.id.img_08;
	    gridIds[8] = R.id.img_09;
	    gridIds[9] = R.id.img_10;
	    gridIds[10] = R.id.img_11;
	    gridIds[11] = R.id.img_12;
	    gridIds[12] = R.id.img_13;
	    gridIds[13] = R.id.img_14;
	    gridIds[14] = R.id.img_15;
	    gridIds[15] = R.id.img_16;
	    gridIds[16] = R.id.img_17;
	    gridIds[17] = R.id.img_18;
	    gridIds[18] = R.id.img_19;
	    gridIds[19] = R.id.img_20;
	    
	    startRound();
	}

	protected void startRound() {
    	this.busy = false;
    			
		onStatus("number format=" + this.numberFormat);
		
		Fetcher fetcher = Fetcher.forFormat(numberFormat);
		Closer closer = Closer.getInstance();
    	
    	if(puzzle == null) {
			// Created once and reused; newRound picks fresh options and a fresh answer each round.
			puzzle = new GameRound(answerCount, gridCount, 1);
    	}
    	
    	puzzle.newRound();        
    	
        for(int i = 0; i < answerCount; i++) {
            NumberCard card = fetcher.getCard(puzzle.getOption(i), this.numberFormat);        
            ImageView imgAlpha = (ImageView) findViewById(answerIds[i]);
            
        	GuessSlot slot = (GuessSlot) imgAlpha.getTag();
	        slot.card = card;
	        slot.answered = false;
            
            imgAlpha.setImageResource(card.getImageRes());
            imgAlpha.setBackgroundColor(Color.TRANSPARENT);
        }
        
    	// The icon count equals the answer card's value, which must not exceed gridSize: with 21,
    	// maxSlots reaches 0 and nextInt(0) throws.
    	int iconCount = fetcher.getCard(puzzle.getAnswer(), this.numberFormat).getValue();
    	
    	if(random == null) {
    		random = new Random(System.currentTimeMillis());
    	}
    	// One icon, picked at random, is used for every visible cell of this round.
    	int imageRes = closer.getIcon(random.nextInt(43)).resId;
    	
    	//build hidden grid
    	Vector<Integer> iconSlots = new Vector<Integer>(gridSize) ;
    	for(int i = 0; i < gridSize; i++) {
    		iconSlots.add(i);
    		findViewById(gridIds[i]).setVisibility(View.INVISIBLE);
    	}
    	
    	int index;
    	ImageView gridView;
    	int maxSlots = iconSlots.size();
    	// Draws cells without repeats, since each pick removes its cell from iconSlots: with a
    	// value of 3, three distinct cells out of 20 become visible and the rest stay hidden.
    	for(int i = 0; i < iconCount; i++) {
    		index = random.nextInt(maxSlots);
    		int iconIndex = iconSlots.get(index);
    		iconSlots.remove(index);
    		maxSlots--;
    		
    		gridView = (ImageView) findViewById(this.gridIds[iconIndex]);
    		gridView.setVisibility(View.VISIBLE);
    		gridView.setImageResource(imageRes);
    	}
    	
    	findViewById(R.id.btn_new).setVisibility(View.GONE);

		// A finished set is cleared only here, at the start of the round after the fifth answer,
		// so the score images stay visible while the result dialog is shown.
		if(roundsPlayed >= maxRounds) {
			// reset the hearts
			View lifeView;
			for(int i = 0; i < this.lifeIds.length; i++) {
				lifeView = findViewById(this.lifeIds[i]);
				lifeView.setVisibility(View.INVISIBLE);
			}
			roundsPlayed = 0;
			correctCount = 0;
		}

	}
	
	protected void onAnswerTapped(View v) {
    	// busy is set on the round's first valid tap and cleared only by startRound, so each round
    	// records at most one answer and roundsPlayed cannot pass five before the reset.
    	if(busy) {
    		return;
    	}
    	
    	Object tag = v.getTag();
    	if( tag == null || !(tag instanceof GuessSlot)) {
    		return;
    	}
    	
    	GuessSlot slot = (GuessSlot) tag;
    	if(slot.answered) {
    		return;
    	} else {
    		slot.answered = true;
    	}
    	
    	this.busy = true;
    	guessCount++;
    	
    	pendingSounds.clear();
    	// recordAnswer runs before onCorrect or onWrong so that they see the updated roundsPlayed
    	// when deciding on the extra sound.
    	if(slot.index == puzzle.getAnswerIndex()) {
			v.setBackgroundColor(getResources().getColor(R.color.c_correct));
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shakeup));
			recordAnswer(true);
			onCorrect(slot);
    	} else {
			v.setBackgroundColor(getResources().getColor(R.color.c_error));
    		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    		recordAnswer(false);
    		onWrong(slot);
    	}

    	if(roundsPlayed >= maxRounds) {
    		showResultDialog();
    	}
    	
    	playSounds(pendingSounds);
	}
	
	private void showResultDialog() {
    	// Only reached after the fifth answer, whose follow-up sound was skipped: 4 or 5 correct
    	// adds answer_all, 0 or 1 adds answer_bad1, and 2 or 3 adds nothing.
    	if(correctCount > 3) {
    		this.pendingSounds.add(R.raw.answer_all);
    	} else if(correctCount <= 1) {
    		this.pendingSounds.add(R.raw.answer_bad1);
    	}
    	
    	// Removing the dialog first makes showDialog call onCreateDialog again, so the title shows
    	// the current score instead of a cached one.
    	removeDialog(1);
    	showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
        int img = R.drawable.ic_sm_smile;
        String title;
        Dialog dialog = null;

    	switch(id) {
    		case 1:
    			if(correctCount < 1) {
    				img = R.drawable.ic_sm_sad;
    			} else if(correctCount < 3) {
    			}
    			
    			// For 3 correct answers the title reads " 3/5   " followed by the again string;
    			// the sad icon replaces the smile only when no answer was correct.
    			title = " " + correctCount + "/" + maxRounds + "   " + getString(R.string.again);
    			dialog = new AlertDialog.Builder(NumGuess.this)
					.setIcon(img)
					.setTitle(title)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int n) {
							// Since roundsPlayed is at five here, this startRound also clears the
							// score images and the score.
							startRound();
							
							dialog.dismiss();
						}
					})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int n) {
							quitGame();
						}
					})
			        .create();
    			
    			break;
    	}

        return dialog;
    }
	
	protected void quitGame() {
		finish();
	}

	private void recordAnswer(boolean correct) {
		// The image at the current round's position shows a correct or wrong mark, then the round
		// counter advances.
		ImageView v = (ImageView) findViewById(this.lifeIds[this.roundsPlayed]);
		v.setVisibility(View.VISIBLE);
		if(correct) {
			v.setImageResource(R.drawable.ic_correct_answer);
			this.correctCount++;
		} else {
			v.setImageResource(R.drawable.ic_bad_answer);
		}
		
		this.roundsPlayed++;
		
		findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
	}

	private void onCorrect(GuessSlot slot) {
    	this.busy = true;
    	this.soundPlaying = true;
    	
    	int sound = slot.card.getSoundRes();
    	pendingSounds.add(sound);
    	
    	
    	// On the fifth answer roundsPlayed is already 5, so the congratulation is left out and
    	// showResultDialog adds the closing sound instead.
    	if(this.roundsPlayed < maxRounds) {
	    	if(random == null) {
	    		random = new Random(System.currentTimeMillis());
	    	}
	    	
	    	int rand = random.nextInt(this.congSoundIds.length);
			sound = congSoundIds[rand];		
	    	pendingSounds.add(sound);
    	}
	}
	
	private void onWrong(GuessSlot s) {
    	this.busy = true;
    	this.soundPlaying = true;

    	int sound = s.card.getSoundRes();
    	pendingSounds.add(sound);
    	
    	// The tapped card's number is spoken first, then answer_bad in rounds one to four.
    	if(this.roundsPlayed < maxRounds) {
    		pendingSounds.add(R.raw.answer_bad);
    	}
	}
	
	
}
