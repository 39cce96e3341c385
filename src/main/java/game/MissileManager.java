package game;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MissileManager {

  public Vector   items;


  MissileManager() {
    items = new Vector();
  }


  /**
   * type is also the per-cycle vertical speed: -5 for upward player shots, 3 for downward alien
   * shots; any other type is ignored.
   */
  public void fire(int x, int y, int type) {
    switch (type) {
      // You can't just keep firing missiles!
      case -5:
        // At most three player shots are live at once; removeAt and clear keep playerShots in
        // step with the list.
        if (Galaforce.state.playerShots < 3) {
          items.addElement(new Missile(x, y, type));
          Galaforce.state.playerShots++;
        }
        break;
      case 3:
        items.addElement(new Missile(x, y, type));
        break;
      default:
        break;
    }
  }


  public void removeAt(int i) {
    if (((Missile)items.elementAt(i)).type == -5) {
      Galaforce.state.playerShots--;
    }
    items.removeElementAt(i);
  }


  public void clear() {
    items.removeAllElements();
    Galaforce.state.playerShots = 0;
  }

  
  public void updateAndDraw(Graphics g, ImageCache cache) {
    // Walks a copy, so a missile removed here doesn't make the walk skip the next one.
    Enumeration enu = ((Vector)items.clone()).elements();
    while (enu.hasMoreElements()) {
      Missile m = (Missile)enu.nextElement();
      if (m.type == -5) {
        g.drawImage(cache.getImage("missile_up"), m.x, m.y, Graphics.TOP | Graphics.LEFT);
      } else {
        g.drawImage(cache.getImage("missile_down"), m.x, m.y, Graphics.TOP | Graphics.LEFT);
        // If level is greater than 84 then increase the speed of downward shots
        if (Galaforce.state.level > 84) {
          // Above level 84 downward shots move 4 pixels per cycle instead of 3.
          m.y++;
        }
      }
      m.y += m.type;
      // Above level 72 alien shots drift one pixel per cycle toward the ship.
      if (Galaforce.state.level > 72 && m.type == 3) {
        if (m.x < Galaforce.state.shipX) {
          m.x++;
        } else {
          m.x--;
        }
      }
      // Delete missile if out-of-bounds
      if (m.y < 0 || m.y > Galaforce.state.screenHeight) {
        removeAt(items.indexOf(m));
      }
    }
  }

} // End MissileManager
