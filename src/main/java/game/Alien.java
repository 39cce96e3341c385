/*
 * Holds one alien's position, type, offset into the level's movement script and the hits it can
 * still take. The constructor sets the hits from the type, and any unlisted type gets 1.
 */
package game;

public class Alien {

  public int x, y;
  public int type;
  public int scriptPos;
  public int hitsLeft;

  
  public Alien(int x, int y, int type, int scriptPos) {
    this.x = x;
    this.y = y;
    this.type = type;
    this.scriptPos = scriptPos;
    switch (this.type) {
      case 7: hitsLeft = 2; break;
      case 8: hitsLeft = 10; break;
      case 9: hitsLeft = 5; break;
      case 10: hitsLeft = 5; break;
      case 5: hitsLeft = 2; break;
      default:
        hitsLeft = 1;
    }
  }

}
