/*
 * Starts the game. The constructor builds every subsystem into static fields, which other classes
 * reach through this class, then resets the game, queues a 140-tick "loadingscreen" event and
 * starts a thread. That thread's run loop wakes every 20 ms. It steers the ship automatically in
 * attract mode (gameState 3), applies held keys and firing during play or attract mode, then
 * repaints the canvas and ticks the event queue. It stops once quitRequested is set.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Galaforce
extends MIDlet
implements Runnable {
  private Thread mainThread = null;


  public static GameScreen canvas; 
  public static Starfield 
      starfield;
  public static MissileManager 
      missiles;
  public static LevelManager 
      level;
  public static ExplosionList 
      explosions;
  public static GameLogic 
      logic;
  public static MessageBoard 
      messages;
  public static EventQueue 
      events;
  public static HighScores 
      highScores;
  public static GameState state;


  public Galaforce() {
    // Order matters here: state is built before the starfield because Starfield's constructor
    // reads Galaforce.state's screen size. An exception in any step skips all later steps,
    // including starting the thread.
    try {
      canvas = new GameScreen();
      // Dynamic game variables
      state = new GameState();
      // Initialize game sub-systems
      starfield = new Starfield(12);
      messages = new MessageBoard();
      missiles = new MissileManager();
      level = new LevelManager();
      explosions = new ExplosionList();
      logic = new GameLogic();
      events = new EventQueue();
      highScores = new HighScores();
      // Reset game to beginning
      state.resetGame();
      // The queue is ticked once per loop and each loop sleeps 20 ms, so this event lasts at least
      // 2.8 seconds.
      events.add(new LabeledValue("loadingscreen", 140));
      state.screenMode = 0;
      mainThread = new Thread(this);
      mainThread.start();
    } catch(Exception e) {}
  }
  
  
  public void pauseApp() {}

  public void destroyApp(boolean unconditional) {}

  public void startApp() {
    Display.getDisplay(this).setCurrent(canvas); 
  }


  public void run() {
    Random rand = new Random();
    while (true) {
      // Wait so that the game slows in increments
      try {
        Thread.sleep(20);
      } catch(InterruptedException ie) { /* ignore */ }
      
      // Game state 3: attract mode
      if (state.gameState == 3) {
        // Player automatically controlled in attract mode
        if (Math.abs(rand.nextInt() % 127) < 5) {
          // The roll Math.abs(nextInt() % 127) lands on 0 to 4 for 9 of its 253 possible
          // remainders, so both direction keys flip together about once every 28 loops.
          state.leftHeld = !state.leftHeld;
          state.rightHeld = !state.rightHeld;
        }
        // Turns the ship round near either edge. It reverses when it is under 30 px from the left
        // while moving left, or past screenWidth-54 while moving right (the 24-px ship plus a
        // 30-px margin). For example, at width 176 it reverses past x 122.
        if ((state.shipX < 30 && state.leftHeld) || (state.shipX > state.screenWidth-24-30 && state.rightHeld)) {
          state.leftHeld = !state.leftHeld;
          state.rightHeld = !state.rightHeld;
        }
      }
      // Game state 5: playing, 3: attract mode
      if ((state.gameState == 5) || (state.gameState == 3)) {
        // Apply control keys to the player
        if (state.leftHeld && state.shipX > 0) {
          state.shipX -= 3;
        }
        // screenWidth-24 keeps the whole 24-px ship on screen.
        if (state.rightHeld && state.shipX < state.screenWidth-24) {
          state.shipX += 3;
        }
        // The ship can't rise into the top 60% of the screen; at height 208 it stops at y 124.
        if (state.upHeld && state.shipY > 60*state.screenHeight/100) {
          state.shipY -= 3;
        }
        // Stops the ship 29 px above the bottom edge.
        if (state.downHeld && state.shipY < state.screenHeight-9-20) {
          state.shipY += 3;
        }
        if (state.fireDelay > 0) {
          state.fireDelay--;
        }
        // In attract mode the ship fires whenever the delay allows. Type -5 is an upward shot
        // launched from the ship's middle, shipX+11.
        if (state.fireDelay == 0
            && (state.fireHeld || state.gameState == 3)) {
          // Fire!
          missiles.fire(state.shipX+11, state.shipY-5, -5);
          // Allows one shot every 9 loops, about 180 ms. MissileManager separately caps live
          // player shots at three.
          state.fireDelay = 9;
        }
      }
      // Repaint the screen
      canvas.repaint();
      // System progresses
      events.tick();
      // Time to leave?
      if (state.quitRequested) {
        // Returning ends the thread after the MIDlet asks to be destroyed.
        notifyDestroyed();
        return;
      }
    } // End While
  }
}
