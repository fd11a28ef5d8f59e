/*
 * Runs a find-the-number game: five image cards each show a number card, a spoken prompt names one
 * of them, and the player taps the matching card. dealCards builds the GameRound and fills each
 * card's Slot, onClick routes the sound button, the new button and card taps, and onNewClicked
 * deals the next round into the same slots. The locked flag blocks further card taps from a
 * correct answer until resetCards runs. Sounds are queued in soundQueue and handed to the
 * inherited playSounds.
 */
package com.ixtarix.alpha.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sound.player.SoundListener;
import com.ixtarix.alpha.game.GameRound;
import com.ixtarix.alpha.model.Fetcher;
import com.ixtarix.alpha.model.NumberCard;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

import java.util.Random;
import java.util.Vector;

public class NumFind extends AdActivity implements SoundListener {	
	/**
	 * Must equal the length of cardIds: dealCards loops up to cardCount while resetCards loops
	 * over cardIds.
	 */
	private static int cardCount = 5;

    private GameRound deck;
	
	int[] cardIds;
	private Vector<Integer> soundQueue = new Vector<Integer>();
	private int[] congSoundIds = null;
    private int[] congStringIds = null;

    private boolean locked = false;
    private boolean promptActive = false;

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
	    
	    // Each card view gets its own Slot once; later deals replace only the Slot's card, so the
	    // link between view and position stays fixed.
	    Slot slot;
	    for(int i = 0; i < cardIds.length; i++) {
	    	View v = findViewById(cardIds[i]);
	    	slot = new Slot();
	    	slot.index = i;
	    	v.setTag(slot);
	        v.setOnClickListener(this);
	    }
	    
	    View soundButton = findViewById(R.id.btn_sound);
	    soundButton.setOnClickListener(this);
	    
	    View newButton = findViewById(R.id.btn_new);
	    newButton.setOnClickListener(this);
	    newButton.setVisibility(View.GONE);
	    
	    TextView txtVictory = (TextView) findViewById(R.id.txt_win);
	    txtVictory.setVisibility(View.INVISIBLE);
	    
	    dealCards();
	    
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sound:
				playQuestionSound();
				break;
			case R.id.btn_new:
				onNewClicked();
				break;
			default:
				onCardTapped(v);
		}
    }
    
    private void onCardTapped(View v) {    	
    	if(locked) {
    		return;
    	}
    	
    	// Only image views are treated as cards; any other view reaching the default branch of
    	// onClick is ignored.
    	if(!(v instanceof ImageView)) {
    		return;
    	}
    	
    	Object tag = v.getTag();
    	soundQueue.clear();
    	if(tag == null || !(tag instanceof Slot)) {
    		this.promptActive = false;
    		return;
    	} else {
    		Slot slot = (Slot) tag;
    		// Slots are compared by position, not by number, with the answer position chosen by
    		// the GameRound.
    		if(slot.index == deck.getAnswerIndex()) {
    			v.setBackgroundColor(getResources().getColor(R.color.c_correct));
    			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shakeup));
    			showWin(slot);
    		} else {
    			v.setBackgroundColor(getResources().getColor(R.color.c_error));
    			// A wrong tap speaks the number actually tapped, and the round stays open for
    			// another try.
    			int sound = slot.card.getSoundRes();
    			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    			playSound(sound);
    		}
    	}
    }
    
    private void showWin(Slot slot) {
    	this.locked = true;
    	this.promptActive = true;
    	
    	this.soundQueue.clear();
    	int sound = slot.card.getSoundRes();
    	soundQueue.add(sound);
    	
    	if(random == null) {
    		random = new Random(System.currentTimeMillis());
    	}
    	// One random index picks both the spoken congratulation and its text, keeping sound and
    	// words paired; both arrays hold six entries.
    	int rand = random.nextInt(this.congSoundIds.length);
		sound = congSoundIds[rand];		
    	soundQueue.add(sound);
    	
    	this.playSounds(soundQueue);
    	
    	ImageButton newButton = (ImageButton) findViewById(R.id.btn_new);
    	newButton.setVisibility(View.VISIBLE);
    	
    	
        try {
        	TextView txtVictory = (TextView) findViewById(R.id.txt_win);
        	txtVictory.setText(this.congStringIds[rand]);
        	txtVictory.setVisibility(View.VISIBLE);
    	} catch(Exception ex) {
    		// If the win text cannot be shown, resetSoundPlaying runs instead.
    		this.resetSoundPlaying();
    	}
    }
    
    private void onNewClicked() {
    	this.deck.newRound();
    	
    	resetCards();
    }
    
    private void dealCards() {
    	Fetcher fetcher = Fetcher.forFormat(this.numberFormat);
    	
    	// The GameRound is created here and must exist before playQuestionSound, which reads its
    	// answer.
    	this.deck = new GameRound(NumFind.cardCount, Fetcher.NUMBER_RANGE);
    	this.deck.newRound();
    	

        for(int i = 0; i < cardCount; i++) {
	        // Each option value from the round becomes a card in the current number format, stored
	        // in that position's Slot for checking taps.
	        NumberCard card = fetcher.getCard(this.deck.getOption(i), this.numberFormat);
	        
	        ImageView imgAlpha = (ImageView) findViewById(cardIds[i]);
	        Slot slot = (Slot) imgAlpha.getTag();
	        slot.card = card;
	        imgAlpha.setImageResource(card.getImageRes());
        }        
    	
        playQuestionSound();
        
    	this.locked = false;
    }
    
    private void resetCards() {
    	Fetcher fetcher = Fetcher.forFormat(this.numberFormat);
        for(int i = 0; i < this.cardIds.length; i++) {
	        ImageView imgAlpha = (ImageView) findViewById(cardIds[i]);
	        Slot slot = (Slot) imgAlpha.getTag();
	        slot.card = fetcher.getCard(this.deck.getOption(i), this.numberFormat);
	        imgAlpha.setImageResource(slot.card.getImageRes());
	        // Clears the correct or wrong highlight left by taps in the last round.
	        imgAlpha.setBackgroundColor(Color.TRANSPARENT);
        }        
    	
        ImageButton newButton = (ImageButton) findViewById(R.id.btn_new);
    	newButton.setVisibility(View.GONE);
    	TextView txtVictory = (TextView) findViewById(R.id.txt_win);
    	txtVictory.setVisibility(View.INVISIBLE);

    	this.locked = false;
    	playQuestionSound();
	}

	private void playQuestionSound() {
    	this.promptActive = true;
    	soundQueue.clear();
    	soundQueue.add(R.raw.sen_find_num);
    	// The queue holds the sen_find_num prompt followed by the sound of the answer card in the
    	// current format.
    	int sound = Fetcher.forFormat(this.numberFormat).getCard(this.deck.getAnswer(), this.numberFormat).getSoundRes();
    	soundQueue.add(sound);
    	
    	this.playSounds(soundQueue);
    }

	/**
	 * Links a card view to its fixed position and the card currently dealt there.
	 */
	class Slot {
		int index;
		NumberCard card;
	}
}
