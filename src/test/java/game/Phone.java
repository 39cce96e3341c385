package game;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

// Runs the MIDlet in MicroEmulator, headless, and presses its keys.
class Phone {

  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6;

  // One MIDlet per JVM, its record store in memory.
  static void start() {
    System.setProperty("java.awt.headless", "true");
    String[] argv = {"--resizableDevice", "176", "208", "--rms", "memory", "--appclassloader", "system",
        "game.Galaforce"};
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
    if (state().screenMode == 1 && state().gameState > 1) fire(SOFT1);
    waitFor("the menu", () -> state().screenMode == 1 && state().gameState == 1 && Galaforce.events.isActive("tpage"));
  }

  // Waits for a title page other than the menu, and for paint to have built it.
  static void page(int gameState) {
    waitFor("page " + gameState, () -> state().screenMode == 1 && state().gameState == gameState);
    nextPaint();
  }

  // Moves the menu's highlight to this entry and chooses it.
  static void choose(int entry) {
    toMenu();
    while (((Integer) get(Galaforce.canvas, "menuSelection")) > entry) tap(LEFT, "leftPending", 1);
    while (((Integer) get(Galaforce.canvas, "menuSelection")) < entry) tap(RIGHT, "rightPending", 1);
    fire(FIRE);
  }

  // The About page parks the MIDlet where nothing moves.
  static void park() {
    choose(2);
    waitFor("the About page", () -> state().gameState == 4 && Galaforce.messages.size() > 0);
  }

  // The running events, copied while the queue is held.
  static Enumeration events() {
    synchronized (Galaforce.events) {
      return ((Vector) Galaforce.events.events.clone()).elements();
    }
  }

  // The countdown left on the newest event of this label, 0 when none runs.
  static int event(String label) {
    int v = 0;
    Enumeration e = events();
    while (e.hasMoreElements()) {
      LabeledValue ev = (LabeledValue) e.nextElement();
      if (ev.label == label) v = ev.value;
    }
    return v;
  }

  // Waits n cycles of the MIDlet's own loop.
  static void cycles(int n) {
    LabeledValue probe = new LabeledValue("probe", n);
    Galaforce.events.add(probe);
    waitFor(n + " cycles", () -> probe.value <= 0 || !Galaforce.events.isActive("probe"));
  }

  // Waits for paint to start again, so that all the last one did is done; only where paint draws
  // the messages (in play and on every title page but the menu).
  static void nextPaint() {
    Object frame = get(Galaforce.messages, "frame");
    waitFor("the next paint", () -> !frame.equals(get(Galaforce.messages, "frame")));
  }

  // Holds a key until the value it moves stands still; gives that value.
  static int holdUntilStill(int key, IntSupplier value) {
    press(key);
    for (int i = 0; i < 100; i++) {
      int before = value.getAsInt();
      cycles(10);
      if (value.getAsInt() == before) {
        release(key);
        return before;
      }
    }
    release(key);
    throw new AssertionError("still moving");
  }

  // New game from the menu's first entry.
  static void newGame() {
    choose(1);
    waitFor("play", () -> state().screenMode == 2 && state().gameState == 5);
    nextPaint();
  }

  // Waits for name entry, and for paint to have set it up.
  static void nameEntry() {
    waitFor("name entry", () -> state().gameState == 8, 30);
    nextPaint();
  }

  // Waits until an alien takes a step of its script.
  static void alienMoves() {
    Object[] seen = new Object[3];
    waitFor("an alien to move", () -> {
      Alien a;
      synchronized (Galaforce.level.aliens) {
        if (Galaforce.level.aliens.isEmpty()) return false;
        a = (Alien) Galaforce.level.aliens.firstElement();
      }
      if (a == seen[0] && (a.x != (Integer) seen[1] || a.y != (Integer) seen[2])) return true;
      seen[0] = a;
      seen[1] = a.x;
      seen[2] = a.y;
      return false;
    });
  }

  // A long enterzone pause: aliens neither spawn nor move, but still collide.
  static void freeze() {
    Galaforce.events.add(new LabeledValue("enterzone", 1000000));
  }

  // Ends a new game at once, with this score, by an alien on the ship's last life.
  static void gameOver(int score) {
    newGame();
    freeze();
    state().score = score;
    state().lives = 1;
    loseLastLife();
  }

  // An alien on the ship on its last life; waits for paint to set up game over.
  static void loseLastLife() {
    placeAlien(1, state().shipX, state().shipY);
    waitFor("game over", () -> state().gameState == 7);
    nextPaint();
  }

  static Alien placeAlien(int type, int x, int y) {
    Alien a = new Alien(x, y, type, 0);
    Galaforce.level.aliens.addElement(a);
    return a;
  }

  // The texts of the message board, one "|" before each.
  static String shown() {
    StringBuffer b = new StringBuffer();
    Enumeration e = ((Vector) ((Vector) get(Galaforce.messages, "messages")).clone()).elements();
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
