package com.ixtarix.alpha.game;

/**
 * State of a pairs game: a symbol and kind per position, matched flags, up to two pending picks, a
 * move count and a matched-pair count.
 */
public class MatchTracker {
  
  /*
   * Array of card symbol ids for looking up from resources 
   */
  private int[] values;
  
  /*
   * Amount of cards in the arrays
   */
  private int size = 0;
  
  /* Order of images on the symbols in the list */
  private int[] kinds;
  
  /*
   * Flag indicator of matched symbols
   */
  private boolean[] flipped;
  
  /*
   * Card position index #1 
   */
  private int firstPick;
  
  /*
   * Card position index #2
   */
  private int secondPick;

  /*
   * Count of made moves 
   */
  private int moves;
  
  /*
   * Count of matched pairs
   */
  private int pairsMatched;
  
  /**
   * Constructor
   * Initializes arrays for all information
   * @param size Count of cards in board.
   */
  public MatchTracker(int size) {
    // size should be even. allMatched compares against size / 2, so with 7 cards it needs 3 pairs.
    this.size = size;
    values = new int[size];
    flipped = new boolean[size];
    kinds = new int[size];
    reset();
  }
  
  /**
   * Resets this level
   */
  public void reset() {
    // Unfilled positions hold -1 until setPair assigns them.
    moves = 0;
    pairsMatched = 0;
    for(int i = 0;i < values.length;i++) {
      values[i] = -1;
      flipped[i] = false;
      kinds[i] = 0;
    }
    firstPick = -1;
    secondPick = -1;   
  }
  
  /**
   * Returns count of moves
   */
  public int getMoves() {
    return moves;
  }
  
  public void incrementMoves() {
    moves++;
  }
  
  /**
   * Sets two given indices to the same symbol id
   * @param value Symbol resource id
   * @param idxOne : Array index to be set
   * @param idxTwo : Array index to be set
   */
  public void setPair(int value, int kind, int idxOne, int idxTwo) {
    // Indices at or above size are ignored. If idxOne equals idxTwo, only one card is set.
    if ((idxOne < size) && (idxTwo < size)) {
      values[idxOne] = value;
      values[idxTwo] = value;
      kinds[idxOne] = kind;
      kinds[idxTwo] = kind;
    }
  }
  
  /**
   * Retrieve card value at index
   * @param index
   * @return Symbols id of given position.
   */
  public int getValue(int index) {
    return values[index];
  }
  
  /**
   * Retrieve card kind
   * @param index: Array index
   * @return Kind of card
   */
  public int getKind(int index) {
    return kinds[index];
  }
  
  /**
   * Counts a move whether or not the pair matches. Both picks must be set first, because -1 would
   * index out of bounds.
   */
  public boolean checkPendingPair() {
    incrementMoves();
    return matchPair(firstPick, secondPick);
  }
  
  private boolean matchPair(int idxFirst, int idxSecond) {
    boolean result = true;
    
    // On a mismatch the picks stay pending. The caller clears them with clearPending.
    if (values[idxFirst] == values[idxSecond]) {
      /* Ok, we found a match, set the cards to flipped */
      pairsMatched++;
      flipped[idxFirst] = true;
      flipped[idxSecond] = true;
      firstPick = -1;
      secondPick = -1;
    } else {
      result = false;
    }
    return result;
  }
  
  /**
   * Function to select a card. 
   * 
   * @param index : Array index of card
   * @return       
   *   index  the selected index on success
   *  -2 card already flipped
   *  -3 already selected
   *  -4 no more cards can be selected
   */
  public int selectCard(int index) {
    
    /* Check if this card already flipped */
    if (flipped[index]) {
      return -2;
    }
    
    /* Check if already selected */
    if (firstPick == index) {
      return -3;
    }
    
    /* Check if first pick is empty */
    if (firstPick == -1) {
      firstPick = index;
    } else {
      
      /* Check if previously selected */
      if (secondPick == index) {
        return -3;
      }
      
      /* Check if second pick is empty */
      if (secondPick == -1) {
        secondPick = index;
      } else {
        /* Both picks are full  */
        return -4;
      }
    }
    /* All is good */
    return index;
  }
  
  public int getFirstPick() {
    return firstPick;
  }
  
  public int getSecondPick() {
    return secondPick;    
  }
  
  public void clearPending() {
    secondPick = -1;
    firstPick = -1;
  }
  
  
  public boolean allMatched() {
    // Uses integer division: size 9 gives 4.
    return (pairsMatched == (size / 2));
  }
}
