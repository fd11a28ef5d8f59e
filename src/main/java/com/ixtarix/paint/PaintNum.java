/*
 * Overrides PaintAlpha's three item hooks so the same screen walks the number words and their
 * sounds, keeping the parent's colour for each index.
 */
package com.ixtarix.paint;

import com.ixtarix.alpha.model.ResourceIds;

/**
 * Paint screen for the numbers 0 to 10, built on PaintAlpha.
 */
public class PaintNum extends PaintAlpha {

	@Override
	protected int getCount() {
		return ResourceIds.getNumberCount();
	}

	@Override
	protected String getItemText(int index) {
		return getString(ResourceIds.getNumberWords()[index]);
	}

	@Override
	protected int getSoundRes(int index) {
		return ResourceIds.getNumberSound(index);
	}
}
