package game;

import static game.Phone.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

// Quit on the menu ends the MIDlet and the phone goes back to its launcher.
class QuitTest {

  @Test
  void quitOnTheMenuEndsTheMIDletAndItsLoop() {
    start();
    Thread loop = (Thread) get(MIDletBridge.getCurrentMIDlet(), "mainThread");
    choose(3);
    waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    waitFor("the game loop to end", () -> !loop.isAlive(), 5);
  }
}
