package game;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The texts on the screen, found by key when the score or a name changes.
class MessageBoardTest {

  @Test
  void setTextChangesEveryMessageWithTheKey() {
    MessageBoard b = new MessageBoard();
    Message one = new Message("k", "old", 0, 0, 0, 0, 0, -1, false, false, false);
    Message two = new Message("k", "old", 0, 0, 0, 0, 0, -1, false, false, false);
    b.add(one);
    b.add(two);
    b.setText("k", "new");
    assertEquals("new", one.text);
    assertEquals("new", two.text);
  }
}
