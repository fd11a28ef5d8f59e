/*
 * Number-learning screen built on Word: it swaps Word's lookups for the ResourceIds number tables
 * and adds a number card drawn in the format chosen in preferences. prepareSounds loads the number
 * tables and then the stored format, so cardFormat is set before showIndex builds a Fetcher from
 * it. Each shown number plays a single sound.
 */
package com.ixtarix.alpha.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.ixtarix.alpha.model.Fetcher;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.fr.R;

import java.util.Vector;

public class Num extends Word {
	protected int cardFormat = 1;
    protected int currentFormat = 1;

    @Override
    protected void loadPreferences() {
    	// A missing key gives 1, and any failure while reading preferences also falls back to 1.
    	try {
	        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	        this.cardFormat = pref.getInt("Number_Format", 1);
    	} catch(Exception ex) {
    		this.cardFormat = 1;
    	}
        currentFormat = cardFormat;
        System.out.println("Load settings numberFormat=" + cardFormat);
    }
    
	@Override
	protected void prepareSounds() {
		ResourceIds.initNumbers();
		loadPreferences();
	}
	
	@Override
	protected Vector<Integer> buildSoundIds(int index) {
		int resourceId = ResourceIds.getNumberSound(index);
		Vector<Integer> ids = new Vector<Integer>();
		ids.add(resourceId);
		return ids;
	}
	
	@Override
	protected void showIndex(int index, boolean updateIndex) {
        Fetcher fetcher = Fetcher.forFormat(this.cardFormat);

        int last = getCount();
    	
        // Out-of-range indices are ignored rather than wrapped, leaving the current number on
        // screen.
        if(index < 0 || last <= index ) {
        	return;
        }

    	currentIndex = index;
        int imgId = getImageRes(currentIndex); 
        String caption = getWordText(currentIndex);
    	
        imageView.setImageResource(imgId);
        ImageView imgNum = (ImageView) findViewById(R.id.img_number);
        // The card image depends on cardFormat as read from preferences.
        imgNum.setImageResource(fetcher.getCard(index, cardFormat).getImageRes());
        
        firstLetterView.setText("");
        
        if(caption != null) {
        	wordView.setText(caption);
        }
        
        
        updateButtons();
        
        playSound(index);
	}
	
	@Override
	protected int getImageRes(int index) {
		return ResourceIds.getNumberImage(index);
	}
	
	@Override
	protected String getWordText(int index) {
		String s = getString(ResourceIds.getNumberName(index));
		// The name is padded with one space on each side before it is shown as the caption.
		return " " + s + " ";
	}
	
	@Override
	protected int getCount() {
		return ResourceIds.getNumberCount();
	}
}
