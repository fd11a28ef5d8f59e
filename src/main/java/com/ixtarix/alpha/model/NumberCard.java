/*
 * Immutable value tying a number to the drawable id of its card and the raw id of its spoken
 * sound; Fetcher.getCard builds these, and NumOrder stores them as view tags.
 */
package com.ixtarix.alpha.model;

/**
 * A number with its card image and its spoken sound.
 */
public class NumberCard {
  private final int value;
  private final int imageRes;
  private final int soundRes;

  public NumberCard(int value, int imageRes, int soundRes) {
    this.value = value;
    this.imageRes = imageRes;
    this.soundRes = soundRes;
  }

  public int getValue() {
    return value;
  }

  public int getImageRes() {
    return imageRes;
  }

  public int getSoundRes() {
    return soundRes;
  }
}
