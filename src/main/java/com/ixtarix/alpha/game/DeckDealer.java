package com.ixtarix.alpha.game;

import java.util.Random;
import java.util.Vector;

/**
 * Utility class to randomly shuffle cards from the origin source.
 */
public class DeckDealer {

  /*
   * Items in the pool.
   */
  Vector<Integer> items;
  
  /*
   * Count of elements in the pool.
   */
  int itemCount;
  
  /*
   * Last match board used/shuffled.
   */
  MatchTracker board;
  
  /*
   * Amount of card pairs
   */
  int pairCount;
  
  /**
   * Constructor
   * 
   * @param initialItems : Pool of card items to be shuffled.
   * @param boardSize    : Count of cards to be shuffled
   */
  public DeckDealer(int[] initialItems, int boardSize) {
    // Odd sizes round down. A boardSize of 9 gives 4 pairs on an 8-card board.
    pairCount = boardSize / 2; 
    loadItems(initialItems);
  }
  
  /**
   * Copies items from source original array.
   * @param source
   */
  private void loadItems(int[] source) {
    itemCount = source.length;
    // Copies the values, so later changes to the caller's array do not affect the deck.
    items = new Vector<Integer>();
    for(int i = 0; i < itemCount;i++) {
      items.add(source[i]);
    }
    
    // One tracker is reused. Each dealBoard returns the same object and overwrites the previous
    // deal.
    board = new MatchTracker(pairCount * 2);
  }
  
  /**
   * Generates and returns a shuffled board with match pairs.
   * @return
   */
  public MatchTracker dealBoard() {
    // Clears values, picks, moves and the matched-pair count.
    board.reset();
    
    Random rand = new Random(System.currentTimeMillis());
    Vector<Integer> pool = new Vector<Integer>();
    Vector<Integer> idxpool = new Vector<Integer>();
    pool.addAll(items);
    
    int imgCount = 0;
    int idx01 = 0;
    int idx02 = 0;
    for(int i = 0;i < (pairCount * 2);i++) {
      idxpool.add(i);
    }
    // items must hold more than pairCount entries, since the draw below skips the last pool entry
    // and needs a positive bound.
    while(imgCount < pairCount) {
      // take a random element from the item pool 
      // -1: the last element is never picked
      int random = rand.nextInt(pool.size() - 1);
      
      // store value of identified index.
      int val = pool.get(random);
      
      // Remove found element from pool
      pool.remove(random);
      
      // Excludes the last free position, like the item draw above. On the final pair idxpool holds
      // 2, so the bound is 1.
      int poolSize = idxpool.size() - 1;
      random = rand.nextInt(poolSize);
      
      idx01 = idxpool.get(random);
      idxpool.remove(random);
      
      poolSize--;
      // Only one position is left, so it is taken directly instead of calling nextInt(0).
      if (poolSize == 0) {
        idx02 = idxpool.get(0);
      } else {
       random = rand.nextInt(poolSize);
       idx02 = idxpool.get(random); 
      }
      
      // On the final pair random is 0 from the draw above, so this removes the one remaining
      // position.
      idxpool.remove(random);

      // The kind is the pair's ordinal (0..pairCount-1), not a color.
      board.setPair(val, imgCount, idx01, idx02);
      imgCount++;
    }
    
    return board;
  }


}
