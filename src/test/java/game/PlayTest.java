/*
 * Plays one game from the menu through the ship's moves, shots and scoring, each method starting
 * where the one before left the ship and the score. freeze keeps the wave away, so only aliens
 * placed straight above the ship are in play. shoot waits for a clear sky, fires one shot, and
 * waits until the alien's hitsLeft drops and a paint has updated the score text.
 */
package game;

import static game.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// A new game, the ship, its shots and the score; one game, its wave held back.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayTest {

  @BeforeAll
  static void boot() {
    start();
  }

  // One shot from the ship at an alien placed above it; waits for the hit.
  static void shoot(Alien a) {
    int hits = a.hitsLeft;
    // With no shot in the air first, the new shot is the only one, so the hit belongs to this
    // press.
    waitFor("the air to clear", () -> Galaforce.missiles.items.isEmpty());
    press(FIRE);
    waitFor("a shot", () -> !Galaforce.missiles.items.isEmpty());
    release(FIRE);
    waitFor("the hit", () -> a.hitsLeft < hits);
    nextPaint();
  }

  static Alien aboveTheShip(int type) {
    // One pixel right of the ship's x and at y 100, in the path of its shots.
    return placeAlien(type, state().shipX + 1, 100);
  }

  @Test
  @Order(1)
  void newGameShowsTheHudMovesTheShipAndScoresAHit() {
    toMenu();
    state().score = 105; // as the demo leaves it
    newGame();
    freeze();
    // The HUD starts at 0 even though 105 was left in state before the game.
    assertTrue(shown().startsWith("|SCR|HI|0|1000|"), shown());
    assertEquals(3, state().lives);
    assertEquals(1, state().level);
    int x = state().shipX;
    press(RIGHT);
    waitFor("the ship to move", () -> state().shipX > x + 20);
    release(RIGHT);
    Alien a = aboveTheShip(3);
    shoot(a);
    assertFalse(Galaforce.level.aliens.contains(a));
    // Type 3 scores 15, starting from 0.
    assertEquals(15, state().score);
    assertTrue(shown().endsWith("|15"), shown());
  }

  @Test
  @Order(2)
  void theDpadAndTheDigitsMoveTheShipUpToItsBounds() {
    int w = state().screenWidth, h = state().screenHeight;
    // Each bound is checked within a band of three pixels, since the ship moves in steps and may
    // stop a little short of its limit.
    int right = holdUntilStill(RIGHT, () -> state().shipX);
    assertTrue(right >= w - 24 && right < w - 21, "right " + right);
    int left = holdUntilStill(Canvas.KEY_NUM4, () -> state().shipX);
    assertTrue(left <= 0 && left > -3, "left " + left);
    int top = holdUntilStill(Canvas.KEY_NUM2, () -> state().shipY);
    // The ship can rise no higher than 60% of the screen height.
    assertTrue(top <= 60 * h / 100 && top > 60 * h / 100 - 3, "top " + top);
    int bottom = holdUntilStill(DOWN, () -> state().shipY);
    assertTrue(bottom >= h - 29 && bottom < h - 26, "bottom " + bottom);
    // 6 and 8 reach the same bounds as RIGHT and DOWN.
    holdUntilStill(Canvas.KEY_NUM6, () -> state().shipX);
    assertEquals(right, state().shipX);
    holdUntilStill(Canvas.KEY_NUM8, () -> state().shipY);
    assertEquals(bottom, state().shipY);
  }

  @Test
  @Order(3)
  void noMoreThanThreeShotsFlyAtOnce() {
    int most = 0;
    // Holding 5 keeps firing; sampled once a cycle for 80 cycles, the number of shots in flight
    // peaks at three.
    press(Canvas.KEY_NUM5);
    for (int i = 0; i < 80; i++) {
      most = Math.max(most, Galaforce.missiles.items.size());
      cycles(1);
    }
    release(Canvas.KEY_NUM5);
    assertEquals(3, most);
    waitFor("the shots to leave the screen", () -> Galaforce.missiles.items.isEmpty());
    assertEquals(0, state().playerShots);
  }

  @Test
  @Order(4)
  void eachTypeScoresItsPointsAndEvery4000GivesALife() {
    int[] types = {1, 2, 3, 4};
    int[] points = {4, 12, 15, 10};
    // From 3960, the points 4, 12, 15 and 10 give 3964, 3976, 3991 and 4001, so only the last shot
    // crosses 4000 and adds a life.
    state().score = 3960;
    int lives = state().lives;
    for (int i = 0; i < types.length; i++) {
      int before = state().score;
      shoot(aboveTheShip(types[i]));
      assertEquals(points[i], state().score - before, "type " + types[i]);
      assertEquals(state().score < 4000 ? lives : lives + 1, state().lives, "score " + state().score);
    }
  }

  @Test
  @Order(5)
  void aMultiHitAlienSurvivesUntilItsLastHit() {
    // Type 5 takes two hits: the first lowers hitsLeft to 1 and scores nothing, the second removes
    // it for 10.
    Alien a = aboveTheShip(5);
    int score = state().score;
    shoot(a);
    assertEquals(1, a.hitsLeft);
    assertTrue(Galaforce.level.aliens.contains(a));
    assertEquals(score, state().score);
    shoot(a);
    assertFalse(Galaforce.level.aliens.contains(a));
    assertEquals(score + 10, state().score);
  }
}
