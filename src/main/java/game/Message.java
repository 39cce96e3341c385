package game;

public class Message {

  /**
   * A lifetime of -1 keeps the message until it is cleared; key is compared by reference in
   * MessageBoard.setText.
   */
  public Message(
    String key,
    String text,
    int x, int y,
    int r, int g, int b,
    int lifetime,
    boolean flash,
    boolean isBold,
    boolean isLarge
  )
  {
    this.key = key;
    this.text = text;
    this.x = x;
    this.y = y;
    this.red = r;
    this.green = g;
    this.blue = b;
    this.lifetime = lifetime;
    this.flashing = flash;
    this.bold = isBold;
    this.large = isLarge;
  }

  public String key;           // String identifier
  public String text;          // Actual text
  public int x, y;             // Position on screen
  public int red, green, blue; // Colour
  public int lifetime;         // Simulations cycles to exist
  public boolean flashing;     // Does it flash on/off
  public boolean bold;         // Font is bold?
  public boolean large;        // Font is large?

}
