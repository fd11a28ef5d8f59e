/*
 * Turns fling gestures into one of four swipe callbacks on the given SwipeListener. A horizontal
 * swipe needs more than 100 pixels of x travel, with horizontal speed greater than vertical speed.
 * Failing that, the same test is applied vertically.
 */
package com.ixtarix.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	SwipeListener listener= null;
	
	public SwipeGestureListener(SwipeListener listener){
		this.listener=listener;
		
	}
	
	  @Override
	  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
	
	        try {
	            int xDiff = (int) (event2.getX() - event1.getX());
					int 	yDiff=(int) (event2.getY() - event1.getY());
					// Example: x moves from 50 to 200, so xDiff is 150, with velocityX 900 and
					// velocityY 200, which gives onSwipeRight.
					if(Math.abs(xDiff)>100 && Math.abs(velocityX)>Math.abs(velocityY))
					{
						
						if(velocityX > 0)
	                	{
							listener.onSwipeRight();
							
				  		 }
						else
		                	{
		                        listener.onSwipeLeft();
							 }
						return true;
					}
					else if(Math.abs(yDiff)>100 && Math.abs(velocityY)>Math.abs(velocityX))
						
					{
						// Screen y grows downward, so a positive velocity is a downward swipe.
						if(velocityY > 0)
	                	{
	                        listener.onSwipeDown();
	                		
	                     
	                	}
	                	else
	                	{
	                        listener.onSwipeUp();
	                	}
						return true;
				    }
			    
	        } catch (Exception e) {
	            
	        }
	        // Reached when neither threshold is met, or when any exception was swallowed above.
	        return false;
	    }
}
