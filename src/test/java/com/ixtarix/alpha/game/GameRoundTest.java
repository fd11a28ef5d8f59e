/*
 * The first test draws 4 slots from 1 to 20 fifty times, checking range, distinctness and the
 * answer getters, and expects more than one distinct deal. The second draws 11 slots with the
 * default lowest of 0 up to 10, which must deal every value once.
 */
package com.ixtarix.alpha.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class GameRoundTest {

	@Test
	public void optionsAreDistinctInRangeAndHoldTheAnswer() {
		GameRound round = new GameRound(4, 20, 1);
		Set<String> rounds = new HashSet<String>();
		for (int n = 0; n < 50; n++) {
			round.newRound();
			Set<Integer> seen = new HashSet<Integer>();
			for (int i = 0; i < 4; i++) {
				int v = round.getOption(i);
				assertTrue(v >= 1 && v <= 20);
				seen.add(v);
			}
			assertEquals(4, seen.size());
			assertEquals(round.getOption(round.getAnswerIndex()), round.getAnswer());
			// Keys a deal by its values and answer slot; a generator that repeated the same deal
			// would leave one key.
			rounds.add(seen + "@" + round.getAnswerIndex());
		}
		assertTrue(rounds.size() > 1);
	}

	@Test
	public void theLowestDefaultsToZeroAndAFullRangeDealsEveryValue() {
		GameRound round = new GameRound(11, 10);
		round.newRound();
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 11; i++) {
			seen.add(round.getOption(i));
		}
		for (int v = 0; v <= 10; v++) {
			assertTrue(seen.contains(v));
		}
	}
}
