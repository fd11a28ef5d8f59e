/*
 * Swaps Puzzel's deal and card sound for numbers: each card carries a number word id, and
 * getCardSound finds that id's index in the same list to pick its number sound, returning -1 for
 * an id not in it.
 */
package com.ixtarix.alpha.ui;

import com.ixtarix.alpha.game.DeckDealer;
import com.ixtarix.alpha.model.ResourceIds;

/**
 * Number memory: Puzzel's game played with the numbers 0 to 10. A revealed card speaks its number.
 */
public class NumMem extends Puzzel {

	@Override
	protected void newBoard() {
		gameBoard = new DeckDealer(ResourceIds.getNumberWords(), pairCount).dealBoard();
	}

	@Override
	protected int getCardSound(int value) {
		int[] words = ResourceIds.getNumberWords();
		for (int i = 0; i < words.length; i++) {
			if (words[i] == value) {
				return ResourceIds.getNumberSound(i);
			}
		}
		return -1;
	}
}
