/*
 * Deals two boards from one DeckDealer built on five values and 4. For each board it opens every
 * equal pair among cards 0 to 3 and expects each pair to match and the board to end fully matched.
 */
package com.ixtarix.alpha.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeckDealerTest {

	@Test
	public void eachDealFromOneDealerCanBeWon() {
		DeckDealer dealer = new DeckDealer(new int[] {1, 2, 3, 4, 5}, 4);
		for (int game = 0; game < 2; game++) {
			MatchTracker board = dealer.dealBoard();
			for (int i = 0; i < 4; i++) {
				for (int j = i + 1; j < 4; j++) {
					if (board.getValue(i) == board.getValue(j)) {
						board.selectCard(i);
						board.selectCard(j);
						assertTrue(board.checkPendingPair());
					}
				}
			}
			assertTrue(board.allMatched());
		}
	}
}
