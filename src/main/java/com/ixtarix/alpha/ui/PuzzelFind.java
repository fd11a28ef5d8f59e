/*
 * Runs a find-the-letter round: a ShuffleBoard holds the letter cards and an answer, the activity
 * speaks a prompt and the answer's letter, and the child taps the matching card. resetRound fills
 * the five text views and plays the prompt. checkGuess colors and shakes the tapped card; on the
 * right one, showWin speaks the letter and a congratulation and shows the new-round button.
 * inputLocked blocks clicks while sounds play, and won blocks every click but the new-round
 * button.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sound.player.SoundListener;
import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.game.ShuffleBoard;
import com.ixtarix.alpha.model.AlphaTag;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

import java.util.Vector;

public class PuzzelFind extends AdActivity 
implements View.OnClickListener,SoundListener
{
	private ShuffleBoard game;
	/**
	 * Number of cards dealt; resetRound reads one card for each of the five guess views.
	 */
	private int optionCount=5;
	Vector<Integer> queue=new Vector<Integer>();
	private int[] intros=null;
	private int[] winTxt=null;
	int[] guessIds,guessContainerIds;
	private boolean won=false;
	private boolean inputLocked=false;
	@Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ResourceIds.initLetters();
		ResourceIds.initColors();
        setContentView(R.layout.puzzel_find);
        createGame();        
        initGuessViews();  
        showAds();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, including the first after onCreate, refills the cards from the current
		// board and replays the prompt.
		resetRound();
	}

	public void initGuessViews(){
		//win sounds:
		intros=new int[]{
			R.raw.cong_1,R.raw.cong_2,
			R.raw.cong_3,R.raw.cong_4,
			R.raw.cong_1,
		};
		
		winTxt=new int[]{
			R.string.cong_1,R.string.cong_2,
			R.string.cong_3,R.string.cong_4,
			R.string.cong_1,
		};
		guessIds=new int[]{
			R.id.v_guess_1,R.id.v_guess_2,	
			R.id.v_guess_3,R.id.v_guess_4,
			R.id.vGuess05
		};
		guessContainerIds=new int[]{
				R.id.gvGuess01,R.id.gvGuess02,	
				R.id.gvGuess03,R.id.gvGuess04,
				R.id.gvGuess05
			};		
		// Tags are created only here; resetRound just updates them, so this must run before the
		// first resetRound.
		for(int i=0;i<guessIds.length;i++)
		{	
			AlphaTag tag=new AlphaTag(i);
			tag.setIndex(i);
			tag.setViewId(guessContainerIds[i]);
			tag.setMode(1);
			View v=findViewById(guessIds[i]);
			v.setTag(tag);
			v.setOnClickListener(this);
		}
		ImageButton ib=(ImageButton)findViewById(R.id.btn_new);
		ib.setOnClickListener(this);
		ib=(ImageButton)findViewById(R.id.btn_sound);
		ib.setOnClickListener(this);
		
	}
	private void resetRound()
	{
		for(int i=0;i<guessIds.length;i++)
		{	
			int value=game.getCardValue(i);
			TextView vGuess=(TextView)findViewById(guessIds[i]);				
			AlphaTag tag=(AlphaTag)vGuess.getTag();
			tag.setViewId(guessContainerIds[i]);
			tag.setMode(1);
			tag.setValue(value);
			vGuess.setText(value);
			vGuess.setTextColor(getResources().getColor(ResourceIds.getColor(game.getCardKind(i))));
			View vContainer=findViewById(guessContainerIds[i]);
			// Color 0 is transparent, clearing the green or red left by the last guess.
			vContainer.setBackgroundColor(0);
		}	
		ImageButton ib=(ImageButton)findViewById(R.id.btn_new);
		ib.setVisibility(View.INVISIBLE);
		View v1=findViewById(R.id.txt_win);
		v1.setVisibility(View.INVISIBLE);
		won=false;
		playIntro();
	}	
	protected void createGame() 
	{
		this.game=new ShuffleBoard(optionCount, ResourceIds.getLetterNames());
		game.shuffleCards();
		this.won=false;
	}
	@Override
	public void onClick(View v) {
		if(this.inputLocked)
			return;	
		// After a win, only the new-round button responds.
		if(won && v.getId()!=R.id.btn_new)
			return;
		switch(v.getId())
		{
			case R.id.btn_sound:
			{
				playIntro();
				break;
			}
			case R.id.btn_new:
			{
				restartGame();
				break;
			}	
			default:
			{
				checkGuess(v);				
			}
		}
	}
	private void playIntro() {
		// Stays locked until the player reports the sequence done through onSoundDone.
		inputLocked=true;
		queue.clear();
		queue.add( R.raw.sen_find_alpha);
		int soundId=ResourceIds.getLetterSoundByName(
				game.getAnswerValue());
		queue.add(soundId);
		playSounds(queue);		
    }

	private void checkGuess(View v) 
	{
		// Try to get tag data...
		try{			
			Object obj = v.getTag();
			if(obj!=null && obj instanceof AlphaTag)
			{
				AlphaTag tag = (AlphaTag)obj;
				inputLocked=true;
				queue.clear();
				int value=tag.getValue();
				View vContainer=
				findViewById(tag.getViewId());
				// The card whose index equals getAnswerIndex is the right answer. Any other card
				// plays its own letter sound and shakes.
				if(tag.getIndex()==game.getAnswerIndex())
				{
					vContainer.setBackgroundColor(
							getResources().getColor(R.color.c_correct));							
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.shakeup);
					vContainer.startAnimation(animation);
					this.showWin();
				}
				else
				{
					// A wrong tap speaks the tapped letter; the lock set above is cleared when
					// that sound ends.
					int soundId=ResourceIds.getLetterSoundByName(
							tag.getValue());
					vContainer.setBackgroundColor(
							getResources().getColor(R.color.c_error));							
					playSound(soundId);
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
					vContainer.startAnimation(animation);
				}
			}
			else {
				// A view without an AlphaTag plays nothing, so input unlocks at once.
				this.inputLocked=false;
			}
		}
		catch(Exception e){
		}				
		if(v instanceof TextView)
		{
		}	
	}
	private void showWin()
	{
		this.won=true;
		this.inputLocked=true;
		queue.clear();
		int soundId=ResourceIds.getLetterSoundByName(
		game.getAnswerValue());
		queue.add(soundId);
		// Example: answer index 3 gives 3 % 5 = 3, so cong_4 follows the letter.
		int introIndex=game.getAnswerIndex()%intros.length;		
		queue.add(intros[introIndex]);
		playSounds(queue);
		ImageButton ib=(ImageButton)findViewById(R.id.btn_new);
		ib.setVisibility(View.VISIBLE);
		
		try
		{
			TextView v1=(TextView)findViewById(R.id.txt_win);
			// If setting the text throws, the catch calls resetSoundPlaying, which only clears
			// inputLocked.
			v1.setText(winTxt[game.getAnswerIndex()]);
			v1.setVisibility(View.VISIBLE);	
		}catch(Exception e)		
		{
			this.resetSoundPlaying();
		}
			
	}
	private void restartGame() 
	{		
		// Reshuffles the same board and starts a fresh round.
		game.shuffleCards();		
		resetRound();
	}
	//-------------------------------------------------------------
	@Override
	protected void playSound(int soundId)
	{
		try
		{
			if(this.soundPlayer==null)
			{
				soundPlayer=new SoundPlayer(this);
				// The listener is attached only when the player is created here; it lets
				// onSoundDone clear inputLocked.
				this.soundPlayer.setListener(this);				
			}
			if(soundId>0)
			{
				soundPlayer.play(soundId);				
			}		
		}
		catch(Exception e)		
		{
			// A failing player must still unlock input, or every later tap would be ignored.
			this.resetSoundPlaying();
		}	
	}
	//----------------------------------------------------------------------
	@Override
	protected void playSounds(Vector<Integer> soundIds)
	{
		try
		{
			if(this.soundPlayer==null)
			{
				soundPlayer=new SoundPlayer(this);				
				this.soundPlayer.setListener(this);
			}
			soundPlayer.playAll(soundIds);				
		}
		catch(Exception e)		
		{
			this.resetSoundPlaying();
		}		
	}
	@Override
	public void onSoundDone(Object source, boolean isComplete) {
		this.inputLocked=false;		
	}
	@Override
	protected void resetSoundPlaying() {
		this.inputLocked=false;	
	} 
	@Override
    protected void initViews() {
	}

	@Override
	protected void loadPreferences() {
	}

	@Override
	protected void savePreferences() {
	}
	
}
