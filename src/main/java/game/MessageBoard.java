package game;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MessageBoard {

  private Vector messages = new Vector();
  private int frame = 0;


  public MessageBoard() {}


  public int size() {
    return messages.size();
  }


  public void add(Message m) {
    messages.addElement(m);
  }


  public void clear() {
    messages.removeAllElements();
  }


  /**
   * Every message with this key is updated and moved to the end of the list.
   */
  public void setText(String key, String text) {
    // Walks a copy, since each match is removed and added again while the walk goes on.
    Enumeration enu = ((Vector)messages.clone()).elements();
    while (enu.hasMoreElements()) {
      Message m = (Message)enu.nextElement();
      // Keys are compared by reference because
      // they are always string literals
      if (m.key == key) {
        m.text = text;
        messages.removeElementAt(messages.indexOf(m));
        add(m);
      }
    }
  }


  public void draw(Graphics g, ImageCache cache) {
    frame++;
    // frame cycles through 0 to 17, so flashing messages are shown on 10 of every 18 frames.
    if (frame == 18) frame = 0;
    // Walks a copy, so a message that ends here doesn't make the walk skip the next one.
    Enumeration enu = ((Vector)messages.clone()).elements();
    while (enu.hasMoreElements()) {
      Message m = (Message)enu.nextElement();
      // A message whose lifetime runs out is still drawn on that last frame.
      if (m.lifetime != -1) {
        m.lifetime--;
        if (m.lifetime == 0) {
          messages.removeElementAt(messages.indexOf(m));
        }
      }
      if ((m.flashing && frame <= 9) || !m.flashing) {
        g.setColor(m.red, m.green, m.blue);
        int fontsize;
        if (m.large) {
          fontsize = Font.SIZE_LARGE;
        } else {
          fontsize = Font.SIZE_SMALL;
        }
        if (m.bold) {
          g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontsize));
        } else {
          g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontsize));
        }
        if (m.text.length() > 0) {
          g.drawChars(m.text.toCharArray(), 0, m.text.length(), m.x, m.y, Graphics.TOP | Graphics.LEFT);
        }
      }
    }
  }

} // End MessageBoard
