/*
 * Lazily builds one shared list of 43 icons, each wrapping a counting drawable id, in order from
 * ic_count_01 to ic_count_43. getInstance creates the list on its first call and returns the same
 * object after that. closeAll drops it, so the next getInstance builds a new one.
 */
package com.ixtarix.alpha.model;

import com.ixtarix.fr.R;

/**
 * Keeps the 43 counting icons that NumGuess shows in its grid.
 */
public class Closer {

  public static class Icon {
    public final int resId;

    Icon(int resId) {
      this.resId = resId;
    }
  }

  private static Closer instance = null;

  /**
   * Index 0 holds ic_count_01, so getIcon takes indexes 0 to 42; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  private final Icon[] icons;

  private Closer() {
    int[] ids = {R.drawable.ic_count_01, R.drawable.ic_count_02, R.drawable.ic_count_03,
        R.drawable.ic_count_04, R.drawable.ic_count_05, R.drawable.ic_count_06,
        R.drawable.ic_count_07, R.drawable.ic_count_08, R.drawable.ic_count_09,
        R.drawable.ic_count_10, R.drawable.ic_count_11, R.drawable.ic_count_12,
        R.drawable.ic_count_13, R.drawable.ic_count_14, R.drawable.ic_count_15,
        R.drawable.ic_count_16, R.drawable.ic_count_17, R.drawable.ic_count_18,
        R.drawable.ic_count_19, R.drawable.ic_count_20, R.drawable.ic_count_21,
        R.drawable.ic_count_22, R.drawable.ic_count_23, R.drawable.ic_count_24,
        R.drawable.ic_count_25, R.drawable.ic_count_26, R.drawable.ic_count_27,
        R.drawable.ic_count_28, R.drawable.ic_count_29, R.drawable.ic_count_30,
        R.drawable.ic_count_31, R.drawable.ic_count_32, R.drawable.ic_count_33,
        R.drawable.ic_count_34, R.drawable.ic_count_35, R.drawable.ic_count_36,
        R.drawable.ic_count_37, R.drawable.ic_count_38, R.drawable.ic_count_39,
        R.drawable.ic_count_40, R.drawable.ic_count_41, R.drawable.ic_count_42,
        R.drawable.ic_count_43};
    // The array is sized from the id list, so adding an id there adds an icon with no other
    // change.
    icons = new Icon[ids.length];
    for (int i = 0; i < ids.length; i++) {
      icons[i] = new Icon(ids[i]);
    }
  }

  public static Closer getInstance() {
    if (instance == null) {
      instance = new Closer();
    }
    return instance;
  }

  public static void closeAll() {
    instance = null;
  }

  public Icon getIcon(int index) {
    return icons[index];
  }
}
