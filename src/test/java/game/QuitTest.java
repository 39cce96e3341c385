package game;

import static game.Phone.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

// Job 12: Quit on the menu ends the MIDlet.
class QuitTest {

  @Test
  void quitOnTheMenuEndsTheMIDlet() {
    start();
    choose(3);
    waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() == null);
  }
}
