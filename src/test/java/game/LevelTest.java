/*
 * Tests level loading, zones, mirrored scripts and alien fire by driving LevelManager from the
 * test thread with an offscreen Graphics and the canvas's own images. The enterzone event is read
 * as the pause before a level: more than 90 cycles when a new zone starts, at most 90 otherwise.
 * The methods share one game state and run in a fixed order; the last one leaves the About page
 * for a real game.
 */
package game;

import static game.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The levels. The rules run parked on the About page, calling LevelManager directly.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LevelTest {

  static Graphics g;
  static ImageCache images;

  @BeforeAll
  static void boot() {
    start();
    park();
    g = screen();
    // The canvas's own image cache, read by reflection, so updateAndDraw draws with the images the
    // game already loaded.
    images = (ImageCache) get(Galaforce.canvas, "images");
  }

  static int pause() {
    return event("enterzone");
  }

  // Clears the level and lets LevelManager load what follows; gives the messages that adds.
  static String clearLevel(int level) {
    // Setting level before loadLevel picks the script; clearing the aliens and then updating makes
    // the manager see an empty wave and load level + 1.
    state().level = level;
    Galaforce.level.loadLevel();
    String before = shown();
    Galaforce.level.clearAliens();
    Galaforce.level.updateAndDraw(g, images);
    // Only the text after the old messages is returned, so "" means that loading the next level
    // added no message.
    return shown().substring(before.length());
  }

  @Test
  @Order(1)
  void aClearedLevelLoadsTheNextZonesStartAtEverySixthAnd96WrapsTo1() {
    // Clearing 6 loads 7, the first level of zone 2, with a pause over 90; clearing 7 loads 8 in
    // the same zone, silently and with a shorter pause; clearing 96 wraps to level 1.
    assertEquals("|Entering Zone 2", clearLevel(6));
    assertEquals(7, state().level);
    assertTrue(pause() > 90);
    assertEquals("", clearLevel(7));
    assertEquals(8, state().level);
    assertTrue(pause() <= 90);
    assertEquals("|Entering Zone 3", clearLevel(12));
    assertEquals("|Entering Zone 1", clearLevel(96));
    assertEquals(1, state().level);
  }

  // Runs the pauses out, since aliens neither spawn nor move while one runs.
  static void endPauses() {
    Enumeration e = events();
    while (e.hasMoreElements()) {
      LabeledValue ev = (LabeledValue) e.nextElement();
      // Setting the count to 1 lets the game loop's next tick end the pause; the queue itself is
      // only read here, through a copy.
      if (ev.label == "enterzone") ev.value = 1;
    }
    waitFor("the pauses to end", () -> !Galaforce.events.isActive("enterzone"));
  }

  // x of the first alien of a level after it has taken a few steps of its script.
  static int[] walk(int level) {
    state().level = level;
    Galaforce.level.loadLevel();
    int spawnX = Galaforce.level.script.spawnX;
    endPauses();
    // Three updates let the first alien spawn and take steps, so its x shows which way the script
    // moves it.
    for (int i = 0; i < 3; i++) Galaforce.level.updateAndDraw(g, images);
    return new int[] {spawnX, ((Alien) Galaforce.level.aliens.elementAt(0)).x};
  }

  @Test
  @Order(2)
  void aRightHandLevelIsMirroredAgainstTheScreenWidth() {
    int[] left = walk(1), right = walk(4);
    assertEquals(-22, left[0]);
    // Mirroring maps x to screenWidth - 22 - x: a left spawn at -22 becomes screenWidth on the
    // right.
    assertEquals(state().screenWidth - 22 - left[0], right[0]);
    assertTrue(left[1] > left[0]);
    // The right-hand alien moves left by exactly as much as the left-hand one moves right.
    assertEquals(right[0] - right[1], left[1] - left[0]);
  }

  // Shots that aliens fire in so many cycles of a level's script.
  static int alienShots(int level) {
    // Level 24's script is loaded on every call, so only the level number differs between calls.
    state().level = 24;
    Galaforce.level.loadLevel();
    endPauses();
    state().level = level;
    Galaforce.missiles.clear();
    Alien a = placeAlien(1, 50, 50);
    for (int i = 0; i < 3000; i++) {
      // scriptPos is put back to 7 before each cycle, so the alien keeps repeating the same step
      // and only the level decides whether it fires.
      a.scriptPos = 7;
      Galaforce.level.updateAndDraw(g, images);
    }
    return Galaforce.missiles.items.size();
  }

  @Test
  @Order(3)
  void aliensShootPastLevel24TheirShotsDriftPast72AndFallFasterPast84() {
    assertEquals(0, alienShots(24));
    assertTrue(alienShots(25) > 0);
    int[] levels = {72, 73, 85};
    // Expected moves in one cycle: at 72 a shot falls 3 straight down; at 73 it also moves 1
    // right, toward the ship 40 pixels that way; at 85 it falls 4.
    int[] dx = {0, 1, 1}, dy = {3, 3, 4};
    for (int i = 0; i < levels.length; i++) {
      state().level = levels[i];
      Galaforce.missiles.clear();
      Galaforce.missiles.fire(state().shipX - 40, 20, 3);
      Galaforce.missiles.updateAndDraw(g, images);
      Missile m = (Missile) Galaforce.missiles.items.elementAt(0);
      assertEquals(state().shipX - 40 + dx[i], m.x, "level " + levels[i]);
      assertEquals(20 + dy[i], m.y, "level " + levels[i]);
    }
  }

  @Test
  @Order(4)
  void levelOneSpawnsMovesAndClearsItsWaveThenLevelTwoLoads() {
    // A full game this time, so the loop spawns and moves the wave itself; 99 lives keep a
    // collision from ending the game before level 2.
    newGame();
    state().lives = 99;
    assertTrue(shown().endsWith("|Entering Zone 1"));
    assertTrue(Galaforce.events.isActive("enterzone"));
    alienMoves();
    waitFor("level 2", () -> state().level == 2);
    nextPaint();
    assertTrue(pause() <= 90);
  }
}
