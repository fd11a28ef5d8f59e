/*
 * Shows one item at a time: a picture, the word's first letter in its own view and the rest beside
 * it, then speaks the letter and the word. showIndex is the single path that changes currentIndex,
 * redraws and optionally plays. It is reached from the prev and next buttons, left and right
 * swipes on the picture, the ITEM_ind intent extra and restored state. The player is paused with
 * the activity and released on destroy.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.common.AdActivity;
import com.ixtarix.common.SwipeGestureListener;
import com.ixtarix.common.SwipeListener;
import com.ixtarix.fr.R;

import java.util.Vector;

public class Word extends AdActivity
implements View.OnClickListener,ViewSwitcher.ViewFactory,SwipeListener
{
	
	protected int currentIndex=0;
	protected ImageView imageView=null;
	protected TextView firstLetterView=null;
	protected TextView wordView=null;
	private ImageButton nextButton=null,
	prevButton=null,soundButton=null;
	/**
	 * Created in onCreate and used directly by playSound and onPause, so it stays non-null until
	 * onDestroy.
	 */
	private SoundPlayer player=null;
	private GestureDetector gestureDetector=null;

	
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		prepareSounds();
		player=new SoundPlayer(this);
		setContentView(R.layout.word_show);
		initWordViews();
		showAds();
	}
	@Override
    protected void initViews() {
	}

	protected void initWordViews() {
		
		imageView=(ImageView)findViewById(
				R.id.img_data);
		// Swipes on the picture reach onSwipeLeft and onSwipeRight through this detector.
		gestureDetector=new GestureDetector(
				new SwipeGestureListener(this));			
		View.OnTouchListener touchListener=new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch the detector does not consume returns false, so it still reaches the
				// click listener.
				return gestureDetector.onTouchEvent(event);
			}
		};
		imageView.setOnClickListener(this);
		imageView.setOnTouchListener(touchListener);
		
		
		nextButton=(ImageButton)findViewById(
				R.id.btn_next);
		prevButton=(ImageButton)findViewById(
				R.id.btn_prev);
		firstLetterView=(TextView)findViewById(
				R.id.txt_first);
		wordView=(TextView)findViewById(R.id.txt_word);
		soundButton=(ImageButton)findViewById(
				R.id.btn_sound);

		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		
		busy=false;
	}
	/**
	 * Re-entry guard, set and cleared within each handler around a synchronous showIndex or
	 * playSound.
	 */
	volatile boolean busy=false;
	@Override
	public void onClick(View v) {
		if(busy)
			return;
		busy=true;
		switch(v.getId())
		{

			case R.id.btn_prev:
			{
				showIndex(currentIndex-1, true);
				break;
			}
			case R.id.btn_next:
			{
				showIndex(currentIndex+1, true);
				break;
			}
			// A tap on the picture replays the same sounds as the sound button.
			case R.id.img_data:
			case R.id.btn_sound:
			{
				playSound(currentIndex);
				break;
			}			
		}
		busy=false;
	}	
	//----------------------------------------------------------------------------------------
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same key as the intent extra, so both paths hand over an item index.
		outState.putInt("ITEM_ind", this.currentIndex);
		super.onSaveInstanceState(outState);
	}
	//----------------------------------------------------------------------------------------
	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		this.currentIndex =outState.getInt("ITEM_ind");
		// Restoring redraws and speaks the saved item.
		jumpTo(this.currentIndex);
		super.onRestoreInstanceState(outState);
	}	
	//------------------------------------------------------------------
	@Override
	protected void onPause() {
		super.onPause();
		player.pause();
	}
	//------------------------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		prepareSounds();
		
		//Show the item passed in the intent
		loadFromIntent();
	}
	//------------------------------------------------------------------
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(player!=null)
		{
			player.release();
			player=null;
		}
	}
	@Override
	public void onSwipeRight() 
	{
		if(busy)
			return;
		busy=true;
		//previous item
		this.showIndex(currentIndex-1, true);
		busy=false;
	}
	@Override
	public void onSwipeLeft() 
	{
		if(busy)
			return;
		busy=true;
		//next item
		this.showIndex(currentIndex+1, true);
		busy=false;
	}
	@Override
	public void onSwipeDown() 
	{
	}
	@Override
	public void onSwipeUp() 
	{
	}
	@Override
	public View makeView() 
	{
        ImageView i = new ImageView(this);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
        return i;
	}
	//------------------------------------------------------------------
	private void loadFromIntent()
	{
		Bundle extras=this.getIntent().getExtras();
		// Without extras, the current item is redrawn silently. With extras but no index, nothing
		// is redrawn here.
		if (extras!=null) 
		{
			int pos=extras.getInt("ITEM_ind", -1);
			// Any index from 0 on is shown and played. The extra is removed so a later resume does
			// not jump back to it.
			if(pos>=0)
			{
				currentIndex=pos;
				getIntent().removeExtra("ITEM_ind");
				jumpTo(currentIndex);				
			}
		}
		else
		{
			showIndex(currentIndex, false);				
		}
	}	
	//---------------------------------------------------------------------------
	private void jumpTo(int pos)
	{
		showIndex(pos,true);
	}	
	//---------------------------------------------------------------------------
	protected void showIndex(int index,boolean updateIndex)
	{
		String fl=null,wt=null;		
		ImageView iv=(ImageView)findViewById(R.id.img_number);
		// Clears img_number first, even when the index then proves out of range.
		iv.setImageResource(0);	
		int max=getCount();	
		// An index past either end, such as -1 from prev on the first item, changes nothing else
		// and plays nothing.
		if(index>=max||index<0)
			return;		
		if(index>=0&&index<max)
		{		
			this.currentIndex=index;
			int pic=this.getImageRes(index);
			String word=getWordText(index);
			// The word must not be empty: for a five-letter word, fl holds character 0 and wt the
			// other four.
			fl=""+word.charAt(0);
			wt=""+word.substring(1, word.length());
			this.imageView.setImageResource(pic);
			if(fl!=null){
				firstLetterView.setText(fl);
			}	
			if(wt!=null){
				wordView.setText(wt);
			}
			updateButtons();
			if(updateIndex)
			{
				this.playSound(index);				
			}				
		}
	}
	//----------------------------------------------------------------------------
	protected void updateButtons() 
	{		
		int nextVis=View.INVISIBLE,
		prevVis=View.INVISIBLE;
		//Next-----------
		int max=getCount();
		// Next hides on the last item and prev on the first; with a single item both are hidden.
		if(this.currentIndex==max-1)
		{
			nextButton.setVisibility(nextVis);		
		}
		else
		{
			nextVis=View.VISIBLE;
			nextButton.setVisibility(nextVis);	
		}
		//Previous-------
		if(this.currentIndex==0)
		{
			prevButton.setVisibility(prevVis);		
		}
		else
		{
			prevVis=View.VISIBLE;
			prevButton.setVisibility(prevVis);	
		}			
	}	
	//----------------------------------------------------------------------------
	@Override
	protected void playSound(int index)
	{
		Vector<Integer> soundIds=
			buildSoundIds(index);
		player.playAll(soundIds);
	}
	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	protected Vector<Integer> buildSoundIds(int index) 
	{
		// The same index picks both sounds, which play letter first, then word.
		int soundLetter=ResourceIds.getLetterSound(index);
		int soundWord=ResourceIds.getWordSound(index);
		Vector<Integer> soundIds=new Vector<Integer>();
		soundIds.add(soundLetter);
		soundIds.add(soundWord);
		return soundIds;
	}
	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	protected void prepareSounds() {
		ResourceIds.initLetters();
		ResourceIds.initWords();		
	}	
	//----------------------------------------------------------------------------
	protected int getImageRes(int index) {
		return ResourceIds.getWordImage(index);
	}	
	//----------------------------------------------------------------------------
	protected String getWordText(int index) {
		return  getString(ResourceIds.getWordName(index));
	}
	//----------------------------------------------------------------------------
	protected int getCount() {
		// Bounds the indexes showIndex accepts: 0 to getCount() - 1.
		return ResourceIds.getItemCount();
	}
	@Override
	protected void loadPreferences() {
	}
	@Override
	protected void savePreferences() {
	}



}
