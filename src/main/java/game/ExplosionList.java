package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

//a list of running explosion animations
public class ExplosionList {
  private Vector explosions;

  public ExplosionList() {
    explosions = new Vector();
  }

  //removes all explosions
  public void clear() {
    explosions.removeAllElements();
  }

  //adds an explosion at (x,y)
  public void addExplosion(int x, int y) {
    explosions.addElement(new Cell(x,y));
  }

  //draws the explosions. an explosion has an animation represented by 8 frames starting at exp_1.png increasing by 1
  public void drawExplosions(Graphics g,ImageCache images) {
      // Walking from the end lets removeElementAt drop an entry without shifting any not yet
      // visited.
      int max=explosions.size()-1;
      for (int i=max; i>=0; i--) {
        Cell e=(Cell) explosions.elementAt(i);
        // The frame is drawn, then frame advances. Once it passes 8 the
        // entry is removed, so exp_8 is the last frame shown.
        g.drawImage(images.getImage("exp_"+(e.frame++)), e.cellX ,e.cellY, Graphics.TOP | Graphics.LEFT);
        if (e.frame>8) explosions.removeElementAt(i);
      }
  }
}
