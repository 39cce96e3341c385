/*
 * Drives an EventQueue by hand, with no MIDlet running, and checks how its countdowns fall and
 * when each one ends.
 */
package game;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The countdown timers that hold every page and pause.
class EventQueueTest {

  @Test
  void everyEventTicksOncePerCycleAndEndsAtZero() {
    EventQueue q = new EventQueue();
    LabeledValue b = new LabeledValue("b", 5), c = new LabeledValue("c", 5);
    q.add(new LabeledValue("a", 3));
    q.add(b);
    q.add(c);
    // a starts at 3, so three ticks end it; b and c both standing at 2 shows that ending a did not
    // skip the events after it.
    for (int i = 0; i < 3; i++) q.tick();
    assertFalse(q.isActive("a"));
    assertEquals(2, b.value);
    assertEquals(2, c.value);
    q.tick();
    q.tick();
    assertFalse(q.isActive("b") || q.isActive("c"));
  }
}
