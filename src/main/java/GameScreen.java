/*
 * Runs the game's menus, splash and loading screens, instruction pages and score pages on one
 * GameCanvas, and paints a 17-cell touch keypad over every screen. What gets drawn depends on the
 * static MedalChase2.screenState. pointerPressed stores each tap and pointerReleased replays it as
 * a key event. keyPressed moves the menu cursors and hands selection to selectAction, which sets a
 * new screenState and makes game.menuScreen or game.gameplay current. Several states do work
 * instead of drawing: when paint reaches them it resets rounds, swaps images or starts gameplay,
 * then sets the next state. The global scorecard is fetched on a background thread, and
 * parseScores turns the reply into scoreEntries for state 255.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;

public final class GameScreen extends GameCanvas {
    /**
     * Shared game object. Every screen here reads or changes its screen size, fonts, display,
     * music player, gameplay canvas, submit form and progress.
     */
    MedalChase2 game;
    /**
     * pageCount is recomputed on each drawPagedList call. In state 3, left and right flip
     * optionIndex between 0 and 1 or between 2 and 3. eventIndex is the cursor shared by the event
     * list (state 3) and the instruction list (state 21).
     */
    private int pageCount, optionIndex, eventIndex;
    /**
     * loadingImage is drawn in state 0, introImage in state 1, soundImage in the sound prompt
     * (state -1) and menuBackground behind most menus. Any image that was not loaded stays null.
     */
    private Image loadingImage,introImage,menuBackground,soundImage;
    /**
     * The 1-based page of the text that drawPagedList shows. Up and down change it without bounds,
     * drawPagedList clamps it into 1..pageCount when it draws, and selectAction sets it to 0,
     * which the clamp turns into page 1.
     */
    private int pageIndex;
    /**
     * Width in pixels of the red bar in state 0, and a frame counter in state 88888. It grows by 5
     * on each paint and is reset on reaching 120, so each of those states lasts 24 paints. A byte
     * is enough because 120 is below its limit of 127.
     */
    private byte loadingProgress;
    /**
     * Centre anchor used for the sound prompt image and its Yes and No labels.
     */
    private int anchor = Graphics.HCENTER | Graphics.VCENTER;
    /**
     * Set in state 15 (pause) so that state 20 goes straight back to gameplay instead of showing
     * the mode list. Cleared when a new game is chosen from the main menu or the pause menu.
     */
    private boolean continueAvailable;
     String[] keyLabels={"A","B","C","D","E","F"};
                                       /**
                                        * Slots 0 to 4 hold the five best scores, highest first,
                                        * and state 23 shows them. Slot 5 is where state 16 puts
                                        * the newest score before moving it up.
                                        */
                                       int topScores[]=new int[6];

/**
 * Index i of this menu leads to state 20 + i, with two exceptions. Index 0 acts by its label
 * (START GAME, PLAY AGAIN or CONTINUE). Index 2's label is the sound setting, which showNotify and
 * the menu toggle read and write.
 */
private String[] mainMenuItems = {"START GAME", "INSTRUCTIONS", "SOUND ON", "TOP SCORE","GLOBAL SCORECARD", "ABOUT BRIGHTPLAY","EXIT"};
/**
 * The indices match the cases selectAction handles in state 100: resume, mode choice, main menu
 * and exit.
 */
private String[] pauseMenuItems = {"CONTINUE", "NEW GAME", "MAIN MENU", "EXIT"};
/**
 * Index i gives gameplay stage i + 1 for a single event, and instruction state 210 + i.
 */
String[] eventNames = {"Javelin", "Discus", "Hammer Throw", "Short Put", "Pole Vault"};
/**
 * modeIndex 0 leads to the event list (state 3), and 1 leads to a competition start (state 7779).
 */
private String[] modeNames = {"Single Event", "Competition"};
/**
 * Rebuilt from a fixed text each time a text page is painted, then drawn one page at a time by
 * drawPagedList.
 */
private String[] wrappedText;
/**
 * Ten entries from the last scorecard fetch, as received. parseScores fills this array and the
 * decoded one below in step.
 */
private String[] rawScoreEntries = new String[10];
/**
 * The decoded entries that state 255 draws, one per row.
 */
private String[] scoreEntries = new String[10];
/**
 * Cursors for the main menu and the pause menu. Up from 0 wraps to the last item, and down from
 * the last item wraps to 0.
 */
private int mainMenuIndex, pauseMenuIndex;
    /**
     * Set to 2 whenever gameplay is made current and to 0 whenever the menu canvas is. State 23
     * draws its table only while it is 0.
     */
    int nextScreen;
/**
 * modeIndex is the cursor of the mode list. secretIndex cycles through 0 to 25 on left and right
 * in state 99999. promptIndex cycles through 0 to 2 on up and down in state 7777.
 */
private int modeIndex, secretIndex, promptIndex;
/**
 * Loads the splash, sound prompt and keypad images. The menu background is not loaded here; state
 * 11112 loads it after the intro.
 */
public GameScreen(MedalChase2 game){
    // Passing false keeps key events flowing to keyPressed instead of suppressing them in favour
    // of getKeyStates polling.
    super(false);
     this.game=game;
        // One try covers every load, so a missing image stops the loads after it and leaves those
        // fields null. The exception is only printed.
        try {
                loadingImage = Image.createImage("/loading.png");
                introImage = Image.createImage("/intro.png");
                soundImage = Image.createImage("/sound.png");
// The field initializers create keyPressedImages and keyImages before this body runs, so the
// arrays exist here. Cell i uses the files numbered i + 1, with suffix _1 for the pressed look and
// _0 for the normal one.
for (int i=0;i< keyPressedImages.length;i++){
             keyPressedImages[i] = Image.createImage("/keypad/keypad_"+(i+1)+"_1.png");
               keyImages[i] = Image.createImage("/keypad/keypad_"+(i+1)+"_0.png");
}

            } catch (Exception e) {
                e.printStackTrace();
            }
       }
    
 /**
  * Drops this screen's references to the splash and menu images so the garbage collector can
  * reclaim them; the keypad images are kept. menuBackground must be loaded again before any menu
  * that draws it is painted.
  */
 public final void releaseImages(){
     loadingImage = null;
            introImage = null;
            menuBackground = null;
            soundImage = null;
            // This is only a request; the VM decides when to collect.
            System.gc();
          }
/**
 * Keeps the gameplay images and the menu background from being held at the same time when play
 * hands over to a menu.
 */
private void loadMenuBackground(){
    // Drop the gameplay images before the menu background is loaded.
    try {
        game.gameplay.releaseImages();
    } catch (Exception ex) {
        System.out.println("Error in image loading" + ex);
    }
    // Set even when releaseImages threw. The CONTINUE item of the main menu calls
    // gameplay.loadStageImages before showing gameplay again.
    game.gameplay.imagesReleased = true;
	   try{
        // A failed load leaves menuBackground null, and most menu states draw it.
        menuBackground=Image.createImage( "/menubg.png");
	   }catch(Exception ex){
                            ex.printStackTrace();
                        }
    	   }

/**
 * Restarts the music when this canvas is shown again. It does so only if the sound label reads
 * SOUND ON and the first loading screen (state 0) is over.
 */
public final void showNotify() {
		if ((mainMenuItems[2] == "SOUND ON") && (MedalChase2.screenState != 0))
                {
                    try {
                        game.player.start();
                    } catch (MediaException ex) {
                        ex.printStackTrace();
                    }
                }
}
/**
 * Stops the music whenever the canvas is hidden. The null check returns early when no player
 * exists yet.
 */
public final void hideNotify() {
		 try {
                     if(game.player==null)return;
                     game.player.stop();
                 } catch (MediaException ex) {
                     ex.printStackTrace();
                 }
}
/**
 * Clears to black, draws the screen for the current screenState, then draws the keypad on top.
 * Some cases change screenState or the current Displayable, so their effect shows on the next
 * paint or on the other canvas.
 */
public final void paint(Graphics g) {
    		g.setColor(0,0,0);
		g.fillRect(0,0,game.screenWidth,game.screenHeight);
                switch (MedalChase2.screenState) {
		case 0:
                    g.setColor(255,255,255);
                    g.fillRect(0,0,game.screenWidth,game.screenHeight);
                    // Splash screen: the loading image is centred on white.
                    g.drawImage(loadingImage, game.screenWidth/2, game.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                    g.setColor(255,255,255);
                    // Bar frame: 120 pixels wide and 10 high, centred, with its top 20 pixels
                    // above the bottom edge.
                    g.fillRect(game.screenWidth/2 - 60, game.screenHeight-20, 120, 10);
                    g.setColor(255,0,0);
                    // Grown before drawing, so the first frame already shows 5 pixels. After 24
                    // paints it reaches 120 and the sound prompt follows.
                    this.loadingProgress +=5;
                    g.fillRect(game.screenWidth/2 - 60, game.screenHeight-20, loadingProgress, 10);
                    g.setColor(0,0,0);
                    g.drawRect(game.screenWidth/2 - 60, game.screenHeight-20, 120, 10);
                    if (loadingProgress >= 120) {
                        loadingProgress = 0;
                        // The sound prompt comes next. There the left soft key turns sound on and
                        // the right one turns it off.
                        MedalChase2.screenState = -1;
                    }
                    break;
                case -1:
                        g.setColor(0xffffff);
                    g.fillRect(0,0, game.screenWidth, game.screenHeight);
                    g.drawImage(soundImage, game.screenWidth/2, game.screenHeight/2, anchor);
                    g.setColor(0x000000);
                    g.fillRect(0, game.screenHeight-25, game.screenWidth,25);
                    // Yes sits at one fifth of the width and No at four fifths ((w/5)<<2). For a
                    // width of 360 that is x 72 and x 288.
                    game.normalFont.drawText(g, "Yes", game.screenWidth/5, game.screenHeight-13, anchor);
                    game.normalFont.drawText(g, "No", (game.screenWidth/5)<<2, game.screenHeight-13, anchor);
                    break;

                case 1:
                    // Intro screen. Select or the left soft key leads to state 11112, which loads
                    // the menu.
                    g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    break;

                case 2:
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                    
// Rows are 20 pixels apart from y 140, and the selected row uses highlightFont.
for (int i = 0; i < mainMenuItems.length; i++) {
                        if (i != mainMenuIndex)
                            game.normalFont.drawText(g, mainMenuItems[i], game.screenWidth/2, 140+(i * 20), Graphics.HCENTER | Graphics.VCENTER);
                        else
                            game.highlightFont.drawText(g, mainMenuItems[i], game.screenWidth/2, 140+(i * 20), Graphics.HCENTER | Graphics.VCENTER);
                    }
                    break;

                case 3:
                   g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                    // Event list for a single event. Select goes through selectAction to state
                    // 7778 or 7777.
                    for (int i = 0; i < eventNames.length; i++) {
                        if (i != eventIndex)
                            game.normalFont.drawText(g, eventNames[i], game.screenWidth/2, 160 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
                        else
                            game.highlightFont.drawText(g, eventNames[i], game.screenWidth/2, 160 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    break;

                // States 9 and 10 show only the background. Select there moves on to the submit
                // prompt (state 13).
                case 9:
                    g.drawImage(menuBackground, game.screenWidth/2, game.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                    break;

                case 10:
                    g.drawImage(menuBackground, game.screenWidth/2, game.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                    

                case 13:

                    g.setColor(0,0,0);
                    g.fillRect(0,0,game.screenWidth,game.screenHeight);
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                    // Submit prompt. The text is wrapped to three fifths of the screen width. The
                    // left soft key opens the submit form, and the right one clears the form and
                    // returns to the main menu.
                    wrappedText = TextWrapper.wrap("Submit your score to compete with gamers all round the globe." +
                                                  "(This feature will depend on carrier" +
                                                  " networks and handset compatibility.)", game.normalFont, (game.screenWidth/5)*3);
                    // Up to 10 lines per page, 15 pixels apart from y 160. Up and down do not turn
                    // this screen's pages.
                    drawPagedList(g, wrappedText, 160,10,15);

                    // No is drawn on the right and Yes on the left, matching the right and left
                    // soft keys handled in keyPressed.
                    game.normalFont.drawText(g,"No", (game.screenWidth/4)*3,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    game.normalFont.drawText(g,"Yes",(game.screenWidth/4),game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);

                    break;

                 case 20:
                     // After a pause, this state hands straight back to gameplay from inside paint
                     // without drawing the mode list.
                     if (continueAvailable) {
                        nextScreen = 2;
                        game.display.setCurrent(game.gameplay);
                        
                     }
                     else {
                         g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                         // Mode rows are 30 pixels apart from y 170.
                         for (int i = 0; i < modeNames.length; i++) {
                             if (i != modeIndex)
                                 game.normalFont.drawText(g, modeNames[i], game.screenWidth/2, 170 + i * 30, Graphics.HCENTER | Graphics.VCENTER);
                             else
                                 game.highlightFont.drawText(g, modeNames[i], game.screenWidth/2, 170 + i * 30, Graphics.HCENTER | Graphics.VCENTER);
                         }
                         
                    }
                    break;
                    
                case 21:
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    game.normalFont.drawText(g, "INSTRUCTIONS", (game.screenWidth/2), 120, Graphics.HCENTER | Graphics.VCENTER);

                    // Instruction menu. It uses the same event cursor as state 3, and select opens
                    // page 210 + eventIndex.
                    for (int i = 0; i < eventNames.length; i++) {
                        if (i != eventIndex)
                            game.normalFont.drawText(g, eventNames[i], game.screenWidth/2, 160 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
                        else
                            game.highlightFont.drawText(g, eventNames[i], game.screenWidth/2, 160 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    break;
                    
                        case 23:
                    // The table is drawn only while nextScreen is 0; otherwise only the Back label
                    // shows.
                    if (nextScreen == 0) {
                        g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                        int translateY = 160;
                        game.normalFont.drawText(g, "TOP SCORE", (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);

                        game.normalFont.drawText(g, "Top 5", game.screenWidth/3, 145, Graphics.HCENTER | Graphics.VCENTER);
                        game.normalFont.drawText(g, "Score", (game.screenWidth/3)<<1, 145, Graphics.HCENTER | Graphics.VCENTER);

                        // Draws topScores[0..4]; the bound length-1 leaves out the insertion slot.
                        // Rows are 20 pixels apart from y 160, and each has a rule 3 pixels above
                        // it. One more rule closes the table after the loop.
                        for (int i = 0; i < (topScores.length-1); i++){
                            g.setColor(255, 255, 255);
                            g.drawLine(60, translateY-3, game.screenWidth-60, translateY-3);
                            game.normalFont.drawText(g, ""+(i+1), game.screenWidth/3, translateY+8, Graphics.HCENTER | Graphics.VCENTER);
                            game.normalFont.drawText(g, ""+topScores[i], (game.screenWidth/3)<<1, translateY+8, Graphics.HCENTER | Graphics.VCENTER);
                            translateY += 20;
                        }
                        g.drawLine(60, translateY-3, game.screenWidth-60, translateY-3);
                    }

                    game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    break;
				    
				    case 210:
                    // Instruction pages 210 to 214 are one per event. Each shows a title at y 110
                    // and wrapped help, up to 9 lines per page, 15 pixels apart from y 160. Up and
                    // down turn the pages, and select returns to the main menu.
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    game.normalFont.drawText(g, eventNames[0], (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);
                   wrappedText = TextWrapper.wrap("Press 4&6 rapidly to build up speed. Press 0" +
					                              " to set the angle meter and release to" +
												  " stop the meter and throw the javelin " +
												  "at the perfect angle.", game.normalFont, (game.screenWidth/5)*3);
                     drawPagedList(g, wrappedText, 160,9,15);
                  game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    break;
case 211:
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    game.normalFont.drawText(g, eventNames[1], (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);
                   // This text and the next two are wrapped 10 pixels narrower than three fifths
                   // of the width.
                   wrappedText = TextWrapper.wrap("Press 4&6 rapidly to build up speed. Press 0" +
					                              " to set the angle meter and press" +
												   " again to stop the meter and release " +
												   "the disc at the perfect angle.", game.normalFont, (game.screenWidth/5)*3-10);
                    drawPagedList(g, wrappedText,160,9,15);
 game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                   break;
case 212:
                   g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    game.normalFont.drawText(g, eventNames[2], (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);
wrappedText = TextWrapper.wrap("Press 4&6 rapidly to build up speed.Press 0" +
					                              " to set the angle meter and press again " +
												  "to stop the meter and release the hammer at" +
												  " the perfect angle.", game.normalFont, (game.screenWidth/5)*3-10);
                     drawPagedList(g, wrappedText, 160,9,15);
 game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    break;
case 213:
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    game.normalFont.drawText(g, eventNames[3], (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);
                  wrappedText = TextWrapper.wrap("Press 4&6 rapidly to build up speed.Press 0" +
					                              " to set the angle meter and press again to " +
												  "stop the meter and release the shot at the " +
												  "perfect angle.", game.normalFont, (game.screenWidth/5)*3-10);
                     drawPagedList(g, wrappedText, 160,9,15);
 game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                  break;
case 214:
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    game.normalFont.drawText(g, eventNames[4], (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);
wrappedText = TextWrapper.wrap("Press 4&6 to build up speed.The angle for the" +
					                              " jump increases automatically,press 0 to stop" +
												  " the angle meter for the perfect jump", game.normalFont, (game.screenWidth/5)*3);
                    drawPagedList(g, wrappedText,160,9,15);
 game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    break;
					
                case 24:
                    // Global scorecard notice. The left soft key (Continue, drawn on the left)
                    // starts the download, and the right one (Back, drawn on the right) returns to
                    // the main menu.
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    wrappedText = TextWrapper.wrap(" Retrieval of " +
					                              " Global Scorecard  will depend on  carrier networks " +
												  " and handset  compatibility",
												  game.normalFont, (game.screenWidth/5)*3);
                    // Six lines per page, 15 pixels apart from y 180. Up and down do not turn this
                    // screen's pages.
                    drawPagedList(g, wrappedText, 180,6,15);
                        game.normalFont.drawText(g, "GLOBAL SCORECARD", (game.screenWidth/2)-5, 110, Graphics.HCENTER | Graphics.VCENTER);
                        game.normalFont.drawText(g,"Back",((game.screenWidth/5)<<2)+5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
 game.normalFont.drawText(g,"Continue",game.screenWidth/5-5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                        break;
                
                case 25:
                    // About page, paged with up and down like the instruction pages.
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                   wrappedText = TextWrapper.wrap("Did you know that Brightplay is a" +
					                              " fatal delicacy?Now experience the same " +
												  "heart pounding but yet deliciously prepared " +
												  "menu of games @www.brightplay.example.What are you " +
												  "waiting for?Get Hooked!", game.normalFont, (game.screenWidth/5)*3);
                     game.normalFont.drawText(g, "ABOUT BRIGHTPLAY", (game.screenWidth/2)-5, 110, Graphics.HCENTER | Graphics.VCENTER);
                    drawPagedList(g, wrappedText, 160,9,15);
 game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    break;

                case 26:
                    // Exit. Resets the round in progress, then destroys and ends the MIDlet.
                    // Reached from the main menu's last item (index 6, state 26) and from the
                    // pause menu's EXIT.
                    game.progress.resetRound();
                    game.destroyApp(false);
                    game.notifyDestroyed();
                    break;

                  case 100:
                    // Pause menu, with rows 20 pixels apart from y 160.
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    for (int i = 0; i < pauseMenuItems.length; i++) {
                        if (i != pauseMenuIndex)
                            game.normalFont.drawText(g, pauseMenuItems[i], game.screenWidth/2, 160 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
                        else
                            game.highlightFont.drawText(g, pauseMenuItems[i], game.screenWidth/2, 160 + i * 20, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    break;

                case 999:
                    // The scorecard thread sets 255 or 2 when it finishes, and the pause menu's
                    // CONTINUE also passes through here.
                    drawLoading(g);
                    break;

                case 910:
                    // Background only. Select moves on to the submit prompt (state 13).
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    break;

                case 9999:
                    // Transitional state. Frees this screen's images and the gameplay images,
                    // loads the background, labels the first menu item PLAY AGAIN and waits in
                    // state 910 on the menu canvas.
                    drawLoading(g);
 releaseImages();
            loadMenuBackground();
                    mainMenuItems[0] = "PLAY AGAIN";
                   nextScreen = 0;
                    MedalChase2.screenState = 910;
                    game.display.setCurrent(game.menuScreen);
                    break;
case 11112:
            // Leaving the intro. Resets the bar counter, frees the splash images and loads the
            // menu background directly, without touching the gameplay images, then opens the main
            // menu.
            loadingProgress = 0;
            loadingImage = null;
            introImage = null;

            menuBackground = null;


            System.gc();

            try {
                menuBackground=Image.createImage( "/menubg.png");
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            MedalChase2.screenState = 2;
            break;
// Single event: stage is 1-based (eventIndex 0 means stage 1). The score, the mode and the round
// arrays are reset before gameplay is made current.
case 7778:
                    game.gameplay.stage = eventIndex+1;
                    game.gameplay.score = 0;
                    game.gameplay.mode = 0;
                    game.gameplay.resetRound();
                    game.gameplay.resetRoundArrays();
                    game.gameplay.state=22;
                     nextScreen = 2;
                    game.display.setCurrent(game.gameplay);
                    break;

                // Competition starts at stage 1 with score 0 in mode 1. As in 7778, the round and
                // the round arrays are reset before gameplay is made current.
                case 7779:
                    game.gameplay.stage = 1;
                    game.gameplay.score = 0;
                    game.gameplay.mode = 1;
                    game.gameplay.resetRound();
                    game.gameplay.resetRoundArrays();
                    game.gameplay.state=22;
                    nextScreen = 2;
                    game.display.setCurrent(game.gameplay);
                    break;
	case 88888:
                    // Timed interlude. The background is centred on white for 24 paints (5 per
                    // paint up to 120), then the mode list (state 20) follows and progress.stage
                    // goes up by one.
                    g.setColor(255,255,255);
                    g.fillRect(0,0,game.screenWidth,game.screenHeight);
                    g.drawImage(menuBackground, game.screenWidth/2, game.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                   
                    loadingProgress +=5;
                    if (loadingProgress >= 120) {
                        loadingProgress = 0;
                        MedalChase2.screenState = 20;
                        game.progress.stage++;
                    }
                    break;
					
case 15:
                    // Pause. The menu background replaces the gameplay images, and CONTINUE
                    // becomes the first main menu item. continueAvailable makes state 20 resume
                    // play, and the pause menu opens on its first row.
                    drawLoading(g);
loadMenuBackground();
                    mainMenuItems[0] = "CONTINUE";
                    continueAvailable = true;
                    pauseMenuIndex = 0;
                    MedalChase2.screenState = 100;
                    nextScreen = 0;
                    game.display.setCurrent(game.menuScreen);
                    break;  

case 16:
                    // End of a game. The top scores are updated, the round is reset and the submit
                    // prompt opens on the menu canvas.
                    drawLoading(g);
                   releaseImages();

                    loadMenuBackground();
                    // The finished game's total goes into the sixth slot and moves up while it
                    // beats the one above, so slots 0 to 4 hold the five best. Progress keeps them.
                    topScores[5] = game.gameplay.score;
                    // Take top scores 90, 70, 50, 0, 0 and a new score of 60. The 60 passes 0, 0
                    // and 50 and stops under 70, giving 90, 70, 60, 50, 0 with the displaced 0 in
                    // slot 5. A score equal to the one above it stays below it.
                    for (int i = 5; i > 0 && topScores[i] > topScores[i-1]; i--) {
                        topScores[i] = topScores[i-1];
                        // Writing the score instead of the old topScores[i] gives the same result,
                        // because the value moving up at every step is that score.
                        topScores[i-1] = game.gameplay.score;
                    }
                    game.progress.resetRound();
                    mainMenuItems[0] = "PLAY AGAIN";
                    MedalChase2.screenState = 13;
                    nextScreen = 0;
                    game.display.setCurrent(game.menuScreen);
                    break;

                case 17:
                    // The other game-end states: 17 leads to state 9, 18 to state 10 and 19
                    // straight to the submit prompt. Each swaps the gameplay images for the menu
                    // background and sets PLAY AGAIN.
                    releaseImages();
                    loadMenuBackground();
                    drawLoading(g);
                    mainMenuItems[0] = "PLAY AGAIN";
                    nextScreen = 0;
                    MedalChase2.screenState = 9;
                    game.display.setCurrent(game.menuScreen);
                    break;

                case 18:
                    drawLoading(g);
                    releaseImages();

                    loadMenuBackground();
                    mainMenuItems[0] = "PLAY AGAIN";
                    nextScreen = 0;
                    MedalChase2.screenState = 10;
                    game.display.setCurrent(game.menuScreen);
                    break;

                case 19:
                    drawLoading(g);
                    releaseImages();

                    loadMenuBackground();
                    mainMenuItems[0] = "PLAY AGAIN";
                    nextScreen = 0;
                    MedalChase2.screenState = 13;
                    game.display.setCurrent(game.menuScreen);
                    break;
		
		case 255:
                    // Downloaded scorecard. All ten scoreEntries slots are drawn, 15 pixels apart
                    // from y 140, with a rule under each. Select returns to the main menu.
                    g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                    int translateY = 140;
                     game.normalFont.drawText(g, "GLOBAL SCORECARD", (game.screenWidth/2), 110, Graphics.HCENTER | Graphics.VCENTER);

                    for (int i = 0; i < 10; i++) {
                        g.setColor(255, 255, 255);
                        g.drawLine(60, translateY+10, game.screenWidth-60, translateY+10);
                        game.normalFont.drawText(g, ""+scoreEntries[i], game.screenWidth/2, translateY+2, Graphics.HCENTER | Graphics.VCENTER);
                        translateY += 15;
                    }
                    game.normalFont.drawText(g,"Back",game.screenWidth/5,game.screenHeight-40,Graphics.HCENTER|Graphics.VCENTER);
                    break;
                }
		 // The keypad is drawn over every screen. The cell under a held tap shows its pressed
		 // image until the finger lifts.
		 for(int i=0; i<keyPressedImages.length; i++){
                                                if(keyHeld&&focusedKey==i)
                                                g.drawImage(keyPressedImages[i], keyX[i], keyY[i], Graphics.TOP|Graphics.LEFT);
                                                else  g.drawImage(keyImages[i], keyX[i], keyY[i], Graphics.TOP|Graphics.LEFT);
						}   	
	     // Restores the full-screen clip after drawing.
	     g.setClip(0,0,game.screenWidth,game.screenHeight);
            }

										  /**
										   * Key code saved by pointerPressed and sent by
										   * pointerReleased. Inside keyPressed, the parameter of
										   * the same name hides this field.
										   */
										  private   int  keyCode;
    /**
     * Keypad cell layout; the index matches keyY, keyWidth and the image arrays. Cells 0, 1 (wide)
     * and 2 are on the row at y 360. Cells 3 to 6, each 90 wide, are at y 430. Cells 7 to 11 and
     * 12 to 16, each 72 wide, are at y 500 and y 570. Every row spans x 0 to 360.
     */
    private int [] keyX = {0,
                                      		90,270,
                                                 0,90,180,270,
                                                 0,72,144,216,288,
                                                 0,72,144,216,288};
    private  int [] keyY ={ 360,
                                                  360,360,
                                                  430,430,430,430,
                                                  500,500,500,500,500,
                                                  570,570,570,570,570};
    private  int [] keyWidth ={ 90,
                                	180,90,
                                        90,90,90,90,
                                        72,72,72,72,72,
                                       72,72,72,72,72 };
    /**
     * True from a tap on a cell until the release. While it is set, further taps are ignored and
     * focusedKey's pressed image is drawn.
     */
    private boolean  keyHeld;
    private int focusedKey;
	 private Image[] keyPressedImages =new Image[17];
    private Image[] keyImages =new Image[17];
	
// Maps a touch on the on-screen keypad to the key code it stands for.
public final void pointerPressed(int x, int y){
    // Each cell test passes that cell's keyX, keyY and keyWidth plus a fixed 70, which is the step
    // between rows in keyY. The first matching cell wins, and the tests after it are skipped.
    if(HitArea.contains(x, y,0,game.screenHeight,game.screenWidth,game.screenHeight))
                                {
                                         if(!keyHeld){
                                    // Cells 7 to 16 send KEY_NUM0 to KEY_NUM9 in order. Cell 0
                                    // sends KEY_STAR and cell 2 sends KEY_POUND, which keyPressed
                                    // treats as the left and right soft keys.
                                    if (HitArea.contains(x, y,keyX[7],keyY[7],keyWidth[7],70))
                                     {
				    // Cells 3 to 6 and 1 repeat the 4, 2, 8, 6 and 5 codes so they work as
				    // direction and fire keys.
				    keyCode=KEY_NUM0;
                                    keyHeld=true;
                                    focusedKey=7;
                                      }
                                    			   else   if(HitArea.contains(x, y,keyX[8],keyY[8],keyWidth[8],70))
                                     {
				    keyCode=KEY_NUM1;
                                    keyHeld=true;
                                    focusedKey=8;
                                     }
                                           else   if(HitArea.contains(x, y,keyX[9],keyY[9],keyWidth[9],70))
                                     {
				    keyCode=KEY_NUM2;
                                    keyHeld=true;
                                    focusedKey=9;
                                     }
                                          else  if(HitArea.contains(x, y,keyX[10],keyY[10],keyWidth[10],70))
                                     {
				    keyCode=KEY_NUM3;
                                    keyHeld=true;
                                    focusedKey=10;
                                   }
                                     else if(HitArea.contains(x, y,keyX[11],keyY[11],keyWidth[11],70))
                                                 {
				     keyCode=KEY_NUM4;
                                     keyHeld=true;
                                     focusedKey=11;
                                     }
                                      else if(HitArea.contains(x, y,keyX[12],keyY[12],keyWidth[12],70))
                                                 {
				     keyCode=KEY_NUM5;
                                     keyHeld=true;
                                     focusedKey=12;
                                        }
                                      else if(HitArea.contains(x, y,keyX[13],keyY[13],keyWidth[13],70))
                                                 {
				     keyCode=KEY_NUM6;
                                     keyHeld=true;
                                     focusedKey=13;
                                                }

                                     else if(HitArea.contains(x, y,keyX[14],keyY[14],keyWidth[14],70))
                                                 {
				     keyCode=KEY_NUM7;
                                     keyHeld=true;
                                     focusedKey=14;
                                                }

                                       else if(HitArea.contains(x, y,keyX[15],keyY[15],keyWidth[15],70))
                                                 {
				     keyCode=KEY_NUM8;
                                     keyHeld=true;
                                     focusedKey=15;
                                                }

                                        else if(HitArea.contains(x, y,keyX[16],keyY[16],keyWidth[16],70))
                                                 {
				     keyCode=KEY_NUM9;
                                     keyHeld=true;
                                     focusedKey=16;
                                                }
						 			 else if(HitArea.contains(x, y,keyX[0],keyY[0],keyWidth[0],70))
                                                 {
				     // KEY_STAR reaches the left soft key branch of keyPressed.
				     keyCode=KEY_STAR;
                                     keyHeld=true;
                                     focusedKey=0;
                                                }
						 			  else if(HitArea.contains(x, y,keyX[2],keyY[2],keyWidth[2],70))
                                                 {
				     // KEY_POUND reaches the right soft key branch of keyPressed.
				     keyCode=KEY_POUND;
                                     keyHeld=true;
                                     focusedKey=2;
                                                }
						 			 else if(HitArea.contains(x, y,keyX[3],keyY[3],keyWidth[3],70))
                                                 {
				     keyCode=KEY_NUM4;
                                     keyHeld=true;
                                     focusedKey=3;
                                                }
						 			  else if(HitArea.contains(x, y,keyX[4],keyY[4],keyWidth[4],70))
                                                 {
				     keyCode=KEY_NUM2;
                                     keyHeld=true;
                                     focusedKey=4;
                                                }
						 			  else if(HitArea.contains(x, y,keyX[5],keyY[5],keyWidth[5],70))
                                                 {
				     keyCode=KEY_NUM8;
                                     keyHeld=true;
                                     focusedKey=5;
                                                }
						 			 else if(HitArea.contains(x, y,keyX[6],keyY[6],keyWidth[6],70))
                                                 {
				     keyCode=KEY_NUM6;
                                     keyHeld=true;
                                     focusedKey=6;
                                                }
						 			 else if(HitArea.contains(x, y,keyX[1],keyY[1],keyWidth[1],70))
                                                 {
				     keyCode=KEY_NUM5;
                                     keyHeld=true;
                                     focusedKey=1;
                                                }
					}
	         }
}
/**
 * A tap acts as a full key press and release when the finger lifts, using the code saved in
 * pointerPressed. A release with no keypad hit sends nothing.
 */
public final void pointerReleased(int x, int y){
   // keyHeld is cleared before the replay, so the next tap is accepted and the keypad draws the
   // cell unpressed again.
   if (keyHeld) {
   keyHeld=false;
   keyPressed(keyCode);
   keyReleased(keyCode);
   }
}
    /**
     * Handles both device keys and the codes replayed from the keypad. Every branch reads
     * MedalChase2.screenState to decide what the key means.
     */
    public final void keyPressed(int keyCode) {
        // The cases mix game actions with KEY_NUM constants. A key with no game action (the
        // digits) is switched on its own code, so its KEY_NUM case is reached.
        int gameAction = getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode;

        // UP shares a branch with KEY_NUM2, and likewise LEFT with 4, RIGHT with 6, DOWN with 8
        // and FIRE with 5, so the keypad's direction cells act like the device keys.
        switch (gameAction) {
            // Moves the cursor of the current list up, with wrap-around. On text pages it turns
            // back a page.
            case UP:
           case KEY_NUM2:
                if (MedalChase2.screenState == 2) {
                    if (mainMenuIndex > 0) {
                        mainMenuIndex--;
                    } else {
                        // From 0, adding length-1 lands on the last item; with seven items that is
                        // index 6.
                        mainMenuIndex += mainMenuItems.length - 1;
                    }
                } else if (MedalChase2.screenState == 20) {
                    if (modeIndex > 0) {
                        modeIndex--;
                    } else {
                        modeIndex += modeNames.length - 1;
                    }
                } else if (MedalChase2.screenState == 21 || MedalChase2.screenState == 3) {
                    if (eventIndex > 0) {
                        eventIndex--;
                    } else {
                        eventIndex += eventNames.length - 1;
                    }
                } else if (MedalChase2.screenState == 100) {
                    if (pauseMenuIndex > 0) {
                        pauseMenuIndex--;
                    } else {
                        pauseMenuIndex += pauseMenuItems.length - 1;
                    }
                }else if (MedalChase2.screenState == 7777) {
                    if (promptIndex > 0) {
                        promptIndex--;
                    } else {
                        promptIndex = 2;
                    }
                }else if (MedalChase2.screenState == 210 || MedalChase2.screenState == 211 || MedalChase2.screenState == 212 || MedalChase2.screenState == 213 || MedalChase2.screenState == 214 ||
                        MedalChase2.screenState == 25) {
                    // There is no lower bound here; drawPagedList clamps the page the next time it
                    // draws.
                    pageIndex--;
                }
                break;

            case LEFT:
            case KEY_NUM4:
                // In state 99999 the cursor runs over 26 positions, 0 to 25, and wraps at both
                // ends.
                if (MedalChase2.screenState == 99999) {
                    if (secretIndex > 0) {
                        secretIndex--;
                    } else {
                        secretIndex += 25;
                    }
                }
                else if (MedalChase2.screenState == 3) {
                    // In the event list, left and right both swap optionIndex within the pairs 0/1
                    // and 2/3. Any other value is left as it is.
                    switch (optionIndex) {
                        case 0:
                            optionIndex = 1;
                            break;
                        case 1:
                            optionIndex = 0;
                            break;
                        case 2:
                            optionIndex = 3;
                            break;
                        case 3:
                            optionIndex = 2;
                            break;
                    }
                }
                break;

            case RIGHT:
            case KEY_NUM6:
                if (MedalChase2.screenState == 99999) {
                    if (secretIndex < 25) {
                        secretIndex++;
                    } else {
                        secretIndex = 0;
                    }
                }
                else if (MedalChase2.screenState == 3) {
                switch (optionIndex) {
                        case 0:
                            optionIndex = 1;
                            break;
                        case 1:
                            optionIndex = 0;
                            break;
                        case 2:
                            optionIndex = 3;
                            break;
                        case 3:
                            optionIndex = 2;
                            break;
                    }
                }
                break;

            case DOWN:
           case KEY_NUM8:
                // Down mirrors up: the cursor moves down and wraps from the last item to 0, and
                // text pages advance, with drawPagedList capping the page at pageCount.
                if (MedalChase2.screenState == 2) {
                    if (mainMenuIndex < mainMenuItems.length - 1) {
                        mainMenuIndex++;
                    } else {
                        mainMenuIndex = 0;
                    }
                } else if (MedalChase2.screenState == 20) {
                    if (modeIndex < modeNames.length - 1) {
                        modeIndex++;
                    } else {
                        modeIndex = 0;
                    }
                } else if (MedalChase2.screenState == 21 || MedalChase2.screenState == 3) {
                    if (eventIndex < eventNames.length - 1) {
                        eventIndex++;
                    } else {
                        eventIndex = 0;
                    }
                } else if (MedalChase2.screenState == 100) {
                    if (pauseMenuIndex < pauseMenuItems.length - 1) {
                        pauseMenuIndex++;
                    } else {
                        pauseMenuIndex = 0;
                    }
                }else if (MedalChase2.screenState == 7777) {
                    if (promptIndex < 2) {
                        promptIndex++;
                    } else {
                        promptIndex=0;
                    }
                } 
				
              else if (MedalChase2.screenState == 210 || MedalChase2.screenState == 211 || MedalChase2.screenState == 212 || MedalChase2.screenState == 213 || MedalChase2.screenState == 214 ||
                        MedalChase2.screenState == 25) {
                    pageIndex++;
                }
                break;

            case FIRE:
            case KEY_NUM5:
                    // Select in states 9 and 10 goes to the submit prompt. In states 7, 11 and 13
                    // it does nothing, so the submit prompt answers only to the soft keys. Every
                    // other state goes through selectAction.
                    if (MedalChase2.screenState == 10  || MedalChase2.screenState == 7 || MedalChase2.screenState == 13|| MedalChase2.screenState == 11  || MedalChase2.screenState == 9) {
                        if( MedalChase2.screenState == 9 || MedalChase2.screenState == 10){
                            MedalChase2.screenState = 13;
                              game.display.setCurrent(game.menuScreen);
                        }
                    } else {
                        selectAction();
                    }
                    break;

            default:
                // The left soft key is recognised by the raw codes -21, 21 and -6, and by KEY_STAR
                // from keypad cell 0.
                if (keyCode == -21 || keyCode == KEY_STAR || keyCode == 21 || keyCode == -6) {
                    // left soft key
                if (MedalChase2.screenState == -1) {
                    // Sound prompt: left means yes, so the label is set to SOUND ON and the music
                    // starts before the intro is shown.
                    mainMenuItems[2] = "SOUND ON";
                    try {
            game.player.start();
          } catch (MediaException e) {e.printStackTrace();}
			MedalChase2.screenState = 1;
                } 

                else if (MedalChase2.screenState == 13) {
                    // Submit prompt: shows the score submission form.
                    game.display.setCurrent(game.submitForm);
              
                }
				 else if (MedalChase2.screenState == 24) {
                    // The request runs on a thread of its own, so the event thread is free while it
                    // waits. LOADING (999) shows meanwhile and takes no keys.
                    MedalChase2.screenState = 999;
                    // The thread reads the player's name and email from game.submitForm, fetches
                    // the scorecard and leaves the result in scoreEntries.
                    new Thread() {
                        public void run() {
                    InputStream iStrm = null;
						
						 try {
                 responseBody = "";
                 // The query carries the game name plus the player's name and email, each
                 // percent-encoded by urlEncode.
                 scoreUrl ="http://www.brightplay.example/backend/globalhighscore1.asp?game=MedalChase2&name="+urlEncode(String.valueOf(game.submitForm.playerName))+"&email="+urlEncode(String.valueOf(game.submitForm.playerEmail)) ;
              connection = (HttpConnection) Connector.open(scoreUrl);
     iStrm = connection.openInputStream();
     // getLength returns -1 when the length is unknown. In that case the else branch reads one
     // byte at a time until read returns -1 at the end of the stream.
     int len = (int)connection.getLength();
					connection.getResponseCode();
     if (len > 0) {
        byte[] bodyBytes = new byte[len];
        // One read() may return fewer than len bytes, so readFully waits for all of them. A body
        // that ends early throws, and the player goes back to the main menu.
        new DataInputStream(iStrm).readFully(bodyBytes);
                                             for(int i=0;i<bodyBytes.length;i++)
                responseBody+=(char)bodyBytes[i];
                                     } else {
        int ch;
          while ((ch = iStrm.read()) != -1) {
            responseBody+=(char)ch;
          }
        }

                                   // The entries are parsed before the state changes, so state 255
                                   // begins with the new entries in place.
                                   parseScores() ;
                                   MedalChase2.screenState = 255;
                             }catch (Exception ex) {
                    // A network failure goes back to the main menu.
                    MedalChase2.screenState = 2;
                                  ex.printStackTrace();
                         } finally {
                            try {
                        // If Connector.open threw, connection is null here, and iStrm is null if
                        // no stream was opened. The NullPointerException that follows is caught
                        // by this inner catch.
                        connection.close();
                         connection = null;
                           System.gc();
                           iStrm.close();
                           } catch (Exception ex) {
                                   ex.printStackTrace();
                              }
           }
                        }
                    }.start();
                }
				
			
                    else if (MedalChase2.screenState != 10  && MedalChase2.screenState != 7 && MedalChase2.screenState != 13 && MedalChase2.screenState != 11  && MedalChase2.screenState != 24) {
                        // In any other state except 10, 7, 13, 11 and 24, the left soft key acts
                        // as select.
                        selectAction();
                    }
                } else if (keyCode == -22 || keyCode == KEY_POUND || keyCode == 22 || keyCode == -7) {
                    // right soft key
       if (MedalChase2.screenState == -1) {
                    // Sound off: the music is not started, and the intro follows.
                    mainMenuItems[2] = "SOUND OFF";
                     MedalChase2.screenState = 1;
                }   
                
                else if (MedalChase2.screenState == 24) {
                    // Back from the scorecard notice to the main menu.
                    MedalChase2.screenState = 2;
                    
                }
				
				  else if (MedalChase2.screenState == 13) {
                     // Declining to submit clears the form before returning to the main menu.
                     game.submitForm.clear();
                    MedalChase2.screenState = 2;
                    
                }
                }
                break;
        }
    }

    // Percent-encodes a query parameter value as UTF-8.
    static String urlEncode(String value) {
        byte[] bytes;
        try {
            // If UTF-8 is not supported, the platform's default encoding is used instead.
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            bytes = value.getBytes();
        }
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff gives a value from 0 to 255, so c >> 4 and c & 15 are its two hex
            // digits. Letters, digits and - _ . ~ pass through unchanged, and every other byte
            // becomes %XX. For example, a space (32) becomes %20 and the byte 0xC3 becomes %C3.
            int c = bytes[i] & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                encoded.append((char) c);
            } else {
                encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return encoded.toString();
    }

    /**
     * Acts on select for the current screenState, mostly by setting the next state and choosing
     * which canvas is current.
     */
    private void selectAction() {
        

         // Text pages, the top score table and the downloaded scorecard all return to the main
         // menu.
         if (MedalChase2.screenState == 25 || MedalChase2.screenState == 23 ||  MedalChase2.screenState == 210 || MedalChase2.screenState == 211|| MedalChase2.screenState == 212
                  || MedalChase2.screenState == 213 || MedalChase2.screenState == 214|| MedalChase2.screenState == 255) {
            MedalChase2.screenState = 2;
        } else  if (MedalChase2.screenState == 1) {
            MedalChase2.screenState = 11112;
        } else if (MedalChase2.screenState == 21) {
// Opens the instruction page for the chosen event; for example, eventIndex 2 gives state 212. The
// shared cursor then goes back to the first event, for both event lists.
MedalChase2.screenState = 210 + eventIndex;

            eventIndex = 0;

         }   else if (MedalChase2.screenState == 2) {

             if (mainMenuIndex > 0) {
                // The sound item toggles its own label and starts or stops the player. Any error
                // from the player is ignored.
                if (mainMenuIndex == 2) {
                    if (mainMenuItems[2].equals("SOUND ON")) {
                        mainMenuItems[2] = "SOUND OFF";
                        try {
                            game.player.stop();
                        
						}  catch(Exception ex) { }
                    }
                    
                    else if (mainMenuItems[2].equals("SOUND OFF")) {
                        mainMenuItems[2] = "SOUND ON";
                        try {
                            game.player.start();
                        
						} catch(Exception ex) {}
                    }
                }
                
                
                else {
                     // Index 1 gives 21 (instructions), 3 gives 23 (top score), 4 gives 24 (global
                     // scorecard notice), 5 gives 25 (about) and 6 gives 26 (exit).
                     MedalChase2.screenState = mainMenuIndex + 20;
                }
            }
            
            else {
                // Item 0 acts by its label. All three tests see the same label, so exactly one
                // branch runs. PLAY AGAIN also clears continueAvailable, so that state 20 shows
                // the mode list.
                if (mainMenuItems[0].equals("PLAY AGAIN")) {
                    continueAvailable=false;
                   MedalChase2.screenState = 20;
                    game.display.setCurrent(game.menuScreen);
                }
                
                if (mainMenuItems[0].equals("START GAME")) {
                   MedalChase2.screenState = 20;
                    game.display.setCurrent(game.menuScreen);
                }
                
                
                if (mainMenuItems[0].equals("CONTINUE")) {
                    MedalChase2.screenState = 999;
                    // Reloads the stage images that loadMenuBackground released, then resumes
                    // gameplay.
                    game.gameplay.loadStageImages();
                   nextScreen = 2;
                    game.display.setCurrent(game.gameplay);
                }
            }
        } 
        
    else if (MedalChase2.screenState == 20) {
            // Single Event goes to the event list. Competition goes to state 7779, which starts
            // play the next time paint runs.
            switch (modeIndex) {
                case 0:
                    MedalChase2.screenState = 3;
                    game.display.setCurrent(game.menuScreen);
                    break;

                case 1:
                    MedalChase2.screenState = 7779;
                    game.display.setCurrent(game.menuScreen);
                    break;
            }
        } 
		
		 else if (MedalChase2.screenState == 3) {
           
// With progress.hiddenState 0, choosing an event raises progress.mode by one, up to 7, and resets
// the round before state 7778 starts play. Once progress.mode is 7, state 7777 is shown instead.
// Any other hiddenState starts play directly.
if(game.progress.hiddenState==0){
            if(game.progress.mode<7){
                game.progress.mode++;
                game.progress.resetRound();
                MedalChase2.screenState = 7778;

            }else{
                MedalChase2.screenState = 7777;
            game.display.setCurrent(game.menuScreen);}
			
        }else{
MedalChase2.screenState = 7778;
          game.display.setCurrent(game.menuScreen);
        }
     } 
	 
	 
	 else if (MedalChase2.screenState == 100) {
            // CONTINUE shows LOADING and returns to gameplay, and NEW GAME goes to the mode list
            // with continueAvailable cleared. MAIN MENU returns to the main menu, and EXIT goes to
            // state 26, which ends the MIDlet when it is painted.
            switch (pauseMenuIndex) {
                case 0:
                    MedalChase2.screenState = 999;
                 nextScreen = 2;
                    game.display.setCurrent(game.gameplay);
                    break;

                case 1:
                    continueAvailable=false;
                    MedalChase2.screenState = 20;
                    game.display.setCurrent(game.menuScreen);
                    break;

                case 2:
                    MedalChase2.screenState = 2;
                     game.display.setCurrent(game.menuScreen);
                    break;

                case 3:
                    MedalChase2.screenState = 26;
                    break;
            }
        } else if (MedalChase2.screenState == 910) {
            MedalChase2.screenState = 13;
            game.display.setCurrent(game.menuScreen);
        }

        // Runs after every select, so any text screen opened by it starts on page 1 once
        // drawPagedList clamps the 0.
        pageIndex=0;
    }
     
    /**
     * Black screen with LOADING... centred across, its top 18 pixels above the bottom edge.
     */
    private void drawLoading (Graphics g){
        g.setColor(0, 0, 0);
                    g.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    game.normalFont.drawText(g, "LOADING...", game.screenWidth / 2, game.screenHeight-18, Graphics.HCENTER | Graphics.TOP);
    }
                                                /**
                                                 * responseBody collects the download and is consumed
                                                 * by parseScores. scoreUrl holds the last request
                                                 * URL.
                                                 */
                                                private String responseBody,scoreUrl;
     
  /**
   * Connection used by the scorecard thread, which closes and clears it in its finally block.
   */
  private HttpConnection connection;
      /**
       * Draws one page of strings at noOfItems lines per page, delta pixels apart, starting at
       * initialY. The page shown is pageIndex, clamped here to 1..pageCount.
       */
      private void drawPagedList(Graphics g, String[] strings, int initialY,int noOfItems,int delta) {

                    // pageCount rounds up; for example, 14 lines at 9 per page gives 2 pages.
                    if (strings.length % noOfItems == 0) {
                        pageCount = strings.length / noOfItems;
                    } else {
                        pageCount = strings.length / noOfItems + 1;
                    }

                    // The page is clamped to 1 first and then to pageCount. With an empty array,
                    // pageCount is 0, pageIndex ends at 0 and the loop would start at index
                    // -noOfItems, so strings needs at least one line.
                    if (pageIndex < 1) {
                        pageIndex = 1;
                    }

                    if (pageIndex > pageCount) {
                        pageIndex = pageCount;
                    }

                    // Covers indices (page-1)*n to page*n-1, and each line's y is initialY plus
                    // its row within the page times delta. On page 2 with 9 lines per page, delta
                    // 15 and initialY 160, index 10 is drawn at y 175.
                    for (int i = (pageIndex * noOfItems) - noOfItems; i < (pageIndex * noOfItems); i++) {
                        game.normalFont.drawText(g, strings[i], game.screenWidth/2-7 , initialY+((i-(pageIndex * noOfItems)+noOfItems)*delta), Graphics.HCENTER | Graphics.VCENTER);
                        // After the last string, i jumps to 100 to end the loop, so a short final
                        // page draws only the lines that are left. With 14 lines, page 2 shows
                        // indices 9 to 13.
                        if (i == (strings.length - 1)) {
                            i = 100;
                        }
                    }
                }
                                       // Splits the response at "~~" and decodes the escaped unicode characters of each entry.
                                       private void parseScores() {
     // An error, such as a malformed escape or an entry past the tenth, is caught below and ends
     // parsing; the entries already stored are kept.
     try {
        int i = 0;
                                               // Only text followed by "~~" becomes an entry;
                                               // anything after the last separator is ignored.
                                               while (responseBody.indexOf("~~")!=-1) {
                                                   rawScoreEntries[i] =  responseBody.substring(0, responseBody.indexOf("~~"));

                                        String s=rawScoreEntries[i];
                                        // -2 marks the first pass, so the first search starts at
                                        // index 0.
                                        int pieceStart=-2;
                          StringBuffer unicodeBuff = new StringBuffer();

                              // Each pass copies s from pieceStart up to nextEscape. Every piece
                              // after the first begins at an escape.
                              int nextEscape = s.indexOf("\\u", pieceStart);
              // The loop ends when nextEscape equals pieceStart, which happens once both reach
              // s.length() after the last piece.
              while (nextEscape != pieceStart) {

                  // With no escape in the entry at all, the whole entry is copied and the loop
                  // ends.
                  if (nextEscape == -1) {
                    unicodeBuff.append(s);
                    break;
                        }

                 // indexOf never returns -2, so the first loop test passes whatever s holds. From
                 // here on, pieceStart is a real index.
                 if (pieceStart < 0) pieceStart = 0;
                 if (nextEscape == 0) nextEscape = s.indexOf("\\u", pieceStart+2);

                 // One escape at index 0 and no other: nextEscape 0 gives an empty piece, and the
                 // loop ends when pieceStart becomes 0.
                 if (nextEscape == -1) nextEscape = 0;

                 // Take the text Bob, then an escape with the digits 00e9, then ' 12'. The first
                 // piece is Bob, copied unchanged. The second piece runs from the escape to the
                 // end, so 00e9 becomes the char 0x00E9 and ' 12' follows it.
                 String splice = s.substring(pieceStart, nextEscape);
                      if (splice.indexOf("\\u") >= 0) {
                                                          String unicode = splice.substring(2, 6); //the four hex digits of the escape
                                                          String txt = splice.substring(6, splice.length()); //get the rest of text
                                                          char ch = (char) Integer.parseInt(unicode, 16); //convert hex to int char
                                                          unicodeBuff.append(ch); //append the char to the text
                                                          unicodeBuff.append(txt); //append the rest of text
                                       } else {
                                             // no escape in this part
                                                 unicodeBuff.append(splice);
                                    }

                  pieceStart = nextEscape;
                                                      nextEscape = s.indexOf("\\u", pieceStart+2);
                                        // After the last escape, the next piece runs to the end of
                                        // s.
                                        if (nextEscape == -1) nextEscape = s.length();
                            }

                     // scoreEntries[i] holds the decoded text, and rawScoreEntries[i] holds the
                     // same entry as received.
                     scoreEntries[i] = unicodeBuff.toString();

                  // Drops the entry and its "~~" so the next pass sees the following entry.
                  responseBody = responseBody.substring(responseBody.indexOf("~~")+2);

                 // i stops at 10. An eleventh entry would be stored at index 10, throwing
                 // ArrayIndexOutOfBoundsException, which the outer catch takes, so at most ten
                 // entries are kept.
                 if (i < 10) i++;
                     }

    } catch (Exception ex) {
            ex.printStackTrace();
   }

       }
     }
