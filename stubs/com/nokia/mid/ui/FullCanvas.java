// Stand-in for the Nokia UI API's FullCanvas, which no package registry serves. Only the members
// this game uses: a Canvas that puts itself into full-screen mode, and the two soft-key codes that
// MicroEmulator sends.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

  public static final int KEY_SOFTKEY1 = -6;
  public static final int KEY_SOFTKEY2 = -7;

  protected FullCanvas() {
    setFullScreenMode(true);
  }

}
