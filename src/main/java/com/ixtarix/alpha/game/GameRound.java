/*
 * Deals one round: newRound fills every slot with distinct values from lowest to highest
 * inclusive, then picks one slot at random as the answer. The getters only read what the last
 * newRound left, and before the first one every slot holds 0.
 */
package com.ixtarix.alpha.game;

import java.util.Random;
import java.util.Vector;

/**
 * One round of a pick-the-number game: distinct values drawn at random from a range into option
 * slots, one slot being the answer.
 */
public class GameRound {

  private final int[] options;
  private final int lowest;
  private final int highest;
  private int answerIndex = 0;
  private final Random rand = new Random(System.currentTimeMillis());

  /**
   * @param optionCount slots to fill; the range must hold at least that many values
   * @param highest highest value, included
   */
  public GameRound(int optionCount, int highest) {
    this(optionCount, highest, 0);
  }

  public GameRound(int optionCount, int highest, int lowest) {
    this.options = new int[optionCount];
    this.highest = highest;
    this.lowest = lowest;
  }

  public void newRound() {
    // The pool holds every value in range, and removing each pick keeps the options distinct: with
    // 4 slots from 1 to 20 it shrinks from 20 to 17. If the range holds fewer values than slots,
    // the pool empties and nextInt(0) throws IllegalArgumentException.
    Vector<Integer> pool = new Vector<Integer>();
    for (int v = lowest; v <= highest; v++) {
      pool.add(v);
    }
    for (int i = 0; i < options.length; i++) {
      options[i] = pool.remove(rand.nextInt(pool.size()));
    }
    answerIndex = rand.nextInt(options.length);
  }

  public int getOption(int index) {
    return options[index];
  }

  public int getAnswer() {
    return options[answerIndex];
  }

  public int getAnswerIndex() {
    return answerIndex;
  }
}
