package game;

public class Cell {

  public int cellX, cellY;
  public int hits;


  /**
   * A new cell always starts with one hit.
   */
  public Cell(int x, int y) {
    cellX = x;
    cellY = y;
    hits = 1;
  }

}
