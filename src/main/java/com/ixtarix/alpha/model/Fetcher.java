/*
 * Caches one Fetcher for the last requested format: forFormat returns it while the format matches
 * and replaces it otherwise, and release drops it. getCard builds a fresh NumberCard on each call,
 * pairing a value's card image with its sound.
 */
package com.ixtarix.alpha.model;

import com.ixtarix.fr.R;

/**
 * Hands out the number cards of a number format (the app has one, 1), and holds the count of
 * letters and words that the browsing screens wrap at.
 */
public class Fetcher {

  /** Items browsed by AlphaShow and Word: the 26 letters and words. */
  public static int itemCount = 26;

  /** Highest number the number games deal, as ResourceIds teaches 0 to 10. */
  public static final int NUMBER_RANGE = 10;

  private static Fetcher current = null;

  private final int format;

  /** Card images for 0 to 20. */
  private final int[] cardImages = {R.drawable.card_00, R.drawable.card_01, R.drawable.card_02,
      R.drawable.card_03, R.drawable.card_04, R.drawable.card_05, R.drawable.card_06,
      R.drawable.card_07, R.drawable.card_08, R.drawable.card_09, R.drawable.card_10,
      R.drawable.card_11, R.drawable.card_12, R.drawable.card_13, R.drawable.card_14,
      R.drawable.card_15, R.drawable.card_16, R.drawable.card_17, R.drawable.card_18,
      R.drawable.card_19, R.drawable.card_20};

  /** Sounds for 11 to 20; 0 to 10 speak ResourceIds' number sounds. */
  private final int[] highSounds = {R.raw.nmb_11, R.raw.nmb_12, R.raw.nmb_13, R.raw.nmb_14,
      R.raw.nmb_15, R.raw.nmb_16, R.raw.nmb_17, R.raw.nmb_18, R.raw.nmb_19, R.raw.nmb_20};

  private Fetcher(int format) {
    this.format = format;
  }

  public static Fetcher forFormat(int format) {
    if (current == null || current.format != format) {
      current = new Fetcher(format);
    }
    return current;
  }

  public static void release() {
    current = null;
  }

  /**
   * Values below ResourceIds.getNumberCount() take that class's sound, and higher ones index
   * highSounds from 0. With a count of 11, value 15 reads highSounds[4], which is nmb_15, and any
   * value above 20 runs past highSounds and throws ArrayIndexOutOfBoundsException.
   */
  public NumberCard getCard(int value, int format) {
    int sound;
    if (value < ResourceIds.getNumberCount()) {
      sound = ResourceIds.getNumberSound(value);
    } else {
      sound = highSounds[value - ResourceIds.getNumberCount()];
    }
    return new NumberCard(value, cardImages[value], sound);
  }
}
