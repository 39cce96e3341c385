package game;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//The game's canvas. It draws entities depending on the screen mode and game state
//and keeps track of the keys being held.
public class GameScreen extends FullCanvas {

  private ImageCache images; //images will be stored in the imagecache so they can be retrieved using a lookup string (like a hash table)

  //a few variables used by the game screen functions
  private boolean prevLeft = true;
  /**
   * Name-entry flags meaning "not held last frame", like prevLeft above. They start true so the
   * first press on that screen moves the cursor at once.
   */
  private boolean prevRight = true;
  private boolean prevUp = true;
  private boolean prevDown = true;
  /**
   * Half of a 208-pixel-high screen. At 4 pixels per frame the curtain is gone after 26 frames,
   * and since nothing resets it, it only runs the first time the intro is shown.
   */
  private int curtainHeight = 104;
  /**
   * 1 to 3, matching the menu_1 to menu_3 highlight images. It keeps its value between visits to
   * the menu.
   */
  private int menuSelection = 1;
  /**
   * 1 while left or right is held on the title menu and the move is waiting for the key's release,
   * 0 otherwise.
   */
  private int rightPending = 0;
  private int leftPending = 0;
  /**
   * Name-entry cursor over an 8 by 4 letter grid: column 0 to 7, row 0 to 3.
   */
  private int cursorCol = 0;
  private int cursorRow = 0;

  /**
   * Every image is loaded once here. The keys must match the lookups in paint and in
   * ExplosionList, which builds "exp_1" to "exp_8" from a frame number.
   */
  public GameScreen() {
    try {
      //preload images
      images = new ImageCache();
      images.putImage("title1",Image.createImage("/title1.png")); //title screen
      images.putImage("title2",Image.createImage("/title2.png")); //title screen
      images.putImage("menu_1",Image.createImage("/menu_1.png")); //menu options
      images.putImage("menu_2",Image.createImage("/menu_2.png")); //menu options
      images.putImage("menu_3",Image.createImage("/menu_3.png")); //menu options

      images.putImage("ship",Image.createImage("/spaceship.png")); //ship
      images.putImage("missile_up",Image.createImage("/missile_up.png")); //up-missile
      images.putImage("missile_down",Image.createImage("/missile_down.png")); //down-missile
      images.putImage("life",Image.createImage("/life.png"));   //lives indicator

      images.putImage("masabi",Image.createImage("/masabi.png")); //splash logo
      images.putImage("alphabet",Image.createImage("/alphabet.png")); //alphabet on name-entry screen

      //preload aliens from file
      for (int i=1;i<=10;i++) {
        images.putImage("alien_"+i,Image.createImage("/alien_"+i+".png"));
      }
      //preload explosions from file
      for (int i=1;i<=8;i++) {
        images.putImage("exp_"+i,Image.createImage("/exp_"+i+".png"));
      }
    } catch (Exception e) {
      
    }
  }

  //this method is called when a key on the phone is pressed.  Set the game state to keep track of which keys are pressed
  protected void keyPressed(int aKey) {

    int action = getGameAction(aKey);
    // a digit with no game action is matched by its key code below
    if (action == 0) action = aKey;
    //ignore the dpad while the demo page is running
    if (Galaforce.state.gameState != 3) {
      // gameState 3 is the demo page, whose ship steers from the leftHeld and rightHeld set when
      // the demo loads. Ignoring the dpad keeps player input from overriding them.
      switch (action) {

        case Canvas.LEFT   :Galaforce.state.leftHeld = true;break;
        case (Canvas.FIRE) :Galaforce.state.fireHeld = true;break;
        case Canvas.RIGHT  :Galaforce.state.rightHeld = true;break;
        case Canvas.DOWN   :Galaforce.state.downHeld = true;break;
        case Canvas.UP     :Galaforce.state.upHeld = true;break;

        //some canvases will only recognise these keys
        case Canvas.KEY_NUM4 :Galaforce.state.leftHeld = true;break;
        case Canvas.KEY_NUM5 :Galaforce.state.fireHeld = true;break;
        case Canvas.KEY_NUM6 :Galaforce.state.rightHeld = true;break;
        case Canvas.KEY_NUM2 :Galaforce.state.upHeld = true;break;
        case Canvas.KEY_NUM8 :Galaforce.state.downHeld = true;break;
      }
    }

    //both softkeys act as fire
    switch (aKey) {
      // Checked outside the demo gate, so fire still works on the demo page, where a fire press
      // returns to the title menu.
      case FullCanvas.KEY_SOFTKEY1 :Galaforce.state.fireHeld = true;break;
      case FullCanvas.KEY_SOFTKEY2 :Galaforce.state.fireHeld = true;break;
    }
  }

  //this method is called when a keypress stops (ie, key is released)
  protected void keyReleased(int aKey) {

    int action = getGameAction(aKey);
    // a digit with no game action is matched by its key code below
    if (action == 0) action = aKey;
    // Releases are gated the same way, so a dpad key let go during the demo leaves its flag as the
    // demo set it.
    if (Galaforce.state.gameState != 3) {
      switch (action) {
        case Canvas.LEFT   :Galaforce.state.leftHeld = false;break;
        case (Canvas.FIRE) :Galaforce.state.fireHeld = false;break;
        case Canvas.RIGHT  :Galaforce.state.rightHeld = false;break;
        case Canvas.DOWN   :Galaforce.state.downHeld = false;break;
        case Canvas.UP     :Galaforce.state.upHeld = false;break;

        //some canvases will only recognise these keys
        case Canvas.KEY_NUM4 :Galaforce.state.leftHeld = false;break;
        case Canvas.KEY_NUM5 :Galaforce.state.fireHeld = false;break;
        case Canvas.KEY_NUM6 :Galaforce.state.rightHeld = false;break;
        case Canvas.KEY_NUM2 :Galaforce.state.upHeld = false;break;
        case Canvas.KEY_NUM8 :Galaforce.state.downHeld = false;break;
      }
    }
    switch (aKey) {
      case FullCanvas.KEY_SOFTKEY1 :Galaforce.state.fireHeld = false;break;
      case FullCanvas.KEY_SOFTKEY2 :Galaforce.state.fireHeld = false;break;
    }


  }

  //this paint method gets called regularly to draw the current screen mode
  public void paint(Graphics g) {

    //all drawing functions only draw above the background.
    //therefore we always need to draw the background
    Random r = new Random();
    // Besides drawing, paint advances the game: logic, movement and page timing all step once per
    // paint, so game speed follows the repaint rate. The Random above is only used to pick the
    // demo level.
    g.setColor(0,0,0);
    g.fillRect(0,0,Galaforce.state.screenWidth,Galaforce.state.screenHeight); //fills with black

    //the game can be in one of several screen modes
    switch (Galaforce.state.screenMode) {

      case 0 :
      //intro screen before game
        g.drawImage(images.getImage("masabi"), 42, 47, Graphics.TOP | Graphics.LEFT); //draw splash logo
        g.setColor(50,50,50);

        //curtain effect: two grey bars shrink by 4 pixels per frame, 26 frames in all
        if(curtainHeight>0) {
          g.fillRect(0,0,176,curtainHeight);
          // The bottom bar starts at 208 minus curtainHeight and runs past the screen bottom, so
          // on a 208-pixel screen its visible part is curtainHeight high; at 52 it covers 156 to
          // 208.
          g.fillRect(0,104+(104-curtainHeight),176,208-curtainHeight);
          curtainHeight-=4;
        }

        //when the loadingscreen event has ended go to the title screen
        if (!Galaforce.events.isActive("loadingscreen")) {
          Galaforce.state.screenMode = 1;
          // gameState 0 is not a page. On the next frame the default branch below steps it to 1,
          // the menu, and starts a new tpage event.
          Galaforce.state.gameState=0;
        }
      break;
      case 1 :
      //title pages: menu, hi-score list, demo and about screen
        switch (Galaforce.state.gameState) {

          //show about screen
          case 4:
          // Fire cleared the messages when it opened this page, so an empty list means the about
          // text has not been added yet. It is added once per visit.
          if (Galaforce.messages.size()==0) {
            //if there are no about messages, then we are displaying the about screen for the first time.
            //therefore add all the about text as message objects. these will then be drawn using code in messages.draw()
            Galaforce.messages.add(new Message("ts_aboutA","About Galaforce",20,5,255,255,102,-1,false,true,true));
	          Galaforce.messages.add(new Message("ts_aboutB","Original released in 1986",28,40,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutC","by Oldtown Games",34,52,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutD","Mobile Galaforce",48,75,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutE","(c) 2003 Acme",49,87,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutF","Conversion by",53,106,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutG","Sample Studio Inc",22,121,51,68,238,-1,false,true,false));
	          Galaforce.messages.add(new Message("ts_aboutH","Code : Alex Doe",37,142,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutI","Thanks to Sam Roe,",30,154,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutJ","Jo Bloggs, Pat Smith.",28,167,255,255,255,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutK","www.acme.example",49,180,0,255,0,-1,false,false,false));
	          Galaforce.messages.add(new Message("ts_aboutL","version 1.2",61,197,255,85,255,-1,false,false,false));
          }
          break;

          // Runs only when the current page's tpage event has ended. Pages go 0 to 1 (menu), 2
          // (hi-scores), 3 (demo), then back to 1. Page 4 is reached only from the menu. The demo
          // page gets 1200 rather than 300, four times as long.
          default : if (!Galaforce.events.isActive("tpage")) {
	          //move to next screen and clear old message text
	          Galaforce.state.gameState++;

	          //cycle through pages 1 to 3
	          if(Galaforce.state.gameState > 3) Galaforce.state.gameState = 1;

	          //each page stays up while its tpage event runs, the demo page for longer
	          if (Galaforce.state.gameState!=3) {Galaforce.events.add(new LabeledValue("tpage",300));}
        
            else {Galaforce.events.add(new LabeledValue("tpage",1200));}
            //remove all message to be redrawn at next screen
            Galaforce.messages.clear();

            switch (Galaforce.state.gameState) {

              //hi-score list page: loads all 8 entries of the list as messages
              case 2:
                  // One row per table entry, 12 pixels apart from y 52, so the eighth entry sits
                  // at y 136.
                  for (int i=0;i<8;i++){
                      Galaforce.messages.add(new Message("ts_place"+i,(i+1)+".",30,52 + (i * 12),255,0,0,-1,false,true,false));
                      Galaforce.messages.add(new Message("ts_name"+i,Galaforce.highScores.names[i],55,52 + (i * 12),255,0,0,-1,false,true,false));
                      Galaforce.messages.add(new Message("ts_score"+i,String.valueOf(Galaforce.highScores.scores[i]),120,52 + (i * 12),255,0,0,-1,false,true,false));
                  }
              break;

              //demo page: clear explosions and missiles and load a random level
              case 3:
                  Galaforce.explosions.clear();
                  Galaforce.missiles.clear();
	                // nextInt() % 31 lies in -30 to 30, so the absolute value plus one gives a
	                // level from 1 to 31.
	                Galaforce.state.level = Math.abs(r.nextInt() % 31) + 1;
                  Galaforce.level.loadLevel();
                  // The demo ship steers from these flags, which keyPressed leaves alone while
                  // gameState is 3.
                  Galaforce.state.leftHeld = true;
                  Galaforce.state.rightHeld = false;
              break;
            }
          }
        break;
        }

        //every page except the title menu shows the starfield and messages
        if (Galaforce.state.gameState!=1) {
          Galaforce.starfield.draw(g); //draw starfield
          Galaforce.messages.draw(g,images);
        }

        else {//title menu
          g.drawImage(images.getImage("title1"), 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(images.getImage("title2"), 0, 67, Graphics.TOP | Graphics.LEFT);

          switch(menuSelection) {
            case 1 : g.drawImage(images.getImage("menu_1"), 16, 73, Graphics.TOP | Graphics.LEFT);break;
            case 2 : g.drawImage(images.getImage("menu_2"), 68, 73, Graphics.TOP | Graphics.LEFT);break;
            case 3 : g.drawImage(images.getImage("menu_3"), 125, 73, Graphics.TOP | Graphics.LEFT);break;
          }
          // A held left or right only arms the move. The move happens on the release below, so one
          // press moves the highlight once however long it is held.
          if(Galaforce.state.rightHeld && (rightPending==0)) rightPending=1;
          if(Galaforce.state.leftHeld && (leftPending==0)) leftPending=1;

          //small debouncer for the joypad: the selection moves once the key is released
          if(!Galaforce.state.rightHeld && (rightPending==1)) {
            if (menuSelection <3) {
            menuSelection++;
            // Restarting tpage with a fresh 300 keeps the menu from timing out into the hi-score
            // page while the player is choosing.
            Galaforce.events.clear();
            Galaforce.events.add(new LabeledValue("tpage",300));
            }
            rightPending =0;
          }
          if(!Galaforce.state.leftHeld && (leftPending==1)) {
            if (menuSelection >1)  {
              menuSelection--;
              Galaforce.events.clear();
              Galaforce.events.add(new LabeledValue("tpage",300));
            }
            leftPending=0;
          }
        }

        // The demo runs the same updates as real play, with the ship drawn 10 pixels lower.
        if (Galaforce.state.gameState==3) {
          Galaforce.missiles.updateAndDraw(g,images);
          Galaforce.level.updateAndDraw(g,images);
          Galaforce.logic.update();

          Galaforce.explosions.drawExplosions(g,images);
          g.drawImage(images.getImage("ship"), Galaforce.state.shipX, Galaforce.state.shipY + 10, Graphics.TOP | Graphics.LEFT);
        }

        //turn fire being held and then released into a single press
        if (Galaforce.state.fireHeld&(!Galaforce.state.fireReleased)) {
          Galaforce.state.firePressed = true;
        }
        if ((!Galaforce.state.fireHeld)&(Galaforce.state.firePressed)) {
          Galaforce.state.fireReleased = true;
        }

        //once we have simulated the press and release for fire, handle the press here
        if ((Galaforce.state.firePressed&Galaforce.state.fireReleased)) {
          // Clearing here lets the next page build its own messages. The about page relies on
          // finding an empty list.
          Galaforce.messages.clear();
          Galaforce.state.firePressed = false;
          Galaforce.state.fireReleased = false;
          switch (Galaforce.state.gameState) {

            //user was on menu screen
            case 1 :
		          switch(menuSelection) {
                case 1 :
                  //new  game selected by user
                  Galaforce.state.screenMode = 2; //game mode = 2
                  Galaforce.state.gameState = 5; //playing
              	  // Sets score to 0 before the HUD shows it and level to 1 before loadLevel, so a new
              	  // game starts at the first level.
              	  Galaforce.state.resetGame();
                  // HUD labels and values. The hi-score pair is placed by percent of screen width:
                  // 60 and 70 percent of 176 give x 105 and 123.
                  Galaforce.messages.add(new Message("scrT","SCR",0,0,221,0,221,-1,false,true,false)); //add score label
                  Galaforce.messages.add(new Message("hiT","HI",(Galaforce.state.screenWidth*60)/100,0,221,0,221,-1,false,true,false)); //add hi-score label
                  Galaforce.messages.add(new Message("scr",String.valueOf(Galaforce.state.score),30,0,255,255,0,-1,false,true,false)); //add score message
                  Galaforce.messages.add(new Message("hi",String.valueOf(Galaforce.highScores.scores[0]),(Galaforce.state.screenWidth*70)/100,0,255,255,0,-1,false,true,false)); //add hi-score message
                  Galaforce.level.loadLevel(); //load level and go
                break;
                case 2: Galaforce.state.gameState=4;break;
                case 3: Galaforce.state.quitRequested=true;break;
              }
            break;

            // Fire on the hi-score, demo or about page drops all events and sets gameState 0,
            // which the next frame turns into the menu.
            default : //any other page goes back to the first page
              Galaforce.events.clear();
              Galaforce.state.gameState=0;
          }
        }

      break;
      case 2 :
      //used when the player is playing the main game.
        Galaforce.starfield.draw(g); //draw starfield

        //draw lives indicator near bottom right of screen
        for (int i=Galaforce.state.lives;i>=1;i--) {
          // Lives are drawn 14 pixels apart, 8 pixels above the bottom. With width 176 and 3 lives
          // they sit at x 159, 145 and 131.
          g.drawImage(images.getImage("life"), Galaforce.state.screenWidth - 3 - (i*14), Galaforce.state.screenHeight - 3 - 5, Graphics.TOP | Graphics.LEFT);
        }

        Galaforce.explosions.drawExplosions(g,images);
        Galaforce.messages.draw(g,images);

        // 5 is play, 6 a lost life, 7 game over and 8 hi-score name entry.
        switch (Galaforce.state.gameState) {

          //the usual state when game is running
          case 5:
            Galaforce.missiles.updateAndDraw(g,images);
            Galaforce.level.updateAndDraw(g,images);
            g.drawImage(images.getImage("ship"), Galaforce.state.shipX, Galaforce.state.shipY, Graphics.TOP | Graphics.LEFT);
            // Logic runs after drawing, so its changes show on the next frame.
            Galaforce.logic.update();
          break;
          case 6 :

            //when a life is lost just show the ship until the lifelost event ends
            g.drawImage(images.getImage("ship"), Galaforce.state.shipX, Galaforce.state.shipY, Graphics.TOP | Graphics.LEFT);
            if (!Galaforce.events.isActive("lifelost")) {
              Galaforce.state.gameState = 5;
            }
          break;

          //when the game over event has ended, clear out all missiles and aliens and
          //check the player's score to see if it came into the hi-scores or not
          case 7 :
            if (!Galaforce.events.isActive("gameover")) {
              Galaforce.missiles.clear();
              Galaforce.level.clearAliens();
	            // findRank returns -1 when the score is below all 8 entries.
	            int rank = Galaforce.highScores.findRank(Galaforce.state.score);
	            if (rank!=-1) {
	              Galaforce.state.gameState = 8;
	              Galaforce.messages.add(new Message("hs_congrats","CONGRATULATIONS!",13,35,255,255,85,-1,true,true,true));
	              Galaforce.messages.add(new Message("hs_enter","You made the hi-scores!",28,66,34,102,255,-1,false,false,false));
	              Galaforce.messages.add(new Message("name_header","Name : ",40,175,255,68,34,-1,false,false,false));
	              Galaforce.messages.add(new Message("name_entry"," ",80,175,255,255,255,-1,false,true,false));
                  // Each entry starts with an empty name and the cursor on the first letter.
                  Galaforce.highScores.nameEntry.setLength(0);
                  cursorCol=0;cursorRow=0;
                  break;
	            }
              else {
                  Galaforce.state.screenMode = 1;
                  Galaforce.state.gameState = 0;
                  Galaforce.state.resetGame();
	            }
            }

          break;

          //the state where the user enter their hi-score name
          case 8:
						//draw the graphic used for the alphabet to select from
						g.drawImage(images.getImage("alphabet"), 33, 100, Graphics.TOP | Graphics.LEFT);
						//draw the rectangle that shows you which letter you have selected, using your
						//cursor location which gets updated when you move the dpad
						g.drawRect(33+(cursorCol*15)-2,100+(cursorRow*14)-2,10,10);
						//try and move the cursor. only move it if the previous keypress was released
						if (prevLeft&Galaforce.state.leftHeld) {
							if (cursorCol > 0) { cursorCol--;prevLeft=false; }
						}
						if (prevRight&Galaforce.state.rightHeld) {
							if (cursorCol < 7) { cursorCol++;prevRight=false; }
						}
						if (prevUp&Galaforce.state.upHeld) {
							if (cursorRow > 0) { cursorRow--;prevUp=false; }
						}
						if (prevDown&Galaforce.state.downHeld) {
							if (cursorRow < 3) { cursorRow++;prevDown=false; }
						}
						// Recorded after the moves. A direction moves the cursor only if it was
						// not held the frame before, so one press moves one cell, and the cursor
						// stops at the grid edges.
						prevLeft=!Galaforce.state.leftHeld;
						prevRight=!Galaforce.state.rightHeld;
						prevUp=!Galaforce.state.upHeld;
            prevDown=!Galaforce.state.downHeld;
            if (Galaforce.state.fireHeld&(!Galaforce.state.fireReleased)) {
              Galaforce.state.firePressed = true;
            }
            if ((!Galaforce.state.fireHeld)&(Galaforce.state.firePressed)) {
              Galaforce.state.fireReleased = true;
            }
            if (Galaforce.state.firePressed&&Galaforce.state.fireReleased) {
              Galaforce.state.firePressed = false;Galaforce.state.fireReleased = false;
					    // With 8 cells per row, index runs 0 to 31. Cells 0 to 29 pick from
					    // alphabet, 30 deletes and 31 ends; row 3, column 6 gives 30.
					    int index = cursorRow*8+cursorCol;
					    switch (index) {
                // Padding to 8 makes the length check below end the entry. Ending with no letters
                // stores 8 spaces.
                case 31://end: pad the name with spaces
						    while (Galaforce.highScores.nameEntry.length()<8) Galaforce.highScores.nameEntry.append(' ');
						    break;
                case 30://delete
						    if (Galaforce.highScores.nameEntry.length()>0) {
							    Galaforce.highScores.nameEntry.deleteCharAt(Galaforce.highScores.nameEntry.length()-1);
							    Galaforce.messages.setText("name_entry",Galaforce.highScores.nameEntry.toString());
						    }
						    break;
                default://adding letter
							    Galaforce.highScores.nameEntry.append(Galaforce.highScores.alphabet[index]);
							    Galaforce.messages.setText("name_entry",Galaforce.highScores.nameEntry.toString());
						    break;
							}
            }
						// A name is complete at exactly 8 characters, typed or padded. A letter
						// typed at length 7 finishes it on the same frame, so the buffer never
						// grows past 8.
						if (Galaforce.highScores.nameEntry.length()==8) {
							// insertScore works out the rank again from the score, then save
							// rewrites the whole table.
							Galaforce.highScores.insertScore(Galaforce.highScores.nameEntry.toString(),Galaforce.state.score);
							Galaforce.highScores.save();
              Galaforce.state.resetGame();
              Galaforce.state.screenMode = 1;
              Galaforce.state.gameState = 0;
						}
          break;
        }
      break;
    }
  }
}
