/*
 * Plays one game through its losses in order, an alien on the ship, then an alien shot, then the
 * last life, so each method starts with the lives the one before left. lifeLost checks the state-6
 * hold, the cleared aliens and the recentred ship before level 1 loads again. The last two methods
 * end games through Phone, with a score of 10 falling below the table and 500 ranking on it.
 */
package game;

import static game.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Losing a life, and game over.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifeTest {

  @BeforeAll
  static void boot() {
    start();
  }

  // Waits out a lost life: state 6 holds while lifelost runs, then the same level plays again.
  static void lifeLost(int lives) {
    waitFor("a lost life", () -> state().gameState == 6);
    nextPaint();
    assertEquals(lives, state().lives);
    assertTrue(Galaforce.events.isActive("lifelost"));
    assertTrue(Galaforce.level.aliens.isEmpty());
    assertEquals((state().screenWidth - 22) / 2, state().shipX);
    waitFor("play again", () -> state().gameState == 5, 30);
    assertFalse(Galaforce.events.isActive("lifelost"));
    waitFor("the level to load again", () -> state().level == 1);
  }

  @Test
  @Order(1)
  void anAlienOnTheShipTakesALifeAndTheLevelPlaysAgain() {
    newGame();
    // The long pause keeps the wave from spawning, so only the placed alien can reach the ship.
    freeze();
    placeAlien(1, state().shipX + 5, state().shipY - 10);
    lifeLost(2);
  }

  @Test
  @Order(2)
  void anAlienShotOnTheShipTakesALife() {
    // Type 3 is an alien shot falling 3 per cycle, fired from inside the ship's own area.
    Galaforce.missiles.fire(state().shipX + 8, state().shipY, 3);
    lifeLost(1);
  }

  @Test
  @Order(3)
  void theLastLifeEndsTheGameAndAScoreOffTheTableGoesToTheTitlePages() {
    // 10 is below the lowest default entry of 20, so the game skips name entry.
    state().score = 10;
    loseLastLife();
    assertEquals(0, state().lives);
    assertTrue(shown().endsWith("|GAME OVER"));
    assertTrue(Galaforce.events.isActive("gameover"));
    waitFor("the title pages", () -> state().screenMode == 1, 30);
    assertFalse(Galaforce.events.isActive("gameover"));
    waitFor("a new game's lives", () -> state().lives == 3);
  }

  @Test
  @Order(4)
  void aScoreThatRanksGoesToNameEntry() {
    gameOver(500);
    nameEntry();
    assertEquals(2, state().screenMode);
    assertTrue(shown().contains("|CONGRATULATIONS!|You made the hi-scores!|Name : | "), shown());
  }
}
