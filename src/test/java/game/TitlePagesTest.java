/*
 * Follows one MIDlet from launch through its title pages in order: the splash, the page cycle,
 * menu moves, About, the score table and the demo. The tpage event is the current page's
 * countdown, at most 300 on the menu and more on the demo. Menu moves are read by reflection from
 * the canvas's menuSelection and its pending flags, which a press sets and the release acts on.
 */
package game;

import static game.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Start, the title pages, the menu, About, the hi-score table and the demo.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TitlePagesTest {

  @BeforeAll
  static void boot() {
    start();
  }

  static int tpage() {
    return event("tpage");
  }

  @Test
  @Order(1)
  void startShowsTheSplashUntilLoadingscreenEndsThenTheMenu() {
    // screenMode 0 is the splash; it holds after the curtain opens until loadingscreen ends and
    // mode 1 starts.
    assertEquals(0, state().screenMode);
    waitFor("the curtain to open", () -> ((Integer) get(Galaforce.canvas, "curtainHeight")) <= 0);
    assertEquals(0, state().screenMode, "the splash stays while loadingscreen runs");
    assertTrue(Galaforce.events.isActive("loadingscreen"));
    waitFor("the title pages", () -> state().screenMode == 1);
    assertFalse(Galaforce.events.isActive("loadingscreen"));
    waitFor("the menu", () -> state().gameState == 1);
  }

  @Test
  @Order(2)
  void pagesCycleMenuHiScoresDemoMenu() {
    toMenu();
    assertTrue(tpage() > 0 && tpage() <= 300);
    page(2);
    page(3);
    assertTrue(tpage() > 300, "the demo is held four times as long");
    // The demo page is held long, so up to 120 seconds are allowed for the cycle back to the menu.
    waitFor("the menu again", () -> state().gameState == 1, 120);
  }

  @Test
  @Order(3)
  void menuMovesOncePerReleaseWithinItsThreeEntries() {
    toMenu();
    assertEquals(1, get(Galaforce.canvas, "menuSelection"));
    press(RIGHT);
    // A press only arms the move by setting rightPending to 1; the selection changes on release.
    waitFor("the move to be armed", () -> get(Galaforce.canvas, "rightPending").equals(1));
    assertEquals(1, get(Galaforce.canvas, "menuSelection"), "no move while held");
    // The key is held until the page timer has run down, so the restart above 250 below shows that
    // the move resets it.
    waitFor("the page timer to run down", () -> tpage() < 250);
    release(RIGHT);
    waitFor("the move", () -> get(Galaforce.canvas, "menuSelection").equals(2));
    waitFor("the page timer to restart", () -> tpage() > 250);
    tap(RIGHT, "rightPending", 1);
    // From 2, one tap reaches 3 and the next finds the last entry, so the selection stays at 3;
    // the left taps stop at 1 the same way.
    tap(RIGHT, "rightPending", 1);
    assertEquals(3, get(Galaforce.canvas, "menuSelection"));
    tap(LEFT, "leftPending", 1);
    assertEquals(2, get(Galaforce.canvas, "menuSelection"));
    tap(LEFT, "leftPending", 1);
    tap(LEFT, "leftPending", 1);
    assertEquals(1, get(Galaforce.canvas, "menuSelection"));
  }

  @Test
  @Order(4)
  void aboutShowsTheCreditsOnceAndFireGoesBack() {
    park();
    // The About page builds twelve messages.
    waitFor("the credits", () -> Galaforce.messages.size() == 12);
    assertTrue(shown().startsWith("|About Galaforce|Original released in 1986|"));
    assertTrue(shown().endsWith("|version 1.2"));
    // After 20 more cycles the count is still twelve.
    Galaforce.events.add(new LabeledValue("probe", 20));
    waitFor("more cycles", () -> !Galaforce.events.isActive("probe"));
    assertEquals(12, Galaforce.messages.size(), "added once per visit");
    fire(FIRE);
    waitFor("the menu", () -> state().gameState == 1);
  }

  @Test
  @Order(5)
  void hiScorePageShowsTheDefaultTable() {
    toMenu();
    page(2);
    // The default table, with each rank, name and score as its own message.
    assertEquals("|1.|ACME|1000|2.|ACME|800|3.|ACME|400|4.|ACME|200"
        + "|5.|ACME|150|6.|ACME|100|7.|ACME|50|8.|ACME|20", shown());
  }

  @Test
  @Order(6)
  void demoPlaysARandomEarlyLevelAndOnlyASoftKeyLeaves() {
    toMenu();
    page(3);
    // The demo plays a level from 1 to 31.
    assertTrue(state().level >= 1 && state().level <= 31);
    int x = state().shipX;
    waitFor("the ship to steer", () -> state().shipX != x);
    waitFor("a shot", () -> Galaforce.missiles.items.size() > 0);
    alienMoves();
    // FIRE and LEFT held together on the demo page leave fireHeld false.
    press(FIRE);
    press(LEFT);
    assertFalse(state().fireHeld, "the d-pad is ignored on the demo page");
    release(FIRE);
    release(LEFT);
    // The soft key ends the demo and returns to the menu.
    fire(SOFT1);
    waitFor("the menu", () -> state().gameState == 1);
  }
}
