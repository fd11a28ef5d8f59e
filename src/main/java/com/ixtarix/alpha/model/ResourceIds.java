/*
 * Keeps static tables of Android resource ids for colors, letters, words and numbers, and hands
 * them out by index. Most getters first call the matching init method, which fills each table only
 * while it is still null, so a table is built on first use and then shared by every caller. The
 * colors table is the exception and is rebuilt on every call. Letter names are tied to their
 * sounds through a hashtable built from two parallel arrays. getLetterSounds and getLetterSound
 * call no init, so initLetters or initWords must run before them.
 */
package com.ixtarix.alpha.model;

import com.ixtarix.fr.R;

import java.util.Hashtable;

public class ResourceIds {

  private static int[] colors = null;
  private static int[] letterNames = null;
  private static int[] letterSounds = null;
  private static Hashtable<Integer, LetterEntry> letterEntries;
  private static int[] wordNames = null;
  private static int[] wordImages = null;
  private static int[] wordSounds = null;
  private static int[] numberWords = null;
  private static int[] numberNames = null;
  private static int[] numberImages = null;
  private static int[] numberSounds = null;
  
  public static int getItemCount() {
    return Fetcher.itemCount;
  }
  
  /**
   * Holds the sound id for one letter name; the no-argument constructor leaves -1, the same value
   * getLetterSoundByName returns for an unknown name.
   */
  protected static class LetterEntry {
    public int soundId;
    
    public LetterEntry() {
      soundId = -1;
    }
    
    public LetterEntry(int soundId) {
      this.soundId = soundId;
    }
  }

  /**
   * Unlike the other init methods, this has no null check and builds a new array on every call.
   */
  public static void initColors() {
    // The position in this array is the color index: getColorCount reports its 11 entries, and
    // getColor wraps larger indices around it.
    colors = new int[] {R.color.c_1, R.color.c_2, R.color.c_3, R.color.c_4,
        R.color.c_5, R.color.c_6, R.color.c_7, R.color.c_8, R.color.c_9,
        R.color.c_10, R.color.col_24};
  }
  
  public static void initLetters() {
    // letterNames and letterSounds are parallel: position i in each belongs to the same letter,
    // with 26 entries each. The map loop below depends on this.
    if (letterNames == null) {
      letterNames = new int[] { 
          R.string.letter_01, R.string.letter_02, R.string.letter_03,
          R.string.letter_04, R.string.letter_05, R.string.letter_06,
          R.string.letter_07, R.string.letter_08, R.string.letter_09,
          R.string.letter_10, R.string.letter_11, R.string.letter_12,
          R.string.letter_13, R.string.letter_14, R.string.letter_15,
          R.string.letter_16, R.string.letter_17, R.string.letter_18,
          R.string.letter_19, R.string.letter_20, R.string.letter_21,
          R.string.letter_22, R.string.letter_23, R.string.letter_24,
          R.string.letter_25, R.string.letter_26};
    }

    // Skipped if initWords already built it; both methods fill it with the same 26 ids.
    if (letterSounds == null) {
      letterSounds = new int[] { 
          R.raw.letter_01, R.raw.letter_02, R.raw.letter_03, R.raw.letter_04,R.raw.letter_05, R.raw.letter_06, R.raw.letter_07, R.raw.letter_08, R.raw.letter_09, R.raw.letter_10, R.raw.letter_11, R.raw.letter_12, R.raw.letter_13, R.raw.letter_14, R.raw.letter_15, R.raw.letter_16, R.raw.letter_17, R.raw.letter_18, R.raw.letter_19, R.raw.letter_20, R.raw.letter_21, R.raw.letter_22, R.raw.letter_23, R.raw.letter_24, R.raw.letter_25, R.raw.letter_26};
    }
    
    // Built once and needs both arrays above to be non-null. It is keyed by name id, so a repeated
    // name id would keep only the later sound.
    if (letterEntries == null) {
      letterEntries = new Hashtable<Integer, LetterEntry>();
      for(int i = 0;i < letterNames.length;i++) {
        LetterEntry entry = new LetterEntry(letterSounds[i]);
        letterEntries.put(letterNames[i], entry);
      }
    }
  }
  
  public static void initWords() {
    // Filling letterSounds here too makes getLetterSounds usable after either initLetters or
    // initWords.
    if (letterSounds == null) {
      letterSounds = new int[] { 
          R.raw.letter_01, R.raw.letter_02, R.raw.letter_03, R.raw.letter_04,R.raw.letter_05, R.raw.letter_06, R.raw.letter_07, R.raw.letter_08, R.raw.letter_09, R.raw.letter_10, R.raw.letter_11, R.raw.letter_12, R.raw.letter_13, R.raw.letter_14, R.raw.letter_15, R.raw.letter_16, R.raw.letter_17, R.raw.letter_18, R.raw.letter_19, R.raw.letter_20, R.raw.letter_21, R.raw.letter_22, R.raw.letter_23, R.raw.letter_24, R.raw.letter_25, R.raw.letter_26};
    }
    if (wordNames == null) {
      // wordNames, wordImages and wordSounds are parallel with 26 entries, and index i of each
      // refers to the same word.
      wordNames = new int[] {
              R.string.wrd_01, R.string.wrd_02, R.string.wrd_03, R.string.wrd_04, R.string.wrd_05, R.string.wrd_06, R.string.wrd_07, R.string.wrd_08, R.string.wrd_09, R.string.wrd_10, R.string.wrd_11, R.string.wrd_12, R.string.wrd_13, R.string.wrd_14, R.string.wrd_15, R.string.wrd_16, R.string.wrd_17, R.string.wrd_18, R.string.wrd_19, R.string.wrd_20, R.string.wrd_21, R.string.wrd_22, R.string.wrd_23, R.string.wrd_24, R.string.wrd_25, R.string.wrd_26};
    }
    if (wordImages == null) {
      wordImages = new int[] { R.drawable.wrd_01,R.drawable.wrd_02,R.drawable.wrd_03,R.drawable.wrd_04,R.drawable.wrd_05,R.drawable.wrd_06,R.drawable.wrd_07,R.drawable.wrd_08,R.drawable.wrd_09,R.drawable.wrd_10,R.drawable.wrd_11,R.drawable.wrd_12,R.drawable.wrd_13,R.drawable.wrd_14,R.drawable.wrd_15,R.drawable.wrd_16,R.drawable.wrd_17,R.drawable.wrd_18,R.drawable.wrd_19,R.drawable.wrd_20,R.drawable.wrd_21,R.drawable.wrd_22,R.drawable.wrd_23,R.drawable.wrd_24,R.drawable.wrd_25,R.drawable.wrd_26};
    }
    if (wordSounds == null) {
      wordSounds = new int[] { 
          R.raw.wrd_01, R.raw.wrd_02, R.raw.wrd_03, R.raw.wrd_04,R.raw.wrd_05, R.raw.wrd_06, R.raw.wrd_07, R.raw.wrd_08, R.raw.wrd_09, R.raw.wrd_10, R.raw.wrd_11, R.raw.wrd_12, R.raw.wrd_13, R.raw.wrd_14, R.raw.wrd_15, R.raw.wrd_16, R.raw.wrd_17, R.raw.wrd_18, R.raw.wrd_19, R.raw.wrd_20, R.raw.wrd_21, R.raw.wrd_22, R.raw.wrd_23, R.raw.wrd_24, R.raw.wrd_25, R.raw.wrd_26};   
    }
  }
  
  public static void initNumbers() {
    // The four number tables are parallel with 11 entries each, so indices 0 to 10 are valid for
    // every number getter.
    if(numberWords == null) {
      numberWords = new int[] { R.string.n_00,R.string.n_01,R.string.n_02,R.string.n_03,R.string.n_04,R.string.n_05,R.string.n_06,R.string.n_07,R.string.n_08,R.string.n_09,R.string.n_10};
    }
    
    if(numberNames == null) {
      numberNames = new int[] { R.string.n_name_00,R.string.n_name_01,R.string.n_name_02,R.string.n_name_03,R.string.n_name_04,R.string.n_name_05,R.string.n_name_06,R.string.n_name_07,R.string.n_name_08,R.string.n_name_09,R.string.n_name_10};
    }
    
    if(numberImages == null) {
      numberImages = new int[] { R.drawable.num_00,
          R.drawable.num_01,
          R.drawable.num_02,
          R.drawable.num_03,
          R.drawable.num_04,
          R.drawable.num_05,
          R.drawable.num_06,
          R.drawable.num_07,
          R.drawable.num_08,
          R.drawable.num_09,
          R.drawable.num_10};
    }
    
    if(numberSounds == null) {
      numberSounds = new int[] { R.raw.nmb_0,R.raw.nmb_1,R.raw.nmb_2,R.raw.nmb_3,R.raw.nmb_4,R.raw.nmb_5,R.raw.nmb_6,R.raw.nmb_7,R.raw.nmb_8,R.raw.nmb_9,R.raw.nmb_10};
    }

  }
  
  /**
   * Returns the shared array itself and calls no init, so the result is null until initLetters or
   * initWords has run.
   */
  public static int[] getLetterSounds() {
    return letterSounds;
  }
  
  /**
   * With no init call, this throws a NullPointerException before letterSounds is built. An index
   * outside 0 to 25 throws an ArrayIndexOutOfBoundsException.
   */
  public static int getLetterSound(int index) {
    return letterSounds[index];
  }
  
  public static int getLetterSoundByName(int resourceName) {
    ResourceIds.initLetters();
    // A name id taken from letterNames[i] yields letterSounds[i]. Any other id finds no entry and
    // gives -1.
    LetterEntry entry = letterEntries.get(resourceName);
    
    if (entry == null) {
      return -1;
    } else {
      return entry.soundId;
    }
  }
  
  public static int getNumberCount() {
    ResourceIds.initNumbers();
    // Always 11 with the tables above.
    return numberWords.length;
  }
  
  public static int[] getNumberWords() {
    ResourceIds.initNumbers();
    return numberWords;
  }
  
  public static int getNumberSound(int index) {
    ResourceIds.initNumbers();
    return numberSounds[index];
  }
  
  public static int getNumberImage(int index) {
    ResourceIds.initNumbers();
    return numberImages[index];
  }
  
  public static int getNumberName(int index) {
    ResourceIds.initNumbers();
    return numberNames[index];
  }
  
  public static int[] getLetterNames() {
    initLetters();
    return letterNames;
  }
  
  public static int getLetterName(int index) {
    initLetters();
    return letterNames[index];
  }
  
  public static int getWordName(int index) {
    initWords();
    return wordNames[index];
  }
  
  public static int getWordImage(int index) {
    initWords();
    return wordImages[index];
  }
  
  public static int getWordSound(int index) {
    initWords();
    return wordSounds[index];
  }
  
  public static int getColorCount() {
    initColors();
    return colors.length;
  }
  
  public static int getColor(int index) {
    initColors();
    
    /* Wrap around when the index exceeds the color table */
    if (index >= colors.length) {
      // With 11 colors, index 13 becomes 13 % 11 = 2, the third color. Index 5 is below the length
      // and is used as is.
      index = index % colors.length;
    } 
    
    return colors[index];
  }
}
