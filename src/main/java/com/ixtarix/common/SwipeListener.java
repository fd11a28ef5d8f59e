/*
 * Callbacks for the four swipe directions, fired by SwipeGestureListener.
 */
package com.ixtarix.common;

public interface SwipeListener {

	    public void onSwipeRight();
	    public void onSwipeLeft();
	    public void onSwipeDown();
	    public void onSwipeUp();
	
	

}
