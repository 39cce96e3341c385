/*
 * Scatters stars at random positions with random twinkle phases and colours. Each draw plots the
 * visible ones as single pixels and scrolls them down, wrapping at the bottom. The constructor
 * reads Galaforce.state's screen size, so state must exist first.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Starfield {

  private int[] xs, ys;
  private int[] twinkle, colors;
  private int count;

  
  Starfield(int count) throws Exception {
    xs = new int[50];
    ys = new int[50];
    twinkle = new int[50];
    colors = new int[50];
    this.count = count;
    if (this.count > 50) {
      throw new Exception();
    }
    Random rand = new Random();
    for (int i = 0; i < this.count; i++) {
      xs[i] = Math.abs(rand.nextInt() % Galaforce.state.screenWidth);
      ys[i] = Math.abs(rand.nextInt() % Galaforce.state.screenHeight);
      twinkle[i] = rand.nextInt() % 32;
      colors[i] = Math.abs(rand.nextInt() % 6) + 1;
    }
  }


  public void draw(Graphics g) {
    int maxY = Galaforce.state.screenHeight;

    for (int i= count - 1; i >= 0; i--) {
      if (twinkle[i] < 16) {
        // The colour value 1 to 6 turns red, green and blue fully on by its three low bits; 5
        // (binary 101) gives magenta.
        g.setColor((colors[i] & 1) * 255, ((colors[i] & 2) >> 1) * 255, ((colors[i] & 4) >> 2) * 255);
        g.drawLine(xs[i], ys[i], xs[i], ys[i]);
      }
      // Even-indexed stars fall one pixel per draw and odd-indexed ones fall two.
      ys[i] = (ys[i] + i % 2 + 1) % maxY;
      twinkle[i] = (twinkle[i] + 1) % 32;
    }
  }

}
