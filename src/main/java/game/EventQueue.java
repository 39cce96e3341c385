package game;

import java.util.Enumeration;
import java.util.Vector;

/*
    Labelled countdown timers: each event stays
  active until its value has been ticked down to zero.
  The game loop ticks them while paint reads and adds them, so each method holds the queue.
*/
public class EventQueue {

  Vector events;

  public EventQueue() {
    events = new Vector();
  }
  
  
  public synchronized void add(LabeledValue e) {
    events.addElement(e);
  }


  public synchronized void clear() {
    events.removeAllElements();
  }


  /**
   * Labels are compared by reference, so callers must use the same string literal.
   */
  public synchronized boolean isActive(String e) {
    boolean exit = false;
    Enumeration enu = events.elements();
    while (enu.hasMoreElements() && !exit) {
      LabeledValue ev = (LabeledValue)enu.nextElement();
      if (ev.label == e) exit = true;
    }
    return exit;
  }


  /**
   * Decrements every event once per cycle and moves survivors to the end; an event added with 140
   * lasts 140 ticks.
   */
  public synchronized void tick() {
    // Walks a copy, since each event is removed and added again while the walk goes on.
    Enumeration enu = ((Vector)events.clone()).elements();
    LabeledValue ev;
    while (enu.hasMoreElements()) {
      ev = (LabeledValue)enu.nextElement();
      ev.value--;
      // An event added with a value of 0 or less never reaches zero here, so it stays active.
      if (ev.value == 0) {
        events.removeElementAt(events.indexOf(ev));
        continue;
      }
      events.removeElementAt(events.indexOf(ev));
      add(ev);
    }
  }

} // End EventQueue
