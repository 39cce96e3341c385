package game;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

// Runs the MIDlet in MicroEmulator, headless, and presses its keys.
class Phone {

  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6;

  // One MIDlet per JVM; extra arguments such as "--rms", "file" go after the defaults.
  static void start(String... extra) {
    System.setProperty("java.awt.headless", "true");
    String[] args = {"--resizableDevice", "176", "208", "--rms", "memory"};
    Vector all = new Vector();
    for (int i = 0; i < args.length; i++) all.addElement(args[i]);
    for (int i = 0; i < extra.length; i++) all.addElement(extra[i]);
    all.addElement("--appclassloader");
    all.addElement("system");
    all.addElement("game.Galaforce");
    String[] argv = new String[all.size()];
    all.copyInto(argv);
    new Thread(() -> Headless.main(argv)).start();
    waitFor("the MIDlet to show its canvas", () -> Galaforce.canvas != null && Galaforce.canvas.isShown());
  }

  static void waitFor(String what, BooleanSupplier cond) {
    waitFor(what, cond, 60);
  }

  static void waitFor(String what, BooleanSupplier cond, int seconds) {
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (!cond.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try { Thread.sleep(5); } catch (InterruptedException e) { fail(e); }
    }
  }

  static GameState state() {
    return Galaforce.state;
  }

  static void press(int key) {
    Galaforce.canvas.keyPressed(key);
  }

  static void release(int key) {
    Galaforce.canvas.keyReleased(key);
  }

  // A fire press as paint sees it on the title pages and in name entry: held, then let go.
  static void fire(int key) {
    press(key);
    waitFor("paint to see fire", () -> state().firePressed);
    release(key);
    waitFor("paint to handle fire", () -> !state().firePressed);
  }

  // Holds a d-pad key until the field, a paint-side record of it, has the given value.
  static void tap(int key, String field, Object held) {
    press(key);
    waitFor(field + " to show the press", () -> held.equals(get(Galaforce.canvas, field)));
    release(key);
    waitFor(field + " to show the release", () -> !held.equals(get(Galaforce.canvas, field)));
  }

  static void toMenu() {
    if (state().screenMode == 1 && state().gameState != 1) fire(SOFT1);
    waitFor("the menu", () -> state().screenMode == 1 && state().gameState == 1);
  }

  // Fire on the menu's About entry parks the MIDlet where nothing moves.
  static void park() {
    toMenu();
    while (((Integer) get(Galaforce.canvas, "menuSelection")) > 2) tap(LEFT, "leftPending", 1);
    while (((Integer) get(Galaforce.canvas, "menuSelection")) < 2) tap(RIGHT, "rightPending", 1);
    fire(FIRE);
    waitFor("the About page", () -> state().gameState == 4 && Galaforce.messages.size() > 0);
  }

  // The texts of the message board, one "|" before each.
  static String shown() {
    StringBuffer b = new StringBuffer();
    Enumeration e = ((Vector) get(Galaforce.messages, "messages")).elements();
    while (e.hasMoreElements()) b.append('|').append(((Message) e.nextElement()).text);
    return b.toString();
  }

  static Graphics screen() {
    return Image.createImage(176, 208).getGraphics();
  }

  static Object get(Object o, String name) {
    try {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
