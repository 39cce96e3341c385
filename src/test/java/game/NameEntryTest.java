/*
 * Tests HighScores alone, then through the MIDlet's name entry, sharing one running MIDlet and its
 * in-memory record store, so the methods run in order. The grid is driven through the canvas's
 * cursor and prev fields, read by reflection: a step holds a d-pad key until paint records it, and
 * a pick fires and waits one more paint. Entry ends on the cell at column 7, row 3, or at eight
 * letters, and the name is stored padded with spaces to eight characters.
 */
package game;

import static game.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Name entry, ranking, the hi-score table and the record store "Galaforce".
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NameEntryTest {

  @BeforeAll
  static void boot() {
    start();
  }

  static String name() {
    return Galaforce.highScores.nameEntry.toString();
  }

  static int col() {
    return (Integer) get(Galaforce.canvas, "cursorCol");
  }

  static int row() {
    return (Integer) get(Galaforce.canvas, "cursorRow");
  }

  // One d-pad press in name entry: held until paint sees it, then let go.
  static void step(int key) {
    // With false as the held value, the press counts once the field reads false, and the release
    // once it reads anything else.
    String prev = key == LEFT ? "prevLeft" : key == RIGHT ? "prevRight" : key == UP ? "prevUp" : "prevDown";
    tap(key, prev, false);
  }

  // Fire on the grid, then a paint more, so the name is up to date.
  static void pick() {
    fire(FIRE);
    nextPaint();
  }

  /**
   * Columns first, then rows; each loop steps one cell per press until the reflected cursor
   * matches.
   */
  static void moveTo(int c, int r) {
    while (col() < c) step(RIGHT);
    while (col() > c) step(LEFT);
    while (row() < r) step(DOWN);
    while (row() > r) step(UP);
  }

  @Test
  @Order(1)
  void theDefaultsRankAScoreAndInsertItBelowTheEntriesAboveIt() {
    HighScores h = new HighScores();
    // The defaults are 1000, 800, 400, 200, 150, 100, 50 and 20: 401 ranks 2, just above 400, 20
    // ties the last entry at rank 7, and 19 gets -1.
    assertEquals(0, h.findRank(1000), "a tie ranks above the entry it equals");
    assertEquals(2, h.findRank(401));
    assertEquals(7, h.findRank(20));
    assertEquals(-1, h.findRank(19));
    // 400 ties the old third entry, so NEW goes in at index 2, the old 400 moves to 3, and 20
    // drops off the end.
    h.insertScore("NEW", 400);
    assertArrayEquals(new int[] {1000, 800, 400, 400, 200, 150, 100, 50}, h.scores);
    assertEquals("NEW", h.names[2]);
    assertEquals("ACME", h.names[3]);
    // A score that does not rank leaves the table as it was.
    h.insertScore("LOW", 19);
    assertEquals(50, h.scores[7]);
  }

  @Test
  @Order(2)
  void aStoreThatFailsToLoadGivesTheDefaultsAndASavedTableReplacesIt() throws Exception {
    park();
    HighScores h = new HighScores();
    // A score missing, then a score that isn't a number.
    for (String[] records : new String[][] {{"LOST"}, {"LOST", "x"}}) {
      h.deleteRecordStore("Galaforce");
      RecordStore db = RecordStore.openRecordStore("Galaforce", true);
      for (String r : records) db.addRecord(r.getBytes(), 0, r.length());
      db.closeRecordStore();
      h = new HighScores();
      assertEquals("ACME", h.names[7]);
      assertArrayEquals(new int[] {1000, 800, 400, 200, 150, 100, 50, 20}, h.scores);
    }
    h.insertScore("SAVED", 900);
    // save writes to the same store, so a fresh HighScores reads back identical names and scores.
    h.save();
    HighScores loaded = new HighScores();
    assertArrayEquals(h.names, loaded.names);
    assertArrayEquals(h.scores, loaded.scores);
  }

  @Test
  @Order(3)
  void aNameTypedOnTheGridIsInsertedAtItsRankSavedAndShown() {
    // 500 falls between 800 and 400, so it ranks at index 2.
    gameOver(500);
    nameEntry();
    assertEquals("", name());
    // The cursor starts at cell (0, 0), which gives A; one step right gives B.
    pick();
    step(RIGHT);
    pick();
    assertEquals("AB", name());
    assertTrue(shown().endsWith("|AB"));
    moveTo(6, 3);
    pick();
    // Column 6, row 3 is cell 30 of an eight-column grid: 3 × 8 + 6.
    assertEquals("A", name(), "cell 30 deletes");
    moveTo(7, 3);
    fire(FIRE);
    waitFor("the title pages", () -> state().screenMode == 1);
    // The one-letter name is stored padded with seven spaces to eight characters.
    assertEquals("A       ", Galaforce.highScores.names[2]);
    assertEquals(500, Galaforce.highScores.scores[2]);
    assertEquals("A       ", new HighScores().names[2], "saved to the store");
    toMenu();
    page(2);
    // The table page shows the new entry third, above the old 400 that moved down.
    assertTrue(shown().contains("|3.|A       |500|4.|ACME|400|"), shown());
  }

  @Test
  @Order(4)
  void theCursorStopsAtTheEdgesDeleteNeedsALetterAndEightLettersEnd() {
    // 2000 beats the 1000 at the top, so this name goes in at index 0.
    gameOver(2000);
    nameEntry();
    // From (0, 0), left and up both leave the cursor where it is.
    step(LEFT);
    step(UP);
    assertEquals(0, col() + row());
    // Holding right for ten cycles moves only one cell, because the next step needs a release
    // first.
    press(RIGHT);
    cycles(10);
    release(RIGHT);
    assertEquals(1, col(), "one cell per press");
    moveTo(7, 3);
    // At (7, 3), right and down are the grid's edges, so neither moves.
    step(RIGHT);
    step(DOWN);
    assertEquals(7, col());
    assertEquals(3, row());
    moveTo(6, 3);
    pick();
    assertEquals("", name(), "delete on an empty name");
    moveTo(2, 0);
    // Cell (2, 0) is C; seven picks leave entry open in screenMode 2, and the eighth letter, from
    // the fire below, ends it.
    for (int i = 0; i < 7; i++) pick();
    assertEquals(2, state().screenMode);
    fire(FIRE);
    waitFor("the title pages", () -> state().screenMode == 1);
    assertEquals("CCCCCCCC", Galaforce.highScores.names[0]);
    assertEquals(2000, Galaforce.highScores.scores[0]);
  }
}
