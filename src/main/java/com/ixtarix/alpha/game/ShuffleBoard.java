package com.ixtarix.alpha.game;

import com.ixtarix.alpha.model.ResourceIds;

import java.util.Random;
import java.util.Vector;

/**
 * Board of single cards. Each card gets a symbol drawn without replacement and a random color
 * index. One random position is recorded as the initially revealed card.
 */
public class ShuffleBoard {

  /*
   * Array of card symbol ids for looking up from resources 
   */
  private int[] cardValues;
  
  /* Kind (color index) of each card */
  private int[] cardKinds;
  
  /* Pool of symbol ids the board is filled from */
  private int[] sourceValues;
  
  /*
   * Value of the initially revealed card (the answer) after shuffling
   */
  private int answerValue;
  
  /*
   * Position of the initially revealed card (the answer) after shuffling
   */
  private int answerIndex;

  /**
   * Only reset() writes this.
   */
  private int revealed;
  
  
  /*
   * Amount of cards in the arrays
   */
  private int size = 0;
  
  /**
   * Constructor
   * Initializes arrays for all information
   * @param size Count of cards in board.
   * @param symbols Pool of symbol ids to fill the board from.
   */
  public ShuffleBoard(int size, int[] symbols) {
    // The symbols array is held by reference, and its length is not checked against size here.
    this.size = size;
    cardValues = new int[size];
    cardKinds = new int[size];
    sourceValues = symbols;
  }
  
  /**
   * Resets this level
   */
  public void reset() {
    revealed = 0;
    for(int i = 0;i < cardValues.length;i++) {
      cardValues[i] = -1;
      cardKinds[i] = 0;
    }  
  }
  
  /**
   * Retrieve card value at index
   * @param index
   * @return Symbols id of given position.
   */
  public int getCardValue(int index) {
    return cardValues[index];
  }
  
  /**
   * Retrieve card kind
   * @param index: Array index
   * @return Kind of card
   */
  public int getCardKind(int index) {
    return cardKinds[index];
  }
  
  /**
   * Set card value and kind
   * @param resourceId : Id of card to set
   * @param kindId : Kind of the card
   * @param index : Array index of card to be set
   */
  public void setCard(int resourceId, int kindId, int index) {
    // Indices at or above size are ignored. Negative ones throw.
    if (index < size) {
      cardValues[index] = resourceId;
      cardKinds[index] = kindId;
    }
  }
  
  /**
   * Sets the selection status
   * @param value : Value of the selected card
   * @param index : Position of the selected card
   */
  public void setSelection(int value, int index) {
    answerIndex = index;
    answerValue = value;
  }
  
  public int getAnswerValue() {
    return answerValue;
  }
  
  public int getAnswerIndex() {
    return answerIndex;    
  }
  
  /**
   * Shuffles the cards of the board
   */
  public void shuffleCards() {
    reset();
    // Works on a copy, so removing drawn symbols leaves sourceValues intact for the next shuffle.
    Vector<Integer> pool = new Vector<Integer>(sourceValues.length);
    
    for(int i = 0;i < sourceValues.length;i++) {
      pool.add(sourceValues[i]);     
    }
    
    Random rand = new Random(System.currentTimeMillis());
    int currentIndex = 0;
    int colorCount = ResourceIds.getColorCount();
    // The position is chosen before dealing, and the card that lands there becomes the selection.
    int initRevealed = rand.nextInt(size);
    while (currentIndex < size) {
      // The bound excludes the last pool entry and must stay positive, so symbols needs at least
      // size + 1 entries. For example, 10 cards need 11 symbols.
      int index = rand.nextInt(pool.size() - 1);
      
      int val = pool.get(index);
      pool.remove(index);

      // Color index in 0..getColorCount()-1, for use with ResourceIds.getColor.
      int color = rand.nextInt(colorCount);
      // Setze Karte
      setCard(val, color, currentIndex);
      if (currentIndex == initRevealed) {
        setSelection(val, initRevealed);
      }
      
      currentIndex++;
    }
  }
  
  
}
