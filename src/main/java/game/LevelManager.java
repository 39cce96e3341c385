/*
 * Runs the current level. loadLevel picks a movement script from MoveTable by level number and
 * queues an "enterzone" pause. updateAndDraw is called each frame with the graphics context: it
 * advances finished levels, spawns aliens on a timer, and steps each alien through the shared
 * script bytes, drawing it, moving it or executing opcodes. GameLogic removes shot aliens through
 * removeAlienAt and wipes them all with clearAliens. Both keep the script's spawned and killed
 * counters, and these decide when a level counts as done.
 */
package game;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LevelManager {

  public Vector aliens = new Vector();
  public LevelScript script;
  public MoveTable levels;
  
  
  public LevelManager() {
    levels = new MoveTable();
  }
  
  
  /**
   * Levels 1 to 96 each map to a MoveTable pattern, some patterns reused with the other flag
   * value; any other level number leaves script unchanged. reset zeroes the counters and timer, so
   * the first alien spawns on the first frame after the pause ends.
   */
  public void loadLevel() {
    aliens.removeAllElements();
    // Invoke a level specific function
    switch (Galaforce.state.level) {
      case 1: script = levels.wave(false); break;
      case 2: script = levels.hourglass(false); break;
      case 3: script = levels.randomDrops(false); break;
      case 4: script = levels.wave(true); break;
      case 5: script = levels.hook(false); break;
      case 6: script = levels.hook(true); break;
      case 7: script = levels.climbAndLoop(false); break;
      case 8: script = levels.climbAndLoop(true); break;
      case 9: script = levels.climbAndLoop(false); break;
      case 10: script = levels.climbAndLoop(true); break;
      case 11: script = levels.crossing(false); break;
      case 12: script = levels.doubleLoop(true); break;
      case 13: script = levels.cloners(false); break;
      case 14: script = levels.slowStairs(false); break;
      case 15: script = levels.slowStairs(true); break;
      case 16: script = levels.loopAndExit(false); break;
      case 17: script = levels.loopAndExit(true); break;
      case 18: script = levels.cloners(false); break;
      case 19: script = levels.hook(false); break;
      case 20: script = levels.hook(true); break;
      case 21: script = levels.tallArch(false); break;
      case 22: script = levels.tallArch(true); break;
      case 23: script = levels.hourglass(false); break;
      case 24: script = levels.rows(false); break;
      case 25: script = levels.leaningArch(false); break;
      case 26: script = levels.hairpin(false); break;
      case 27: script = levels.hairpin(true); break;
      case 28: script = levels.leaningArch(true); break;
      case 29: script = levels.cloners(false); break;
      case 30: script = levels.loopAndClimb(false); break;
      case 31: script = levels.climbAndLoop(false); break;
      case 32: script = levels.climbAndLoop(true); break;
      case 33: script = levels.climbAndLoop(false); break;
      case 34: script = levels.climbAndLoop(true); break;
      case 35: script = levels.twinU(false); break;
      case 36: script = levels.diveThroughLoop(false); break;
      case 37: script = levels.hook(false); break;
      case 38: script = levels.hook(true); break;
      case 39: script = levels.hook(false); break;
      case 40: script = levels.hook(true); break;
      case 41: script = levels.hourglass(false); break;
      case 42: script = levels.hourglass(true); break;
      case 43: script = levels.loopAndExit(false); break;
      case 44: script = levels.loopAndExit(true); break;
      case 45: script = levels.doubleLoop(false); break;
      case 46: script = levels.doubleLoop(true); break;
      case 47: script = levels.tallArch(true); break;
      case 48: script = levels.rows(false); break;
      case 49: script = levels.diveThroughLoop(true); break;
      case 50: script = levels.cloners(false); break;
      case 51: script = levels.wave(false); break;
      case 52: script = levels.wave(true); break;
      case 53: script = levels.cloners(false); break;
      case 54: script = levels.hairpin(false); break;
      case 55: script = levels.stairs(false); break;
      case 56: script = levels.stairs(true); break;
      case 57: script = levels.crossing(false); break;
      case 58: script = levels.randomZigzag(false); break;
      case 59: script = levels.hourglass(false); break;
      case 60: script = levels.tallArch(false); break;
      case 61: script = levels.arch(false); break;
      case 62: script = levels.arch(true); break;
      case 63: script = levels.leaningArch(true); break;
      case 64: script = levels.leaningArch(false); break;
      case 65: script = levels.zigzag(false); break;
      case 66: script = levels.diveThroughLoop(false); break;
      case 67: script = levels.loopAndClimb(false); break;
      case 68: script = levels.loopAndClimb(true); break;
      case 69: script = levels.twinU(false); break;
      case 70: script = levels.bigU(false); break;
      case 71: script = levels.bigU(true); break;
      case 72: script = levels.rows(false); break;
      case 73: script = levels.zigzag(false); break;
      case 74: script = levels.zigzag(true); break;
      case 75: script = levels.slowStairs(false); break;
      case 76: script = levels.stairs(true); break;
      case 77: script = levels.dropAndLoop(false); break;
      case 78: script = levels.dropAndLoop(true); break;
      case 79: script = levels.dropAndRise(false); break;
      case 80: script = levels.leaningArch(true); break;
      case 81: script = levels.dropAndRise(true); break;
      case 82: script = levels.leaningArch(false); break;
      case 83: script = levels.arch(false); break;
      case 84: script = levels.arch(true); break;
      case 85: script = levels.tallArch(false); break;
      case 86: script = levels.tallArch(true); break;
      case 87: script = levels.diveAndLoop(false); break;
      case 88: script = levels.diveAndLoop(true); break;
      case 89: script = levels.doubleLoop(false); break;
      case 90: script = levels.doubleLoop(true); break;
      case 91: script = levels.randomWeave(false); break;
      case 92: script = levels.dropAndLoop(false); break;
      case 93: script = levels.doubleLoop(false); break;
      case 94: script = levels.loopAndClimb(true); break;
      case 95: script = levels.weave(false); break;
      case 96: script = levels.rows(false); break;
      default: break;
    }
    script.reset();
    // Every sixth level from 1 opens a zone. Level 13 shows "Entering Zone 3", since (13-1)/6+1 =
    // 3, and gets a 130-tick pause instead of the usual 90.
    if ((Galaforce.state.level % 6) == 1) {
      Galaforce.messages.add(new Message(
        "level", "Entering Zone " + String.valueOf((Galaforce.state.level-1)/6 + 1), 44, 100, 204, 255, 255, 25, false, false, false
      ));
      Galaforce.events.add(new LabeledValue("enterzone", 130));
    } else {
      Galaforce.events.add(new LabeledValue("enterzone", 90));
    }
  }

  
  public void spawnAlien() {
    // Does nothing once spawnLimit aliens have come out. The new alien takes the script's current
    // mask as its type and alienType as its starting offset into data, so the Mask and AlienType
    // opcodes shape later spawns. The timer restarts at spawnDelay.
    if (script.spawned < script.spawnLimit) {
      aliens.addElement(new Alien(
        script.spawnX, script.spawnY,
        script.mask, script.alienType
      ));
      script.spawned++;
      script.spawnTimer = script.spawnDelay;
    }
  }


  /**
   * killed counts every removal, whether the alien was shot or ended by the Stop opcode.
   */
  public void removeAlienAt(int index) {
    aliens.removeElementAt(index);
    script.killed++;
  }

  
  public void clearAliens() {
    Enumeration enu = aliens.elements();
    while (enu.hasMoreElements()) {
      Alien a = (Alien)enu.nextElement();
      Galaforce.explosions.addExplosion(a.x, a.y);
    }
    aliens.removeAllElements();
    // Setting both counters to the limit stops further spawning. With the list now empty, the next
    // updateAndDraw treats the level as completed.
    script.spawned = script.spawnLimit;
    script.killed = script.spawnLimit;
  }

  
  public void updateAndDraw(Graphics g, ImageCache cache) {
    Alien a;
    byte op;
    int i = 0;
    Random rand = new Random();
    
    // Has level been completed?
    if (script.spawned == script.spawnLimit && aliens.size() == 0) {
      if (Galaforce.state.level < 96) {
        Galaforce.state.level++;
      } else {
        Galaforce.state.level = 1;
      }
      loadLevel();
    }
    // While the "enterzone" event is active, aliens are not spawned, moved or drawn.
    if (!Galaforce.events.isActive("enterzone")) {
      script.spawnTimer--;
      if (script.spawnTimer <= 0) {
        if (script.spawned < script.spawnLimit) {
          spawnAlien();
        }
      }
      int size = aliens.size();
      while (i < size) {
        a = (Alien)aliens.elementAt(i);
        // Do fire shots for levels after #24
        if (Math.abs(rand.nextInt() % 255) == 13) {
          if (Galaforce.state.level > 24) {
            Galaforce.missiles.fire(a.x+11, a.y+10, 3);
          }
        }
        g.drawImage(cache.getImage("alien_"+String.valueOf(a.type)), a.x, a.y, Graphics.TOP | Graphics.LEFT);
        // Decode sprite script
        op = script.data[a.scriptPos++];
        // Bytes whose top three bits are 100 (0x80 to 0x9F) are opcodes. As signed bytes these are
        // -128 to -97, so 0x81 is -127, 0x83 is -125, and so on.
        if ((op & 0xE0) == 0x80) {
          // Opcode
          switch (op) {
            // Removing the alien shifts the next one into index i; the i-- and size-- make the
            // loop visit it rather than skip it.
            case -127:
              // Stop
              removeAlienAt(i);
              i--;
              size--;
              break;
            case -125:
              // Goto
              a.scriptPos = script.data[a.scriptPos++];
              if (a.scriptPos < 0) {
                a.scriptPos += 256;
              }
              // Opcodes followed by i-- take no frame of their own: the same alien is drawn and
              // handled again at once with its next byte. So a Goto goes straight on to the action
              // at its target.
              i--;
              break;
            case -126:
              // Mask
              script.mask = script.mask^script.data[a.scriptPos++];
              break;
            case -124:
              // SpawnX
              script.spawnX = script.data[a.scriptPos++];
              script.spawnY = script.data[a.scriptPos++];
              if (script.spawnX < 0) {
                script.spawnX += 256;
              }
              if (script.spawnY < 0) {
                script.spawnY += 256;
              }
              i--;
              break;
            case -123:
              // AlienType
              script.alienType = script.data[a.scriptPos++];
              i--;
              break;
            case -122:
              // Spawn Clone
              int max = script.data[a.scriptPos++];
              if (size < max) {
                // Math.abs(nextInt()) % 127 lies in 0 to 126, so 50 of 127 values (about 39%) add
                // a clone 10 px right of and 8 px below this alien. Otherwise both operand bytes
                // are skipped, so scriptPos still lands on the next instruction.
                if (Math.abs(rand.nextInt()) % 127 < 50) {
                  int cloneType = script.data[a.scriptPos++];
                  // The clone is appended beyond the cached size, so it first moves on the next
                  // frame.
                  aliens.addElement(new Alien(a.x+10, a.y+8, cloneType, script.data[a.scriptPos++]));
                } else {
                  a.scriptPos += 2;
                }
              } else {
                // Skip two more bytes if too many aliens
                a.scriptPos += 2;
              }
              break;
            case -121:
              // Randomize spawn position
              script.spawnX = Math.abs(rand.nextInt()) % (Galaforce.state.screenWidth-22);
              break;
            case -120:
              // Drop
              script.spawnY += 4;
              break;
          }
        } else {
          // (bits 5-6) Horizontal movement
          if ((op & 0x80) == 0x80) {
            a.x -= ((op & 0x60) >>> 4);
          } else {
            a.x += ((op & 0x60) >>> 4);
          }
          // (bits 2-4) Vertical movement
          if ((op & 0x10) == 0x10) {
            a.y -= ((op & 0x0C) >>> 1);
          } else {
            a.y += ((op & 0x0C) >>> 1);
            // Only downward moves wrap, and only for scripts with wrap set: y 215 on a 208-high
            // screen becomes 7.
            if (a.y > Galaforce.state.screenHeight && script.wrap) {
              a.y -= Galaforce.state.screenHeight;
            }
          }
        }
        i++;
      }
    }
  }

} // End LevelManager
