/*
 * Displays one letter at a time as its name in upper and lower case, tinted with that letter's
 * color, and plays the letter's sound each time it is shown. The shared currentIndex is changed by
 * the next and previous buttons, horizontal swipes and twenty-six letter buttons, all of which end
 * in showAlpha. A tap on the container or the letter text replays the sound without moving.
 * onResume calls loadFromIntent, so a letter index passed in the launching intent is shown first.
 * The busy flag is set while a click or swipe is handled, and events arriving meanwhile are
 * ignored.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.model.AlphaTag;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.common.AdActivity;
import com.ixtarix.common.SwipeGestureListener;
import com.ixtarix.common.SwipeListener;
import com.ixtarix.fr.R;

public class AlphaShow extends AdActivity implements View.OnClickListener, SwipeListener {
	/**
	 * Position in the ResourceIds letter tables; every value showAlpha stores here has been
	 * wrapped into range, and it is saved under AlphaID across recreation.
	 */
	private int currentIndex = 0;
	ImageSwitcher imageSwitcher = null;
	private TextView alphaText = null;
	private ImageButton nextButton = null;
	private ImageButton prevButton = null;

	private SoundPlayer letterPlayer = null;
	
	private GestureDetector gestureDetector = null;

	boolean busy = false;
    
    @Override
	public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	
        // The letter and color tables must be filled before showAlpha looks up names, colors and
        // sounds, which happens at the latest in onResume.
        ResourceIds.initLetters();
    	ResourceIds.initColors();
    	
    	this.letterPlayer = new SoundPlayer(this);
    	
    	// The layout must be set before initLetterViews, whose findViewById calls depend on it.
    	setContentView(R.layout.alpha_show);
    	initLetterViews();
    	
    	showAds();
    }
    
    protected void initLetterViews() {
    	this.alphaText = (TextView) findViewById(R.id.txt_alpha);
    	final TextView spinnerText = (TextView) findViewById(R.id.txtSp);
    	
		ViewGroup mainContainer = (ViewGroup) findViewById(R.id.ly_container);
		
		//Create a gesture Detector
		this.gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		
		//intercept all touch events on the container
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result leaves any event it does not handle to the
                // view's own processing, so taps still reach onClick.
                return gestureDetector.onTouchEvent(event);
            }
		};

		// A tap on the container or the text replays the current letter's sound through playSound.
		mainContainer.setOnClickListener(this);
		//Set the on touch listener for the container
		mainContainer.setOnTouchListener(gestureListener);
		
		//Also set the on touch listener for the text view
        this.alphaText.setOnTouchListener(gestureListener);

    	this.nextButton = (ImageButton) findViewById(R.id.btn_next);
    	this.prevButton = (ImageButton) findViewById(R.id.btn_prev);
    	
    	nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        this.alphaText.setOnClickListener(this);

    	
    	int[] buttonIds = new int[] {
    		R.id.btn_01,
    		R.id.btn_02,
    		R.id.btn_03,
    		R.id.btn_04,
    		R.id.btn_05,
    		R.id.btn_06,
    		R.id.btn_07,
    		R.id.btn_08,
    		R.id.btn_09,
    		R.id.btn_10,
    		R.id.btn_11,
    		R.id.btn_12,
    		R.id.btn_13,
    		R.id.btn_14,
    		R.id.btn_15,
    		R.id.btn_16,
    		R.id.btn_17,
    		R.id.btn_18,
    		R.id.btn_19,
    		R.id.btn_20,
    		R.id.btn_21,
    		R.id.btn_22,
    		R.id.btn_23,
    		R.id.btn_24,
    		R.id.btn_25,
    		R.id.btn_26
    	};
    	
    	// Each button's AlphaTag carries its position i, which the default branch of onClick
    	// passes to showIndex, so button i shows letter i.
    	for(int i = 0; i < buttonIds.length; i++) {
    		AlphaTag tag = new AlphaTag(i);
    		tag.setIndex(i);
    		
    		Button button = (Button) findViewById(buttonIds[i]);
    		button.setTag(tag);
    		button.setOnClickListener(this);
    	}
    	
    	this.busy = false;
    }

    @Override
	public void onClick(View v) {
    	if(!this.busy) {
    	
    	busy = true;
    	switch(v.getId()) {
    	case R.id.btn_prev:
    		showAlpha(currentIndex - 1, false);
    		break;
    	case R.id.btn_next:
    		showAlpha(currentIndex + 1, true);
    		break;
    		
    	case R.id.txt_alpha:
    	case R.id.ly_container:
    		playSound(currentIndex);
    		break;
    		
    		default:
    			// Letter buttons have no case of their own and are recognized by their AlphaTag.
    			if(v.getTag() instanceof AlphaTag) {
    				AlphaTag alphaTag = (AlphaTag) v.getTag();
    				showIndex(alphaTag.getIndex());
    			}
			break;
    	}
    	busy = false;
    	}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("AlphaID", this.currentIndex);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		// The restored index is shown at once; onResume then runs loadFromIntent, which shows it
		// again unless the intent carries a positive AlphaID.
		this.currentIndex = state.getInt("AlphaID");
		
		this.showIndex(currentIndex);
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	  	// Pausing only stops playback; the player itself is released in onDestroy.
	  	letterPlayer.pause();
	}


	@Override
	protected void initViews() {}


	@Override
	protected void loadPreferences() {}


	@Override
	protected void savePreferences() {}
	
    @Override
	protected void onResume() {
		super.onResume();
		
    	// Runs on every resume, so the current letter is redisplayed and its sound replayed
    	// whenever the screen returns.
    	this.loadFromIntent();
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	
    	if(this.letterPlayer != null) {
    		this.letterPlayer.release();
    		this.letterPlayer = null;
    	}
    }

	@Override
	public void onSwipeRight() {
		if(!busy) {
			busy = true;
			// From the first letter this asks for -1, which showAlpha turns into the last letter,
			// so swiping loops around.
			showAlpha(currentIndex - 1, true);
			busy = false;
		}
	}

	@Override
	public void onSwipeLeft() {
		if(!busy) {
			busy = true;
			showAlpha(currentIndex + 1, true);
			busy = false;
		}
	}

	@Override
	public void onSwipeDown() {}

	@Override
	public void onSwipeUp() {}
	
	private void loadFromIntent() {
    	Bundle bundle = getIntent().getExtras();
    	if(bundle != null) {
	    	int index = bundle.getInt("AlphaID");
	    	// Only a positive AlphaID replaces the current index; removing the extra afterwards
	    	// lets later resumes keep the letter the user moved to.
	    	if(index > 0) {
	    		this.currentIndex = index;
	    		getIntent().removeExtra("AlphaID");
	    	}
    	}
    	
    	showIndex(currentIndex);
	}
	
	private void showIndex(int index) {
		this.showAlpha(index, true);
	}
	
	private void showAlpha(int index, boolean prev) {
		int last = ResourceIds.getItemCount();
		int wrapped = index;
		// Any index at or past the end becomes 0 and any negative index becomes the last one: with
		// 26 letters, 26 gives 0 and -1 gives 25.
		if(last <= wrapped) {
			wrapped = 0;
		} else if(wrapped < 0) {
			wrapped = last -1;
		}
		
        // After wrapping, this only triggers when there are no letters: last 0 turns the index
        // into 0, which is not below last, so nothing is shown.
        if(wrapped < 0 || last <= wrapped ) {
        	return;
        }
        
        currentIndex = wrapped;
        
        StringBuilder sb = new StringBuilder();
        String s = getString(ResourceIds.getLetterName(currentIndex));
        // A name such as "B" is shown as "B-b".
        sb.append(s); sb.append("-"); sb.append(s.toLowerCase());
        
        alphaText.setTextColor(getResources().getColor(ResourceIds.getColor(currentIndex)));
        
        alphaText.setText(sb.toString());
        
        playSound(currentIndex);
        
    	this.updateNavButtons();
	}
	
	protected void updateNavButtons() {
		int count = ResourceIds.getItemCount();
    	//disable buttons if needed
    	if(currentIndex == (count -1)) {
    		this.nextButton.setVisibility(View.INVISIBLE);
    	} else {
        	this.nextButton.setVisibility(View.VISIBLE);
    	}
    	if(currentIndex == 0) {
    		this.prevButton.setVisibility(View.INVISIBLE);
    	} else {
    		this.prevButton.setVisibility(View.VISIBLE);
    	}    	
	}

	@Override
	protected void playSound(int index) {
		// Here the argument is a letter index, not a sound id.
		int resourceId = ResourceIds.getLetterSound(index);
		letterPlayer.play(resourceId);
	}
}
