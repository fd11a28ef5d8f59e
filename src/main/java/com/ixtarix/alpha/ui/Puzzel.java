/*
 * Runs a memory game on up to twelve face-down cards, using a MatchTracker dealt by DeckDealer
 * that holds the letters and the current picks. A click goes through onClick to onCardClicked,
 * which asks the board to select the card, queues sounds in pendingSounds and starts flips. Each
 * flip has two halves: flip runs the first, and FlipEndListener posts FlipBackRunnable to swap the
 * visible face and run the second. The activity's onAnimationEnd then plays the queued sounds and
 * clears inputLocked, the gate shared by every click path.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.game.DeckDealer;
import com.ixtarix.alpha.game.MatchTracker;
import com.ixtarix.alpha.model.AlphaTag;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

import java.util.Random;
import java.util.Vector;

public class Puzzel extends AdActivity
	implements View.OnClickListener, Animation.AnimationListener
{

	/**
	 * Parallel arrays of view ids where index i in each refers to the same card slot; every board
	 * loop indexes them up to pairCount, so pairCount must not exceed their twelve entries.
	 */
	int[] vAnimIds,textIds,countTextIds,imageIds;
	protected final int columnCount = 3;
	protected final int maxBoardSize= 20;
	protected final int maxWordCount=16;
	protected final int defaultPairCount=12;
	/**
	 * Milliseconds for each half of a flip, so a full turn takes 200 ms.
	 */
	protected final int flipDuration=100;
	/**
	 * Passed to FlipAnimation as the depth: the card recedes this far along z while turning
	 * edge-on and comes back during the second half.
	 */
	protected final float flipDistance=200;
	/**
	 * Counts card slots dealt and shown, not pairs; it sizes the board in newBoard and bounds
	 * every loop over the view id arrays.
	 */
	int pairCount=defaultPairCount;
	protected MatchTracker gameBoard=null;
	protected boolean inputLocked=false;
	int[] congratsSounds={
	R.raw.cong_1,R.raw.cong_3,R.raw.cong_2,R.raw.cong_4,R.raw.cong_6
	};
	/*
	 * Set after a mismatched pair; both cards are turned back on the next click, or by a restart.
	 */
	boolean wrongPending=false;
	/**
	 * Filled by checkMatch while a card flips; onAnimationEnd plays and clears them once a second
	 * half ends.
	 */
	Vector<Integer> pendingSounds=new Vector<Integer>();
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		ResourceIds.initLetters();
		ResourceIds.initColors();
		setContentView(R.layout.puzzel_mem);
		this.soundPlayer = new SoundPlayer(this);
		// The board must exist before initBoardViews, which reads each card's value and kind from
		// gameBoard.
		newBoard();
		initBoardViews();
		showAds();	
	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
	protected void onPause() {
		super.onPause();
		// The player is released on every pause. playSound and playSounds create a
		// new one on next use.
		if(soundPlayer!=null)
		{
			soundPlayer.release();
			soundPlayer=null;		
		}
	}
    @Override
	public void onClick(View v) {
		if(inputLocked)
			return;
		switch(v.getId()) {
		case R.id.btnStartOver: {
			restart();
			break;
		}
		default:{
			onCardClicked(v);		
		}
		}
	}	
	/**
	 * Fills each shown card's face text and color from gameBoard and gives every back the same
	 * random picture. Each container gets an AlphaTag holding its index and two face view ids, and
	 * slots beyond pairCount are hidden.
	 */
	public void initBoardViews(){
		 findViewById(R.id.lyoutDone).setVisibility(View.GONE);
		 vAnimIds=new int[]{
				 R.id.vAnim01,R.id.vAnim02,
				 R.id.vAnim03,R.id.vAnim04,
				 R.id.vAnim05,R.id.vAnim06,
				 R.id.vAnim07,R.id.vAnim08,
				 R.id.vAnim09,R.id.vAnim10,
				 R.id.vAnim11,R.id.vAnim12
				 };
		 textIds=new int[]{
				 R.id.txt01,R.id.txt02,R.id.txt03,
				 R.id.txt04,R.id.txt05,R.id.txt06,
				 R.id.txt07,R.id.txt08,R.id.txt09,
				 R.id.txt10,R.id.txt11,R.id.txt12
		 };
		 countTextIds=new int[]{
				 R.id.txtC01,R.id.txtC02,R.id.txtC03,
				 R.id.txtC04,R.id.txtC05,R.id.txtC06,
				 R.id.txtC07,R.id.txtC08,R.id.txtC09,
				 R.id.txtC10,R.id.txtC11,R.id.txtC12
		 };
		 
		 imageIds=new int[]{
				 R.id.img01,R.id.img02,R.id.img03,
				 R.id.img04,R.id.img05,R.id.img06,
				 R.id.img07,R.id.img08,R.id.img09,
				 R.id.img10,R.id.img11,R.id.img12};
		 if(random==null)
		 {
			random=new Random(System.currentTimeMillis());	 			 
		 }
		int[] images=new int[]{
			R.drawable.ic_mem_bg01,	 R.drawable.ic_mem_bg02,
			R.drawable.ic_mem_bg03,	 R.drawable.ic_mem_bg04,
			R.drawable.ic_mem_bg05,	 R.drawable.ic_mem_bg06,
			R.drawable.ic_mem_bg07,	 R.drawable.ic_mem_bg08,
			R.drawable.ic_mem_bg09,	 R.drawable.ic_mem_bg10,
			R.drawable.ic_mem_bg11
		} ;
		// An index from 0 to 10; one back image is used for every card of this board.
		int imageIndex=random.nextInt(images.length);
		//hide texts
		for(int i=0;i<pairCount;i++)
		{		
			int value=gameBoard.getValue(i);
			View v=findViewById(this.countTextIds[i]);
			v.setVisibility(View.INVISIBLE);
			TextView tv=(TextView)findViewById(textIds[i]);
			// The board value is a string resource id, so setText(int) shows that string.
			tv.setText(value);
			int color=ResourceIds.getColor(gameBoard.getKind(i));
			tv.setTextColor(getResources().getColor(color));
			ImageView iv=(ImageView)findViewById(imageIds[i]);
			iv.setImageResource(images[imageIndex]);
			iv.setVisibility(View.VISIBLE);			
		}
		//Set tags on views + on-click listeners...
		for(int i=0;i<pairCount;i++)
		{
			AlphaTag tag=new AlphaTag(i);
			tag.setIndex(i);
			tag.setViewId(this.imageIds[i]);    
			tag.setCountId(this.countTextIds[i]);
			ViewGroup v0=(ViewGroup)findViewById(vAnimIds[i]);
			v0.setTag(tag);
			v0.setOnClickListener(Puzzel.this);	
		}
		for(int i=pairCount;i<vAnimIds.length;i++)
		{
			ViewGroup v0=(ViewGroup)findViewById(vAnimIds[i]);
			v0.setVisibility(View.GONE);	            		
		}		
		ImageButton btnRestart=(ImageButton)findViewById(R.id.btnStartOver);
		btnRestart.setOnClickListener(this);		
	}
	//-------------------------------------------------------------
    void resetBoard()
    {
		// Like initBoardViews, but it keeps the back image and listeners and runs a flip to the
		// back on every card, so faces left up from the last game rotate away.
		findViewById(R.id.lyoutDone).setVisibility(View.GONE);
    	//front side texts
		for(int i=0;i<pairCount;i++)
		{		
			int value=gameBoard.getValue(i);
			View v=findViewById(this.countTextIds[i]);
			v.setVisibility(View.INVISIBLE);
			TextView tv=(TextView)findViewById(textIds[i]);
			tv.setText(value);
			int color=ResourceIds.getColor(gameBoard.getKind(i));
			tv.setTextColor(getResources().getColor(color));
		}
		//Set tags on views and turn the cards back...
		for(int i=0;i<pairCount;i++)
		{
			AlphaTag tag=new AlphaTag(i);
			tag.setIndex(i);
			tag.setViewId(this.imageIds[i]);
			tag.setCountId(this.countTextIds[i]);
			ViewGroup v0=(ViewGroup)findViewById(vAnimIds[i]);
			v0.setTag(tag);
			flip(v0,-1,0F,90F);
		}
		for(int i=pairCount;i<vAnimIds.length;i++)
		{
			ViewGroup v0=(ViewGroup)findViewById(vAnimIds[i]);
			v0.setVisibility(View.GONE);	            		
		}
    }
	
	
	protected void newBoard()
	{
		gameBoard=new DeckDealer(ResourceIds.getLetterNames(),pairCount)
		.dealBoard();
	}
	//-------------------------------------------------------------
	private void restart()
	{
		// Cleared first so the next click does not turn back picks from the old board.
		wrongPending=false;
		newBoard();
		resetBoard();
	}
	//-------------------------------------------------------------
	protected void onCardClicked(View iv)
	{
		// After the last match, clicks are ignored until restart; inputLocked is left untouched
		// here.
		if (gameBoard.allMatched()) 
			return;	
		inputLocked=true;
		boolean shouldLock=false;
		if (iv instanceof ViewGroup) {
			int index=((AlphaTag)iv.getTag()).getIndex();
			// Read before a pending mismatch is cleared. Clicking the second wrong card again
			// therefore only turns both cards back, because secondPick then equals index.
			int secondPick=gameBoard.getSecondPick();				
			if(wrongPending)
			{
				wrongPending=false;
				int firstPick=gameBoard.getFirstPick();
				flipCard(firstPick, false);
				flipCard(secondPick, false);
				gameBoard.clearPending();
				shouldLock=true;
			}			
			if(secondPick!=index)
			{
				// A result equal to index reveals the card. Any other result but -2 clears the
				// pending pick and turns the card face down. A result of -2 (already matched)
				// leaves the board unchanged.
				int pickRes=gameBoard.selectCard(index);
				if(pickRes==index)
				{
					// checkMatch fills pendingSounds before the flip starts, so the sounds are
					// queued by the time onAnimationEnd fires.
					checkMatch(index);
					shouldLock=true;
					flipCard(index,true);
				}
				else
				{
					if(pickRes!=-2)
					{
						gameBoard.clearPending();
						flipCard(index,false);
						shouldLock=true;
					}
				}
			}			
		}
		// No flip started (the same card clicked again, or a -2 result), so no animation end would
		// unlock input.
		if(!shouldLock)
		this.inputLocked=false;
	}
	//-------------------------------------------------------------
	private void flipCard(int index,boolean reveal)
	{

		final ViewGroup v=(ViewGroup)findViewById(vAnimIds[index]);
		if(reveal)
		{
			flip(v,0,0F,90f);
		}
		else
		{
			flip(v,-1,0F,90f);				
		}	
	}
	//-------------------------------------------------------------
	private void showDone()
	{
		findViewById(R.id.lyoutDone).setVisibility(View.VISIBLE);
		TextView tv=(TextView)
				findViewById(R.id.txt_res);
				tv.setText(getString(R.string.cong_1)+"! "+gameBoard.getMoves()+" "+getString(R.string.hits));		
	}	
	//-------------------------------------------------------------
	private boolean checkMatch(int index) 
	{
		// A second pick of -1 means this card opens a pair, so only its own sound is queued.
		// Otherwise the card's sound is followed by a pickSound congratulation on a match, or by
		// cong_1 and answer_all plus the done panel on the final match. On a mismatch,
		// wrongPending keeps both cards up until the next click.
		boolean result=true;		
		int sound=getCardSound(gameBoard.getValue(index));
		pendingSounds.clear();
		if(gameBoard.getSecondPick()!=-1)
		{
			pendingSounds.add(sound);
			if (gameBoard.checkPendingPair()) 
			{
				if (gameBoard.allMatched()) {
					pendingSounds.add(R.raw.cong_1);
					pendingSounds.add(R.raw.answer_all);
					showDone();
				} else {
					pendingSounds.add(pickSound(index));
				}		
			}
			else 
			{
				result=false;
				wrongPending=true;
			}				
		}
		else		
		{
			pendingSounds.add(sound);
			result=false;
		}	
		return result;
	}
	//-------------------------------------------------------------
	/**
	 * The sound a revealed card speaks; value is the card's string resource id.
	 */
	protected int getCardSound(int value)
	{
		return ResourceIds.getLetterSoundByName(value);
	}
	//-------------------------------------------------------------
	private int pickSound(int index)
	{
		// Example: index 7 gives 7 % 5 = 2, so the third entry, cong_2, plays.
		return congratsSounds[index%congratsSounds.length];
	}

	//-------------------------------------------------------------
	@Override
	protected void playSound(int soundId)
	{
		// Recreates the player released in onPause, skips ids of 0 or less, and ignores any
		// exception.
		try
		{
			if(this.soundPlayer==null)
			{
				soundPlayer=new SoundPlayer(this);				
			}
			if(soundId>0)
			{
				soundPlayer.play(soundId);				
			}	
		}
		catch(Exception e){
			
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
			}
			soundPlayer.playAll(soundIds);				
		}
		catch(Exception e){
			
		}		
	}
	//-------------------------------------------------------------
	/**
	 * Starts the first half of a 3D flip on a card container.
	 * 
	 * @param v
	 *            the card container
	 * @param position
	 *            0 or more to show the card's face afterwards, or -1 to show
	 *            its back
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	private void flip(ViewGroup v,int position, float start, float end) {


		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		final FlipAnimation rotation =
			new FlipAnimation(start, end, centerX, centerY, flipDistance, true);
		rotation.setDuration(flipDuration);
		// Fill after holds the card edge-on at 90 degrees until the second half starts, instead of
		// letting it snap back flat.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());

		rotation.setAnimationListener(new FlipEndListener(position,v,this));
		v.startAnimation(rotation);
	}
	//-------------------------------------------------------------
	 private final class FlipEndListener implements Animation.AnimationListener
	    {
	        private final int position;
			private  ViewGroup v=null;
			private  Puzzel pz=null; 
	        private FlipEndListener(int position,ViewGroup v,Puzzel pz)
	        {
	            this.position = position;
	            this.v=v;
	            this.pz=pz;
	        }

	        public void onAnimationStart(final Animation animation)
	        {        	
	        }

	        public void onAnimationEnd(final Animation animation) {
	        	
	            // Posts the second half to the view's message queue rather than starting it inside
	            // this end callback.
	            v.post(new FlipBackRunnable(this.position,v,pz));
	        }	
	        public void onAnimationRepeat(Animation animation) {
	        }
	     }

	     private final class FlipBackRunnable implements Runnable
	    {    	 	        
	         private final int position;
			private ViewGroup v=null;
			private Puzzel pz=null; 
	        

	        public FlipBackRunnable(final int position,ViewGroup v,Puzzel pz)
	        {
	        	this.position = position;
	        	this.v=v; 
	        	this.pz=pz;
	        }
	        public void run()
	        {	        
	    		final float centerX = v.getWidth() / 2.0f;
	    		final float centerY = v.getHeight() / 2.0f;
	    		AlphaTag tag=(AlphaTag)v.getTag();
	    		View frt=findViewById(tag.getViewId());
	    		View txt=findViewById(tag.getCountId());
	    		FlipAnimation rotation=null;	            
	            // Faces are swapped while the card is edge-on: 0 or more shows the tag's count
	            // view, and -1 shows the back image. Both branches then turn from -90 to 0 as the
	            // card comes back toward the viewer.
	            if (position > -1) {
	            	rotation = new FlipAnimation(-90, 0, centerX, centerY,flipDistance , false);
	            	frt.setVisibility(View.INVISIBLE);
	            	txt.setVisibility(View.VISIBLE);
	            } else {
	            	rotation = new FlipAnimation(-90, 0, centerX, centerY, flipDistance, false);
	            	txt.setVisibility(View.INVISIBLE);
	            	frt.setVisibility(View.VISIBLE);
	            }

	            rotation.setDuration(flipDuration);
	            rotation.setFillAfter(true);
	            rotation.setInterpolator(new DecelerateInterpolator());

	            // Only the second half reports to the activity, so onAnimationEnd runs once per
	            // finished card flip.
	            rotation.setAnimationListener(this.pz);

	            v.startAnimation(rotation);
	        }
	    }
	private Random random=null;


	@Override
    protected void initViews() {
	}

	@Override
	protected void loadPreferences() {
	}

	@Override
	protected void savePreferences() {
	}



	@Override
	public void onAnimationEnd(Animation arg0) {
		// When two cards flip together, the first to end plays the sounds and the second finds the
		// list empty. The copy means clearing pendingSounds cannot empty the list passed to
		// playSounds.
		if(pendingSounds!=null&& pendingSounds.size()>0)
		{
			Vector<Integer> sounds=new Vector<Integer>();
			sounds.addAll(pendingSounds);
			playSounds(sounds);				
			this.pendingSounds.clear();
		}
		this.inputLocked=false;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) 
	{
	}
}
