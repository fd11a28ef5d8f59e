/*
 * Shows letters one at a time to paint over. showIndex is the only place the index changes: it
 * clears PaintView's strokes, sets the text and its colour, hides the arrow at either end and
 * plays the item's sound. getCount, getItemText and getSoundRes supply the items, so a subclass
 * changes what is painted by overriding only those three.
 */
package com.ixtarix.paint;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.common.AdActivity;
import com.ixtarix.fr.R;

/**
 * Paint screen: one letter at a time, large in its colour, for a finger to paint over. Prev and
 * next move between the letters and clear the strokes.
 */
public class PaintAlpha extends AdActivity {

	protected int currentIndex = 0;
	private TextView itemText = null;
	private PaintView paintView = null;
	private View nextButton = null;
	private View prevButton = null;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.paint);
		// initViews must run before showIndex, which uses the views it looks up.
		initViews();
		showAds();
		showIndex(currentIndex);
	}

	@Override
	protected void initViews() {
		itemText = (TextView) findViewById(R.id.txt_paint);
		paintView = (PaintView) findViewById(R.id.paint_view);
		nextButton = findViewById(R.id.btn_next);
		prevButton = findViewById(R.id.btn_prev);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prev:
			showIndex(currentIndex - 1);
			break;
		case R.id.btn_next:
			showIndex(currentIndex + 1);
			break;
		default:
			break;
		}
	}

	protected void showIndex(int index) {
		// Out-of-range indexes are ignored, so prev on the first item and next on the last change
		// nothing; with n items, next at n - 1 does nothing.
		if (index < 0 || index >= getCount()) {
			return;
		}
		currentIndex = index;
		paintView.clear();
		itemText.setText(getItemText(index));
		itemText.setTextColor(getResources().getColor(ResourceIds.getColor(index)));
		// Hidden at the ends, as in Word.
		nextButton.setVisibility(index == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		prevButton.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
		playSound(getSoundRes(index));
	}

	protected int getCount() {
		return ResourceIds.getLetterNames().length;
	}

	protected String getItemText(int index) {
		return getString(ResourceIds.getLetterName(index));
	}

	protected int getSoundRes(int index) {
		ResourceIds.initLetters();
		return ResourceIds.getLetterSound(index);
	}
}
