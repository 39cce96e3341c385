package game;

public class Cell {

  public int cellX, cellY;
  public int frame;


  /**
   * A new cell always starts at frame 1.
   */
  public Cell(int x, int y) {
    cellX = x;
    cellY = y;
    frame = 1;
  }

}
