/*
 * Shows a grid of twenty-six letter buttons, each playing its letter's sound when tapped. onCreate
 * fills the letter tables and copies their sound ids, and initButtons stores each id in an
 * AlphaTag on the matching button for playLetter to read back on click. The inherited soundPlayer
 * is released on every pause and created again by playLetter on the next tap.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.View;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.model.AlphaTag;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

public class Alphabet extends AdActivity implements View.OnClickListener {
	int[] letterSounds = null;
	


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
    	ResourceIds.initLetters();
    	
    	// Must follow initLetters; initButtons reads one entry per button, so the array needs at
    	// least twenty-six ids.
    	this.letterSounds = ResourceIds.getLetterSounds();
    	this.soundPlayer = new SoundPlayer(this);
    	
    	setContentView(R.layout.alpha);
    	initButtons();
    	showAds();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.letterSounds = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(this.soundPlayer != null) {
			this.soundPlayer.release();
    		this.soundPlayer = null;
    	}
	}
	
	boolean busy = false;
	public void initButtons() {
    	int[] buttonIds = { 
    			R.id.btn_a_01, R.id.btn_a_02, R.id.btn_a_03, R.id.btn_a_04, R.id.btn_a_05,
    			R.id.btn_a_06, R.id.btn_a_07, R.id.btn_a_08, R.id.btn_a_09, R.id.btn_a_10, 
    			R.id.btn_a_11, R.id.btn_a_12, R.id.btn_a_13, R.id.btn_a_14, R.id.btn_a_15, 
    			R.id.btn_a_16, R.id.btn_a_17, R.id.btn_a_18, R.id.btn_a_19, R.id.btn_a_20,
    			R.id.btn_a_21, R.id.btn_a_22, R.id.btn_a_23, R.id.btn_a_24, R.id.btn_a_25,
    			R.id.btn_a_26
    	};
    		
    	for(int i = 0; i < buttonIds.length; i++) {
    		AlphaTag tag = new AlphaTag(i);
    		tag.setSoundId(letterSounds[i]);
    		tag.setIndex(i);
    		
    		View v = findViewById(buttonIds[i]);
    		v.setTag(tag);
    		v.setOnClickListener(this);
    	}
    }

	@Override
	public void onClick(View v) {
		// busy is set and cleared around a single playLetter call, so only a click arriving during
		// that call is ignored.
		if(busy == true) {
			return;
		}
		
		busy = true;
		playLetter(v);
		busy = false;
		return;
	}

	protected void playLetter(View v) {
		try {
			Object o = v.getTag();
			if(o instanceof AlphaTag ) {
				AlphaTag tag = (AlphaTag) o;

    			if(this.soundPlayer == null) {
    				this.soundPlayer = new SoundPlayer(this);
    			}
    			soundPlayer.play(tag.getSoundId());
			}
		} catch(Exception ex) {}
	}

	@Override
	protected void initViews() {}


	@Override
	protected void loadPreferences() {}


	@Override
	protected void savePreferences() {}

}
