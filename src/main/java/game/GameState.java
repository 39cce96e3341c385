package game;

//screenMode: 0 intro, 1 title pages, 2 playing.
//gameState selects the page or play state within the screen mode
public class GameState {

   /**
    * Read from Galaforce.canvas in the constructor, so the canvas must exist before this object is
    * built.
    */
   public int screenWidth;
   public int screenHeight;
      
   //keep track of which buttons are pressed, like an input buffer to be used by the game
   public boolean leftHeld;
   public boolean rightHeld;
   public boolean upHeld;
   public boolean downHeld;
   public boolean fireHeld;
   
   public int shipX;
   public int shipY;
   public int fireDelay;
   public int lives;
   public int level;
   public int score;
   public int screenMode;
   public int gameState;
   public boolean firePressed;
   public boolean fireReleased;
   public boolean quitRequested;
   public int playerShots;
   public byte[] largeBuffer;
   public byte[] smallBuffer;
   
	public GameState() {
    largeBuffer = new byte[1992];
    smallBuffer = new byte[1620];
		screenWidth = Galaforce.canvas.getWidth();
		screenHeight = Galaforce.canvas.getHeight();
  }
  
  //resets lives, score, level, ship position and input for a new game
	public void resetGame() {
    
		lives = 3;
		score = 0;
		level = 1;
		firePressed = false;
		fireReleased = false;
    quitRequested = false;
		// Centres a 22-pixel span horizontally and places the ship 49 pixels above the bottom. On
		// a 176 by 208 screen that gives (77, 159).
		Galaforce.state.shipX = (Galaforce.state.screenWidth - 22) / 2;
		Galaforce.state.shipY = Galaforce.state.screenHeight - 9 - 40;
		Galaforce.state.fireDelay=0;
		// Held flags are cleared so a key still down from the menu does not move or fire the ship
		// when play starts.
		leftHeld = false;
		rightHeld = false;
		upHeld=false;
		downHeld=false;
		fireHeld=false;
		Galaforce.missiles.clear();
	}	
}
