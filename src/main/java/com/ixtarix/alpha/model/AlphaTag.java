/*
 * Holds the settings a letter view or card carries as its tag; every field has a setter, and all
 * but mode have a getter. The sound id and value start at -1, and the view and count ids start at
 * 0, until set.
 */
package com.ixtarix.alpha.model;

/**
 * Tag put on a letter view or card: its position, the sound it plays, the views it flips or marks,
 * and the value (a string resource id) it shows.
 */
public class AlphaTag {
  private int index;
  private int soundId = -1;
  private int viewId = 0;
  /**
   * Id of a child view of the tagged card; the tests treat that child being visible as the card
   * being face up.
   */
  private int countId = 0;
  private int mode = 0;
  private int value = -1;

  public AlphaTag(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getSoundId() {
    return soundId;
  }

  public void setSoundId(int soundId) {
    this.soundId = soundId;
  }

  public int getViewId() {
    return viewId;
  }

  public void setViewId(int viewId) {
    this.viewId = viewId;
  }

  public int getCountId() {
    return countId;
  }

  public void setCountId(int countId) {
    this.countId = countId;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
