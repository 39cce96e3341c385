package game;

public class Missile {

  public int x, y;
  /**
   * Also the per-cycle vertical speed: -5 for player shots, 3 for alien shots.
   */
  public int type;


  public Missile(int x, int y, int type) {
    this.x = x;
    this.y = y;
    this.type = type;
  }

}
