/*
 * Handles collisions on each update. Player shots are checked against aliens, costing them hits,
 * scoring points and sometimes awarding a life. Then aliens and enemy shots are checked against
 * the ship, and either can call killPlayer. killPlayer empties the shared alien and missile lists,
 * so each ship check stops at its first hit. Outside screen mode 2, killPlayer loads a random
 * level rather than changing gameState.
 */
package game;

import java.util.Random;

public class GameLogic {

  public void update() {
    updatePlayerShots();
    checkAlienHits();
    checkMissileHits();
  }

  
  public void checkAlienHits() {
    Alien a;
    int x, y;
    int size = Galaforce.level.aliens.size();
    boolean exit = false;
    int i = 0;
    // The stop flag matters: killPlayer empties the alien list, so carrying on with the cached
    // size would read past its end.
    while (i < size && !exit) {
      a = (Alien)Galaforce.level.aliens.elementAt(i);
      x = a.x+11;
      y = a.y+4;
      // Compares centres: the alien's (x+11, y+4) and the ship's (shipX+11, shipY+4) collide when
      // they are under 14 px apart vertically and under 22 px apart horizontally.
      if (Math.abs(Galaforce.state.shipY+4-y) < (11+3) && Math.abs(Galaforce.state.shipX+11-x) < (11+11)) {
        exit = true;
        killPlayer();
      }
      i++;
    }
  }


  public void checkMissileHits() {
    Missile m;
    int i = 0;
    boolean exit = false;
    int size = Galaforce.missiles.items.size();
    while (i < size && !exit) {
      m = (Missile)Galaforce.missiles.items.elementAt(i);
      // Only type 3, the downward enemy shots, can hit the ship. A hit needs the shot's centre
      // (x+3, y+2) under 14 px across and under 7 px up or down from the ship's (shipX+11,
      // shipY+5).
      if (m.type == 3) {
        if ((Math.abs(m.x+3 - (Galaforce.state.shipX+11)) < (3+8+3))
            && (Math.abs(m.y+2 - (Galaforce.state.shipY+5)) < (2+4+1)))
        {
          // killPlayer clears the missile list, so the scan must stop here.
          exit = true;
          killPlayer();
        }
      }
      i++;
    }
  }


  public void updatePlayerShots() {
    Missile m;
    Alien a;
    int x, y;
    int ax, ay;
    boolean exit;
    int i = 0;
    int alienSize;
    int size = Galaforce.missiles.items.size();
    while (i < size) {
      m = (Missile)Galaforce.missiles.items.elementAt(i);
      if (m.type == -5) {
        x = m.x;
        y = m.y;
        // Detect a collision using simple bounding boxes
        exit = false;
        alienSize = Galaforce.level.aliens.size();
        int k = 0;
        while (k < alienSize && !exit) {
          a = (Alien)Galaforce.level.aliens.elementAt(k);
          ax = a.x;
          ay = a.y;
          // A hit needs the shot's top-left corner inside the alien's 22-by-9 box. For example, a
          // shot at (30,50) hits an alien at (20,45), since 10 < 22 and 5 < 9.
          if ((y-ay < 9)
              && (x-ax < 22)
              && (y-ay >= 0)
              && (x-ax >= 0))
          {
            exit = true;
            // Should be destroyed?
            a.hitsLeft--;
            if (a.hitsLeft == 0) {
              // The score is divided by 4000 before and after the points are added. Going from
              // 3995 to 4007 with a type 2 kill raises it from 0 to 1 and grants a life.
              int lastScore = Galaforce.state.score / 4000;
              Galaforce.explosions.addExplosion(ax, ay);
              // Remove from list
              Galaforce.level.removeAlienAt(k);
              alienSize--;
              k--;
              // Update player score
              // Different alien types yield different points
              switch(a.type) {
                case 1: Galaforce.state.score += 4; break;
                case 3: Galaforce.state.score += 15; break;
                case 2: Galaforce.state.score += 12; break;
                // Unless otherwise specified
                default: Galaforce.state.score += 10;
              }
              Galaforce.messages.setText("scr", String.valueOf(Galaforce.state.score));
              if ((Galaforce.state.score / 4000) > lastScore) {
                Galaforce.state.lives++;
              }
            } else {
              // Place the alien at the end of the vector
              Galaforce.level.aliens.removeElementAt(Galaforce.level.aliens.indexOf(a));
              Galaforce.level.aliens.addElement(a);
            }
            // removeAt also lowers the live player-shot count. The i-- and size-- make the outer
            // loop examine the missile that slid into index i.
            Galaforce.missiles.removeAt(i);
            size--;
            i--;
          }
          k++;
        }
      }
      i++;
    }
  }


  public void killPlayer() {
    Random rand = new Random();

    Galaforce.explosions.addExplosion(Galaforce.state.shipX, Galaforce.state.shipY);
    Galaforce.missiles.clear();
    // Return ship to starting position
    Galaforce.state.shipX = (Galaforce.state.screenWidth - 22)/2;
    Galaforce.state.shipY = Galaforce.state.screenHeight - 9 - 40;
    Galaforce.level.clearAliens();
    // Subtract one life
    Galaforce.state.level--;
    Galaforce.state.lives--;
    // Screen mode 2: a real game is being played
    if (Galaforce.state.screenMode == 2) {
      if (Galaforce.state.lives == 0) {
        Galaforce.state.gameState = 7;
        Galaforce.events.add(new LabeledValue("gameover", 140));
        Galaforce.messages.add(new Message
            ("gameover", "GAME OVER", 59, 100, 255, 0, 0, 120, true, true, false));
      } else {
        Galaforce.state.gameState = 6;
        Galaforce.events.add(new LabeledValue("lifelost", 140));
      }
    } else {
      // In the attract mode a random level
      // is chosen, NOT the next in order
      Galaforce.state.level = Math.abs(rand.nextInt() % 31) + 1;
      Galaforce.level.loadLevel();
    }
  }

}
