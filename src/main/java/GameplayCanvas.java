/*
 * Runs a five-event athletics mini-game on one canvas. The player taps left and right to build
 * running power, uses key 0 to set and release an angle, and each throw or jump is stored as a
 * metres-and-centimetres mark for three rounds. paint is both renderer and game loop. On every
 * call it advances counters, scrolling, animation and distance results, and it moves through the
 * screen states: 22 loads images, 0 is play, 100 scores the round, 101 shows the scorecard and 222
 * moves to the next round or stage. Key and touch handlers only change phase, swingState,
 * releaseFlag, meterPower and state, and paint acts on those values on its next call. Per-stage
 * images are loaded before a round and dropped while the scorecard is shown, so each drawing path
 * needs its stage's arrays to be present.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class GameplayCanvas extends GameCanvas {

	/**
	 * Owning MIDlet; it supplies screen size, the font, the clock, the display and the menu
	 * screen.
	 */
	private MedalChase2 game;
	private int screenWidth, screenHeight;
	/**
	 * Running total across rounds, and across stages in mode 1. State 100 adds each round's mark
	 * to it, and no method here resets it.
	 */
	int score;
	/**
	 * frameCounter counts play frames from 0 up to 100000 and then wraps; its value modulo 2 or 3
	 * paces blinking, meter decay and animation steps.
	 */
	private int frameCounter, pausedOnHide = 0;
	/**
	 * Wraps after 1000, and every tenth value advances the game clock.
	 */
	private int tick;
	/**
	 * stage picks the event (1 to 5) and its image set; state is paint's screen state; mode 1 runs
	 * the stages in order, while mode 0 returns to the menu after three rounds.
	 */
	int stage, state, mode;
	/**
	 * phase 0 shows the event title box, 1 waits for the first left or right tap, and 2 is the
	 * attempt itself. shotPower is fixed when the angle is released, and shotDistance is the
	 * resulting distance in pixels.
	 */
	private int phase, shotPower, shotDistance;
	/**
	 * Vertical offset of the thrown object in stages 2 and 4; resetRound starts it at -40 and the
	 * flight steps move it up and down.
	 */
	private int jumpOffset;
	/**
	 * One offset for each of the four flight segments in stage 3; each segment's offset grows by 5
	 * per step only while that segment is drawn.
	 */
	private int dropOffsetA, dropOffsetB, dropOffsetC, dropOffsetD;
	boolean paused, imagesReleased;
	/**
	 * When true, paint draws the "Press OK" box after the state's own drawing.
	 */
	private boolean showPressOk = false;
	private Random random = new Random();
	private int textAnchor = Graphics.HCENTER | Graphics.VCENTER;
	/**
	 * bgShift darkens the sky gradient. scrollX is the world scroll in pixels, scrollX2 is an
	 * extra scroll used only by stage 5's jump, and frameIndex is the current animation frame.
	 */
	private int bgShift, colorR, colorG, colorB, scrollX, scrollX2, frameIndex;
	/**
	 * shotPhase is the per-attempt sub-state: 0 run-up, 1 release, then setup and flight, and 4
	 * foul. meterPower runs from 2 to 15, powerTicks counts paints since the last tap, swingState
	 * goes 0 running, 1 angle, 2 released, meterPos is the angle (30 to 70), and releaseFlag gates
	 * the angle meter.
	 */
	private int playerX, playerY, shotPhase, meterPower, powerTicks, swingState, meterPos, releaseFlag;
	/**
	 * targetDistance is the pixel gap between the player and the line at release. The pending
	 * values keep a computed mark fixed once set. bounceX and bounceY move stage 5's layerC after
	 * a miss, and hitFlag records a clean stage 5 attempt.
	 */
	private int targetDistance, pendingMetres, pendingCentimetres, bounceY, bounceX, hitFlag;
	/**
	 * roundIndex selects the round (0 to 2) and its mark slot. resultShown is 1 once the round's
	 * mark is final, subRound counts stage 5 clears, animStep and animSub step the flight, and
	 * savedScroll is the scroll at release.
	 */
	private int roundIndex, resultShown, subRound, animStep, animSub, savedScroll;
	private int[] tally = new int[10];
	Image[] manFrames, ballFrames, hjFrames;
	Image skyTile, midTile, overlayTile;
	private Image groundTile;
	Image layerA, layerB, layerC;
	Image topPanel, bottomPanel, powerBar, angleGauge;
	Image[] scoreDigits, bigDigits;
	Image dotImage, degreeImage, lineImage, foulImage, dstBanner, failImage;
	Image[] dstDigits;
	/**
	 * Marks for the three rounds, one slot per roundIndex; -1 in both arrays means a foul, and
	 * zeros are the cleared state.
	 */
	private int[] markMetres = new int[3];
	private int[] markCentimetres = new int[3];
	// On-screen keypad: last touched tile, its key code, and tile positions and widths.
	private int pressedKey, pressedKeyCode;
	/**
	 * Seventeen keypad tiles in four rows at y 360, 430, 500 and 570. The first two rows hold 90-
	 * or 180-pixel tiles and the last two rows hold five 72-pixel tiles each; every tile's hit box
	 * is 70 pixels high.
	 */
	private int[] keypadX = { 0, 90, 270, 0, 90, 180, 270, 0, 72, 144, 216, 288, 0, 72, 144, 216, 288 };
	private int[] keypadY = { 360, 360, 360, 430, 430, 430, 430, 500, 500, 500, 500, 500, 570, 570, 570, 570, 570 };
	private int[] keypadSize = { 90, 180, 90, 90, 90, 90, 90, 72, 72, 72, 72, 72, 72, 72, 72, 72, 72 };
	/**
	 * True from a tile press until its release; a new press is ignored while it is set.
	 */
	private boolean pointerDown;
	private Image[] keypadPressedImages = new Image[17];
	private Image[] keypadIdleImages = new Image[17];

	public GameplayCanvas(MedalChase2 midlet) {
		// Passing false keeps key events flowing to keyPressed and keyReleased, which the game
		// relies on for all input.
		super(false);
		game = midlet;
		screenWidth = game.screenWidth;
		screenHeight = game.screenHeight;
		// Each tile has a pressed image (suffix _1) and an idle image (suffix _0). A failed load
		// is only printed, leaving that slot null.
		for (int i = 0; i < keypadPressedImages.length; i++) {
			try {
				keypadPressedImages[i] = Image.createImage("/keypad/keypad_" + (i + 1) + "_1.png");
				keypadIdleImages[i] = Image.createImage("/keypad/keypad_" + (i + 1) + "_0.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reloads the shared HUD images and the current stage's sprites, after first asking the menu
	 * to drop its own images. Nothing is loaded unless state is 0, so it only restores a round in
	 * progress.
	 */
	public void loadStageImages() {
		game.menuScreen.releaseImages();
		try {
			if (state == 0) {
				scoreDigits = new Image[10];
				bigDigits = new Image[10];
				for (int i = 0; i < scoreDigits.length; i++) {
					scoreDigits[i] = Image.createImage("/s" + i + ".png");
					bigDigits[i] = Image.createImage("/b" + i + ".png");
				}
				dotImage = Image.createImage("/dot.png");
				degreeImage = Image.createImage("/degree.png");
				foulImage = Image.createImage("/sfoul.png");
				lineImage = Image.createImage("/line.png");
				skyTile = Image.createImage("/bg11.png");
				midTile = Image.createImage("/bg12.png");
				overlayTile = Image.createImage("/bg13.png");
				angleGauge = Image.createImage("/pangle.png");
				topPanel = Image.createImage("/tpanel.png");
				powerBar = Image.createImage("/sbar.png");
				failImage = Image.createImage("/dg4.png");
				// Each stage needs a different set of frames. Stages 1 to 4 share the distance
				// banner and digits, and stage 5 adds the eleven hjFrames. The array sizes must
				// match the highest indices paint uses for that stage.
				switch (stage) {
				case 1:
					dstBanner = Image.createImage("/bdst.png");
					dstDigits = new Image[10];
					for (int i = 0; i < dstDigits.length; i++) {
						dstDigits[i] = Image.createImage("/sdst" + i + ".png");
					}
					bottomPanel = Image.createImage("/bpanel1.png");
					groundTile = Image.createImage("/bg14.png");
					manFrames = new Image[13];
					ballFrames = new Image[6];
					for (int i = 0; i < manFrames.length; i++) {
						manFrames[i] = Image.createImage("/man1" + i + ".png");
					}
					for (int i = 0; i < ballFrames.length; i++) {
						ballFrames[i] = Image.createImage("/ball1" + i + ".png");
					}
					break;
				case 2:
					dstBanner = Image.createImage("/bdst.png");
					dstDigits = new Image[10];
					for (int i = 0; i < dstDigits.length; i++) {
						dstDigits[i] = Image.createImage("/sdst" + i + ".png");
					}
					bottomPanel = Image.createImage("/bpanel1.png");
					groundTile = Image.createImage("/bg14.png");
					layerA = Image.createImage("/bg5.png");
					layerB = Image.createImage("/bg6.png");
					layerC = Image.createImage("/bg21.png");
					manFrames = new Image[5];
					ballFrames = new Image[2];
					for (int i = 0; i < manFrames.length; i++) {
						manFrames[i] = Image.createImage("/man2" + i + ".png");
					}
					for (int i = 0; i < ballFrames.length; i++) {
						ballFrames[i] = Image.createImage("/ball2" + i + ".png");
					}
					break;
				case 3:
					dstBanner = Image.createImage("/bdst.png");
					dstDigits = new Image[10];
					for (int i = 0; i < dstDigits.length; i++) {
						dstDigits[i] = Image.createImage("/sdst" + i + ".png");
					}
					bottomPanel = Image.createImage("/bpanel1.png");
					groundTile = Image.createImage("/bg14.png");
					layerA = Image.createImage("/bg5.png");
					layerB = Image.createImage("/bg6.png");
					layerC = Image.createImage("/bg21.png");
					manFrames = new Image[5];
					ballFrames = new Image[3];
					for (int i = 0; i < manFrames.length; i++) {
						manFrames[i] = Image.createImage("/man3" + i + ".png");
					}
					for (int i = 0; i < ballFrames.length; i++) {
						ballFrames[i] = Image.createImage("/ball3" + i + ".png");
					}
					break;
				case 4:
					dstBanner = Image.createImage("/bdst.png");
					dstDigits = new Image[10];
					for (int i = 0; i < dstDigits.length; i++) {
						dstDigits[i] = Image.createImage("/sdst" + i + ".png");
					}
					bottomPanel = Image.createImage("/bpanel1.png");
					groundTile = Image.createImage("/bg14.png");
					layerA = Image.createImage("/bg5.png");
					layerB = Image.createImage("/bg6.png");
					layerC = Image.createImage("/bg21.png");
					manFrames = new Image[7];
					ballFrames = new Image[3];
					for (int i = 0; i < manFrames.length; i++) {
						manFrames[i] = Image.createImage("/man4" + i + ".png");
					}
					for (int i = 0; i < ballFrames.length; i++) {
						ballFrames[i] = Image.createImage("/ball3" + i + ".png");
					}
					break;
				case 5:
					bottomPanel = Image.createImage("/bpanel2.png");
					groundTile = Image.createImage("/hjj1.png");
					layerA = Image.createImage("/hjj2.png");
					layerB = Image.createImage("/hjj3.png");
					layerC = Image.createImage("/hjj4.png");
					manFrames = new Image[6];
					ballFrames = new Image[6];
					hjFrames = new Image[11];
					for (int i = 0; i < manFrames.length; i++) {
						manFrames[i] = Image.createImage("/man1" + i + ".png");
					}
					for (int i = 0; i < ballFrames.length; i++) {
						ballFrames[i] = Image.createImage("/ball4" + i + ".png");
					}
					for (int i = 0; i < hjFrames.length; i++) {
						hjFrames[i] = Image.createImage("/hj" + i + ".png");
					}
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);
		}
	}

	/**
	 * Drops the references to the HUD and sprite images so they can be reclaimed. It is called
	 * before the scorecard and before each reload in state 22.
	 */
	void releaseImages() {
		try {
			scoreDigits = null;
			bigDigits = null;
			dotImage = degreeImage = lineImage = skyTile = midTile = overlayTile = bottomPanel = topPanel = powerBar = dstBanner = null;
			dstDigits = null;
			angleGauge = layerA = layerB = layerC = failImage = null;
			hjFrames = null;
			manFrames = ballFrames = null;
			foulImage = null;
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);
		}
	}

	/**
	 * Images are reloaded first because the menu may have released them while it was shown.
	 */
	public void showNotify() {
		loadStageImages();
		// Resumes only if hideNotify forced the pause, so a pause the player chose survives
		// hiding.
		if (pausedOnHide == 1)
			paused = false;
	}

	public void hideNotify() {
		// pausedOnHide records who paused the game. It is 1 when hiding forced the pause and 0 when
		// the game was already paused.
		if (paused) {
			pausedOnHide = 0;
		} else {
			paused = true;
			pausedOnHide = 1;
		}
	}

	/**
	 * Each call advances the game by one frame and draws it. Frame updates happen only while not
	 * paused; when paused, a PAUSED bar is drawn instead. The keypad is drawn in both cases.
	 */
	public void paint(Graphics g) {
		if (!paused) {
			// tick wraps from 1000 back to 0, so the clock advances once every ten unpaused
			// paints.
			if (tick < 1000)
				tick++;
			else
				tick = 0;
			if (tick % 10 == 0)
				game.clock.ticks++;
			// The whole screen is cleared to black before any state draws.
			g.setColor(0x000000);
			g.fillRect(0, 0, game.screenWidth, game.screenHeight);
			switch (state) {
			case 0:
				// Wraps at 100000 to keep the modulo tests on frameCounter running indefinitely.
				if (frameCounter < 100000)
					frameCounter++;
				else
					frameCounter = 0;
				// Draws a vertical sky gradient as 155 two-line bands. With bgShift 50 and i 0 the
				// band colour is 92, 154, 200; with i 154 it is 246, 205, 230.
				for (int i = 0; i < 155; i++) {
					colorR = (100 + i) - (bgShift / 6);
					colorG = (170 + i / 3) - (bgShift / 3);
					colorB = (225 + i / 5) - (bgShift / 2);
					// The colour changes only if all three channels stay strictly between 0 and
					// 255; otherwise the band reuses the previous colour, which avoids passing an
					// out-of-range value to setColor.
					if (colorR > 0 && colorR < 255 && colorG > 0 && colorG < 255 && colorB > 0 && colorB < 255) {
						g.setColor(colorR, colorG, colorB);
					}
					g.drawLine(0, (i * 2) - 1, screenWidth, (i * 2) - 1);
					g.drawLine(0, i * 2, screenWidth, (i * 2));
				}
				switch (stage) {
				case 1:
					for (int i = 0; i < 15; i++) {
						// Up to 15 background tiles, each one screen wide, are drawn only when
						// their left edge lies within one screen width of the view. Anchor 36 is
						// BOTTOM|LEFT, so each tile sits on top of the bottom panel.
						if ((0 + i * screenWidth - scrollX) >= -screenWidth && (0 + i * screenWidth - scrollX) <= screenWidth) {
							g.drawImage(skyTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							// The overlay tile is drawn on even frames only, so it blinks at half
							// the frame rate.
							if (frameCounter % 2 == 0)
								g.drawImage(overlayTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							g.drawImage(midTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
							// The line image sits at world x 860. The foul test and targetDistance
							// below use the same value, so all three must change together.
							g.drawImage(lineImage, 860 - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
							g.drawImage(lineImage, 860 - scrollX, game.screenHeight - bottomPanel.getHeight() - lineImage.getHeight() + 5, 36);
						}
					}
					// The landing ground starts at world x 880, just past the line.
					for (int i = 0; i < 10; i++) {
						if ((0 + i * screenWidth - scrollX + 880) >= -screenWidth && (0 + i * screenWidth - scrollX + 880) <= screenWidth) {
							g.drawImage(groundTile, 0 + i * screenWidth - scrollX + 880, game.screenHeight - bottomPanel.getHeight(), 36);
						}
					}
					// Nine distance banners are placed every 176 pixels. Each is labelled with
					// digit i + 1 followed by digit 0, drawn from dstDigits.
					for (int i = 0; i < 9; i++) {
						if ((0 + i * 176 - scrollX - 20 + 1056) >= -screenWidth && (0 + i * 176 - scrollX - 20 + 1056) <= screenWidth) {
							g.drawImage(dstBanner, 0 + i * 176 - scrollX - 20 + 1056, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight(), 36);
							g.drawImage(dstDigits[i + 1], 0 + i * 176 - scrollX + 10 - 20 + 1056, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
							g.drawImage(dstDigits[0], 0 + i * 176 - scrollX + 10 + 5 - 20 + 1056, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
						}
					}
					// Stage 1 flow: shotPhase 0 run-up, 1 release pose for one frame, 2 flight and
					// result, 4 foul.
					switch (shotPhase) {
					case 0:
						switch (phase) {
						case 0:case 1:
							// Anchor 20 is TOP|LEFT and 33 is BOTTOM|HCENTER. The body frame is
							// anchored at the player's feet, and the other parts are placed from
							// its size.
							g.drawImage(manFrames[8], playerX - manFrames[2].getWidth() / 2 - 1 + 22, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 36, 20);
							g.drawImage(manFrames[2], playerX, playerY, 33);
							g.drawImage(manFrames[6], playerX - manFrames[2].getWidth() / 2 - 1, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1, 20);
							g.drawImage(ballFrames[2], playerX - manFrames[2].getWidth() / 2 - 1 + 11 + 20, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 5 + 3, 17);
							g.drawImage(manFrames[10], playerX - manFrames[2].getWidth() / 2 - 1 + 11, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 5, 20);
							break;
						case 2:
							// frameIndex cycles 0 to 5, giving one run frame per paint.
							if (frameIndex < 5)
								frameIndex++;
							else
								frameIndex = 0;
							if (swingState == 0) {
								// Meter decay during the run: after five paints with no tap,
								// meterPower halves on each paint, and every third frame it also
								// loses 2. It never drops below 2. For example, 12 with no taps
								// goes 12, 6, 3, 2.
								if (powerTicks < 5) {
									powerTicks++;
								} else {
									meterPower = meterPower / 2;
									if (meterPower < 2)
										meterPower = 2;
								}
								if (frameCounter % 3 == 0) {
									if (meterPower > 2) {
										meterPower -= 2;
										if (meterPower < 2)
											meterPower = 2;
									}
								}
								// Once the runner passes world x 500, swingState 1 freezes the
								// power meter and shows the angle gauge. Holding key 0 then raises
								// the angle.
								if (playerX + manFrames[6].getWidth() >= 500 - scrollX) {
									swingState = 1;
								}
							}
							// The runner's screen x stays fixed while the world scrolls by
							// meterPower each paint. Reaching the line at world x 860 before
							// releasing is a foul.
							if (playerX >= 860 - scrollX) {
								shotPhase = 4;
							} else {
								if (meterPower < 2)
									meterPower = 2;
								// The scroll speed is never below 2, so the run always reaches the
								// line.
								scrollX = scrollX + meterPower;
							}
							switch (frameIndex) {
							case 0:
								g.drawImage(manFrames[9], playerX - manFrames[0].getWidth() / 2 + 18 + 22, playerY - 6 - manFrames[0].getHeight() - manFrames[6].getHeight() + 2 + 27, 20);
								g.drawImage(manFrames[0], playerX, playerY - 6, 33);
								g.drawImage(manFrames[6], playerX - manFrames[0].getWidth() / 2 + 18, playerY - 6 - manFrames[0].getHeight() - manFrames[6].getHeight() + 2, 20);
								g.drawImage(ballFrames[2], playerX - manFrames[0].getWidth() / 2 + 18 + 11 + 20, playerY - 6 - manFrames[0].getHeight() - manFrames[6].getHeight() + 2 + 5 + 3, 17);
								g.drawImage(manFrames[10], playerX - manFrames[0].getWidth() / 2 + 18 + 11, playerY - 6 - manFrames[0].getHeight() - manFrames[6].getHeight() + 2 + 5, 20);
								break;
							case 1:
								g.drawImage(manFrames[8], playerX - manFrames[1].getWidth() / 2 + 8 + 22, playerY - manFrames[1].getHeight() - manFrames[6].getHeight() + 2 + 36, 20);
								g.drawImage(manFrames[1], playerX, playerY, 33);
								g.drawImage(manFrames[6], playerX - manFrames[1].getWidth() / 2 + 8, playerY - manFrames[1].getHeight() - manFrames[6].getHeight() + 2, 20);
								g.drawImage(ballFrames[2], playerX - manFrames[1].getWidth() / 2 + 8 + 11 + 20, playerY - manFrames[1].getHeight() - manFrames[6].getHeight() + 2 + 5 + 3, 17);
								g.drawImage(manFrames[10], playerX - manFrames[1].getWidth() / 2 + 8 + 11, playerY - manFrames[1].getHeight() - manFrames[6].getHeight() + 2 + 5, 20);
								break;
							case 2:
								g.drawImage(manFrames[8], playerX - manFrames[2].getWidth() / 2 - 1 + 22, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 36, 20);
								g.drawImage(manFrames[2], playerX, playerY, 33);
								g.drawImage(manFrames[6], playerX - manFrames[2].getWidth() / 2 - 1, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1, 20);
								g.drawImage(ballFrames[2], playerX - manFrames[2].getWidth() / 2 - 1 + 11 + 20, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 5 + 3, 17);
								g.drawImage(manFrames[10], playerX - manFrames[2].getWidth() / 2 - 1 + 11, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 5, 20);
								break;
							case 3:
								g.drawImage(manFrames[7], playerX - manFrames[3].getWidth() / 2 + 14, playerY - 4 - manFrames[3].getHeight() - manFrames[6].getHeight() + 1 + 27, 20);
								g.drawImage(manFrames[3], playerX, playerY - 4, 33);
								g.drawImage(manFrames[6], playerX - manFrames[3].getWidth() / 2 + 14, playerY - 4 - manFrames[3].getHeight() - manFrames[6].getHeight() + 1, 20);
								g.drawImage(ballFrames[2], playerX - manFrames[3].getWidth() / 2 + 14 + 11 + 20, playerY - 4 - manFrames[3].getHeight() - manFrames[6].getHeight() + 1 + 5 + 3, 17);
								g.drawImage(manFrames[10], playerX - manFrames[3].getWidth() / 2 + 14 + 11, playerY - 4 - manFrames[3].getHeight() - manFrames[6].getHeight() + 1 + 5, 20);
								break;
							case 4:
								g.drawImage(manFrames[8], playerX - manFrames[4].getWidth() / 2 + 5 + 22, playerY - 2 - manFrames[4].getHeight() - manFrames[6].getHeight() + 1 + 36, 20);
								g.drawImage(manFrames[4], playerX, playerY - 2, 33);
								g.drawImage(manFrames[6], playerX - manFrames[4].getWidth() / 2 + 5, playerY - 2 - manFrames[4].getHeight() - manFrames[6].getHeight() + 1, 20);
								g.drawImage(ballFrames[2], playerX - manFrames[4].getWidth() / 2 + 5 + 11 + 20, playerY - 2 - manFrames[4].getHeight() - manFrames[6].getHeight() + 1 + 5 + 3, 17);
								g.drawImage(manFrames[10], playerX - manFrames[4].getWidth() / 2 + 5 + 11, playerY - 2 - manFrames[4].getHeight() - manFrames[6].getHeight() + 1 + 5, 20);
								break;
							case 5:
								g.drawImage(manFrames[8], playerX - manFrames[5].getWidth() / 2 - 1 + 22, playerY - manFrames[5].getHeight() - manFrames[6].getHeight() + 2 + 36, 20);
								g.drawImage(manFrames[5], playerX, playerY, 33);
								g.drawImage(manFrames[6], playerX - manFrames[5].getWidth() / 2 - 1, playerY - manFrames[5].getHeight() - manFrames[6].getHeight() + 2, 20);
								g.drawImage(ballFrames[2], playerX - manFrames[5].getWidth() / 2 - 1 + 11 + 20, playerY - manFrames[5].getHeight() - manFrames[6].getHeight() + 2 + 5 + 3, 17);
								g.drawImage(manFrames[10], playerX - manFrames[5].getWidth() / 2 - 1 + 11, playerY - manFrames[5].getHeight() - manFrames[6].getHeight() + 2 + 5, 20);
								break;
							}
							break;
						}
						break;
					case 1:
						// The release pose is drawn once. Then the line distance and the current
						// scroll are saved, because flight steps measure the scroll from
						// savedScroll.
						g.drawImage(manFrames[11], playerX, playerY, 33);
						g.drawImage(ballFrames[0], playerX - manFrames[11].getWidth() / 2, playerY - manFrames[11].getHeight() - 11, 17);
						// Pixel gap between the player and the line at the moment of release. It
						// is subtracted from the thrown distance in the result.
						targetDistance = Math.abs(playerX - (860 - scrollX));
						savedScroll = scrollX;
						shotPhase = 2;
						break;
					case 2:
						// Over 67 steps the scroll grows linearly to (shotPower + 60) * 17 pixels,
						// and the player image moves back by the same amount so it leaves the
						// view. With shotPower 25, the final offset is 1445 pixels.
						g.drawImage(manFrames[12], playerX - (((shotPower + 60) * 17 * animStep) / 67), playerY, 36);
						scrollX = savedScroll + (((shotPower + 60) * 17 * animStep) / 67);
						// The object stays at screen centre while the world scrolls. This table
						// gives its height for each pair of steps, rising to a peak at steps 31 to
						// 34 and then falling, and it changes ball frame as it goes.
						switch (animStep) {
						case 1:case 2:
							g.drawImage(ballFrames[0], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 5, 17);
							break;
						case 3:case 4:
							g.drawImage(ballFrames[0], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 10, 17);
							break;
						case 5:case 6:
							g.drawImage(ballFrames[0], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15, 17);
							break;
						case 7:case 8:
							g.drawImage(ballFrames[0], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 20, 17);
							break;
						case 9:case 10:
							g.drawImage(ballFrames[0], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 25, 17);
							break;
						case 11:case 12:
							g.drawImage(ballFrames[0], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 30, 17);
							break;
						case 13:case 14:
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 30, 17);
							break;
						case 15:case 16:
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 35, 17);
							break;
						case 17:case 18:
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 40, 17);
							break;
						case 19:case 20:
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 45, 17);
							break;
						case 21:case 22:
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 50, 17);
							break;
						case 23:case 24:
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 55, 17);
							break;
						case 25:case 26:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 55, 17);
							break;
						case 27:case 28:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 60, 17);
							break;
						case 29:case 30:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 60, 17);
							break;
						case 31:case 32:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 65, 17);
							break;
						case 33:case 34:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 65, 17);
							break;
						case 35:case 36:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 60, 17);
							break;
						case 37:case 38:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 55, 17);
							break;
						case 39:case 40:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 50, 17);
							break;
						case 41:case 42:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 45, 17);
							break;
						case 43:case 44:
							g.drawImage(ballFrames[2], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 - 25, 17);
							break;
						case 45:case 46:
							g.drawImage(ballFrames[3], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 - 25, 17);
							break;
						case 47:case 48:
							g.drawImage(ballFrames[3], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 - 20, 17);
							break;
						case 49:case 50:
							g.drawImage(ballFrames[3], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 - 15, 17);
							break;
						case 51:case 52:
							g.drawImage(ballFrames[3], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 - 10, 17);
							break;
						case 53:case 54:
							g.drawImage(ballFrames[3], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 - 5, 17);
							break;
						case 55:case 56:
							g.drawImage(ballFrames[3], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15, 17);
							break;
						case 57:case 58:
							g.drawImage(ballFrames[4], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15, 17);
							break;
						case 59:case 60:
							g.drawImage(ballFrames[4], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 + 5, 17);
							break;
						case 61:case 62:
							g.drawImage(ballFrames[4], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 + 10, 17);
							break;
						case 63:case 64:
							g.drawImage(ballFrames[4], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 + 15, 17);
							break;
						case 65:case 66:
							g.drawImage(ballFrames[4], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 + 20, 17);
							break;
						case 67:
							g.drawImage(ballFrames[4], screenWidth / 2, playerY - manFrames[11].getHeight() - 11 - 15 + 25, 17);
							// On the final step a landing mark, ballFrames[5], is drawn below and
							// to the right of the object.
							g.drawImage(ballFrames[5], screenWidth / 2 - ballFrames[4].getWidth() / 2 + 96, playerY - manFrames[11].getHeight() - 11 - 15 + 25 + 68, 20);
							break;
						}
						// After step 67 the step counter stops, and the result is computed once,
						// guarded by resultShown.
						if (animStep < 67)
							animStep++;
						else {
							if (resultShown == 0) {
								// At 17 pixels per metre, with shotPower 25, targetDistance 100
								// and a ball 10 wide: |1445 - 100 + 5| + 34 = 1384 pixels. The
								// zero checks keep an earlier value once it has been set.
								if (shotDistance == 0)
									shotDistance = Math.abs((shotPower + 60) * 17 - targetDistance + ballFrames[4].getWidth() / 2) + 34;
								// 1384 / 17 gives 81 metres.
								if (pendingMetres == 0)
									pendingMetres = shotDistance / 17;
								// The centimetres are the pixel remainder plus a random 0 to 9, so
								// 1384 gives 7 plus the random part. Math.abs is needed because
								// nextInt() % 10 can be negative.
								if (pendingCentimetres == 0)
									pendingCentimetres = shotDistance - (shotDistance / 17) * 17 + Math.abs((random.nextInt()) % 10);
								markMetres[roundIndex] = pendingMetres;
								markCentimetres[roundIndex] = pendingCentimetres;
								resultShown = 1;
								// With resultShown set, OK now moves to state 100 for scoring.
								showPressOk = true;
							}
						}
						break;
					case 4:
						// A foul stores -1 in both parts. drawRoundScores shows the foul image
						// for that round, and state 100 adds nothing to the score. This case
						// repeats on every paint until OK is pressed.
						markMetres[roundIndex] = -1;
						markCentimetres[roundIndex] = -1;
						resultShown = 1;
						showPressOk = true;
						g.drawImage(manFrames[8], playerX - manFrames[2].getWidth() / 2 - 1 + 22, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 36, 20);
						g.drawImage(manFrames[2], playerX, playerY, 33);
						g.drawImage(manFrames[6], playerX - manFrames[2].getWidth() / 2 - 1, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1, 20);
						g.drawImage(ballFrames[2], playerX - manFrames[2].getWidth() / 2 - 1 + 11 + 20, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 5 - 3, 17);
						g.drawImage(manFrames[10], playerX - manFrames[2].getWidth() / 2 - 1 + 11, playerY - manFrames[2].getHeight() - manFrames[6].getHeight() + 1 + 5, 20);
						g.drawImage(failImage, screenWidth / 2, screenHeight / 2 - 40, 3);
						break;
					}
					break;
				// Stage 2 flow: the runner walks right on his own, the first key 0 press stops him
				// and starts the angle meter, and the second press releases. Then come a
				// wind-down, a setup frame, 34 flight steps and the result.
				case 2:
					for (int i = 0; i < 15; i++) {
						if ((0 + i * screenWidth - scrollX) >= -screenWidth && (0 + i * screenWidth - scrollX) <= screenWidth) {
							g.drawImage(skyTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							if (frameCounter % 2 == 0)
								g.drawImage(overlayTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							g.drawImage(midTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
							g.drawImage(groundTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
						}
					}
					// layerC and layerA are drawn behind the player, and layerB is drawn after him
					// so it appears in front.
					g.drawImage(layerC, 0 - scrollX, 292, 20);
					g.drawImage(layerA, 0 - scrollX, 222, 20);
					for (int i = 0; i < 9; i++) {
						// The banners use the same 176-pixel spacing as stage 1, but are offset to
						// start after the line at world x 83.
						if ((0 + i * 176 - scrollX + 73) >= -screenWidth && (0 + i * 176 - scrollX + 73) <= screenWidth) {
							g.drawImage(dstBanner, 0 + i * 176 - scrollX + 83 + 176, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight(), 36);
							g.drawImage(dstDigits[i + 1], 0 + i * 176 - scrollX + 10 + 83 + 176, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
							g.drawImage(dstDigits[0], 0 + i * 176 - scrollX + 10 + 83 + 176 + 6, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
						}
					}
					switch (shotPhase) {
					case 0:
						switch (phase) {
						case 0:case 1:
							g.drawImage(manFrames[0], playerX, playerY, 33);
							break;
						case 2:
							switch (swingState) {
							case 0:
								// The run continues only while releaseFlag is 0. The first key 0
								// press sets it to 1 and swingState to 1, which stops both the run
								// and the meter decay.
								if (releaseFlag == 0) {
									if (powerTicks < 5) {
										powerTicks++;
									} else {
										meterPower = meterPower / 2;
										if (meterPower < 2)
											meterPower = 2;
									}
									if (frameCounter % 3 == 0) {
										if (meterPower > 2) {
											meterPower -= 2;
											if (meterPower < 2)
												meterPower = 2;
										}
									}
									// The runner advances one pixel per paint from x 30. Going
									// past x 55 without pressing key 0 is a foul.
									if (playerX <= 55)
										playerX++;
									else
										shotPhase = 4;
									if (frameIndex < 3)
										frameIndex++;
									else
										frameIndex = 0;
								}
								break;
							}
							g.drawImage(manFrames[frameIndex], playerX, playerY, 33);
							break;
						}
						break;
					case 1:
						// The run frame plays on until it wraps to 0, so the release starts from
						// frame 0.
						if (frameIndex > 0) {
							if (frameIndex < 3)
								frameIndex++;
							else
								frameIndex = 0;
						} else {
							shotPhase = 2;
						}
						g.drawImage(manFrames[frameIndex], playerX, playerY, 33);
						break;
					case 2:
						// scrollX is still 0 here because stage 2's run does not scroll, so the
						// gap is |playerX - 83|.
						g.drawImage(manFrames[4], playerX - scrollX, playerY, 33);
						g.drawImage(ballFrames[0], 130, 245, 33);
						targetDistance = Math.abs(playerX - (83 - scrollX));
						savedScroll = scrollX;
						shotPhase = 3;
						break;
					case 3:
						// Over 34 steps the scroll reaches (shotPower + 40) * 17 pixels.
						g.drawImage(manFrames[4], playerX - (((shotPower + 40) * 17 * animStep) / 34), playerY, 36);
						scrollX = savedScroll + (((shotPower + 40) * 17 * animStep) / 34);
						if (animStep < 34) {
							g.drawImage(ballFrames[0], 180, 190 - jumpOffset, 17);
							// jumpOffset starts at -40. It goes to 0 after step 8, to 6 after step
							// 14, to -14 after step 18 and to -89 after step 33, so the object's y
							// (190 minus the offset) rises, hangs briefly and falls.
							if (animStep >= 1 && animStep <= 8)
								jumpOffset += 5;
							else if (animStep >= 9 && animStep <= 14)
								jumpOffset++;
							else if (animStep >= 15 && animStep <= 18)
								jumpOffset -= 5;
							else if (animStep >= 19 && animStep <= 33)
								jumpOffset -= 5;
						} else {
							// Once the flight ends, ballFrames[1] is drawn at the landing spot.
							g.drawImage(ballFrames[0], 180, 190 - jumpOffset, 17);
							g.drawImage(ballFrames[1], 180 - ballFrames[0].getWidth() / 2 + 1, 190 - jumpOffset + 4, 20);
						}
						if (animStep < 34)
							animStep++;
						else {
							if (resultShown == 0) {
								if (shotDistance == 0)
									shotDistance = Math.abs((shotPower + 40) * 17 - targetDistance) + 85;
								if (pendingMetres == 0)
									pendingMetres = shotDistance / 17;
								if (pendingCentimetres == 0)
									pendingCentimetres = shotDistance - (shotDistance / 17) * 17 + Math.abs((random.nextInt()) % 10);
								markMetres[roundIndex] = pendingMetres;
								markCentimetres[roundIndex] = pendingCentimetres;
								resultShown = 1;
								showPressOk = true;
							}
						}
						break;
					case 4:
						markMetres[roundIndex] = -1;
						markCentimetres[roundIndex] = -1;
						resultShown = 1;
						showPressOk = true;
						g.drawImage(manFrames[0], playerX, playerY, 33);
						g.drawImage(failImage, screenWidth / 2, screenHeight / 2 - 40, 3);
						break;
					}
					// layerB is drawn after the player so it covers him.
					g.drawImage(layerB, 0 - scrollX, 227, 20);
					break;
				// Stage 3 flow: the same key 0 scheme as stage 2, with a run ending at x 65, a
				// wind-up of frames 1 to 4, and a 32-step flight followed by three settling
				// frames.
				case 3:
					for (int i = 0; i < 15; i++) {
						if ((0 + i * screenWidth - scrollX) >= -screenWidth && (0 + i * screenWidth - scrollX) <= screenWidth) {
							g.drawImage(skyTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							if (frameCounter % 2 == 0)
								g.drawImage(overlayTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							g.drawImage(midTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
							g.drawImage(groundTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
						}
					}
					for (int i = 0; i < 9; i++) {
						if ((0 + i * 176 - scrollX + 73) >= -screenWidth && (0 + i * 176 - scrollX + 73) <= screenWidth) {
							g.drawImage(dstBanner, 0 + i * 176 - scrollX + 83 + 176, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight(), 36);
							g.drawImage(dstDigits[i + 1], 0 + i * 176 - scrollX + 10 + 83 + 176, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
							g.drawImage(dstDigits[0], 0 + i * 176 - scrollX + 10 + 83 + 176 + 6, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
						}
					}
					g.drawImage(layerC, 0 - scrollX, 292, 20);
					g.drawImage(layerA, 0 - scrollX, 222, 20);
					switch (shotPhase) {
					case 0:
						switch (phase) {
						case 0:case 1:
							g.drawImage(manFrames[0], playerX, playerY, 33);
							// The thrown object is drawn as four link images (ballFrames[1]) and a
							// head (ballFrames[0]). Their positions are set by hand for each body
							// frame.
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31, playerY - manFrames[0].getHeight() + 46, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31, playerY - manFrames[0].getHeight() + 46 + 3, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31, playerY - manFrames[0].getHeight() + 46 + 6, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31, playerY - manFrames[0].getHeight() + 46 + 9, 20);
							g.drawImage(ballFrames[0], playerX - manFrames[0].getWidth() / 2 + 31 - 5, playerY - manFrames[0].getHeight() + 46 + 9 + 2, 20);
							break;
						case 2:
							switch (swingState) {
							case 0:
								if (releaseFlag == 0) {
									if (powerTicks < 5) {
										powerTicks++;
									} else {
										meterPower = meterPower / 2;
										if (meterPower < 2)
											meterPower = 2;
									}
									if (frameCounter % 3 == 0) {
										if (meterPower > 2) {
											meterPower -= 2;
											if (meterPower < 2)
												meterPower = 2;
										}
									}
									// The runner advances from x 35 and fouls past x 65. The run
									// frame cycles 0 to 2.
									if (playerX <= 65)
										playerX++;
									else
										shotPhase = 4;
									if (frameIndex < 2)
										frameIndex++;
									else
										frameIndex = 0;
								}
								break;
							}
							g.drawImage(manFrames[frameIndex], playerX, playerY, 33);
							// Frame 1 has no matching link drawing, so on that frame only the body
							// is shown.
							switch (frameIndex) {
							case 0:
								g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31, playerY - manFrames[0].getHeight() + 46, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31 + 3, playerY - manFrames[0].getHeight() + 46 + 1, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31 + 6, playerY - manFrames[0].getHeight() + 46 + 2, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 31 + 9, playerY - manFrames[0].getHeight() + 46 + 3, 20);
								g.drawImage(ballFrames[0], playerX - manFrames[0].getWidth() / 2 + 31 + 9 + 2, playerY - manFrames[0].getHeight() + 46 + 3, 20);
								break;
							case 2:
								g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 1, playerY - manFrames[2].getHeight() + 26, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 1 - 3, playerY - manFrames[2].getHeight() + 26 - 1, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 1 - 6, playerY - manFrames[2].getHeight() + 26 - 2, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 1 - 9, playerY - manFrames[2].getHeight() + 26 - 3, 20);
								g.drawImage(ballFrames[0], playerX - manFrames[2].getWidth() / 2 - 1 - 9 - 13, playerY - manFrames[2].getHeight() + 26 - 3 - 7, 20);
								break;
							case 3:
								g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 7, playerY - manFrames[3].getHeight() + 10, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 7 - 1, playerY - manFrames[3].getHeight() + 10 - 3, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 7 - 2, playerY - manFrames[3].getHeight() + 10 - 6, 20);
								g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 7 - 3, playerY - manFrames[3].getHeight() + 10 - 9, 20);
								g.drawImage(ballFrames[0], playerX - manFrames[3].getWidth() / 2 + 7 - 3 - 8, playerY - manFrames[3].getHeight() + 10 - 9 - 12, 20);
								break;
							}
							break;
						}
						break;
					case 1:
						// frameIndex counts up to 4 and then moves to setup. Frame 4 is the
						// release pose used in flight.
						if (frameIndex < 4)
							frameIndex++;
						else
							shotPhase = 2;
						g.drawImage(manFrames[frameIndex], playerX, playerY, 33);
						switch (frameIndex) {
						case 0:
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 24, playerY - manFrames[0].getHeight() + 36, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 24 + 3, playerY - manFrames[0].getHeight() + 36 + 1, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 24 + 6, playerY - manFrames[0].getHeight() + 36 + 2, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 24 + 9, playerY - manFrames[0].getHeight() + 36 + 3, 20);
							g.drawImage(ballFrames[0], playerX - manFrames[0].getWidth() / 2 + 24 + 12, playerY - manFrames[0].getHeight() + 36 + 1, 20);
							break;
						case 2:
							g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 2, playerY - manFrames[2].getHeight() + 22, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 2 - 3, playerY - manFrames[2].getHeight() + 22 - 1, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 2 - 6, playerY - manFrames[2].getHeight() + 22 - 2, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 2 - 9, playerY - manFrames[2].getHeight() + 22 - 3, 20);
							g.drawImage(ballFrames[0], playerX - manFrames[2].getWidth() / 2 - 2 - 9 - 10, playerY - manFrames[2].getHeight() + 14, 20);
							break;
						case 3:
							g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 4, playerY - manFrames[3].getHeight() + 8, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 4 - 1, playerY - manFrames[3].getHeight() + 8 - 3, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 4 - 2, playerY - manFrames[3].getHeight() + 8 - 6, 20);
							g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 4 - 3, playerY - manFrames[3].getHeight() + 8 - 9, 20);
							g.drawImage(ballFrames[0], playerX - manFrames[3].getWidth() / 2 - 4, playerY - manFrames[3].getHeight() - 11, 20);
							break;
						}
						break;
					case 2:
						g.drawImage(manFrames[4], playerX - scrollX, playerY, 33);
						g.drawImage(ballFrames[1], screenWidth / 2 - 9, playerY - manFrames[4].getHeight() + 5, 20);
						g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() + 4, 20);
						g.drawImage(ballFrames[1], screenWidth / 2 - 3, playerY - manFrames[4].getHeight() + 3, 20);
						g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() + 2, 20);
						g.drawImage(ballFrames[1], screenWidth / 2 + 3, playerY - manFrames[4].getHeight() + 1, 20);
						g.drawImage(ballFrames[1], screenWidth / 2 + 6, playerY - manFrames[4].getHeight(), 20);
						g.drawImage(ballFrames[0], screenWidth / 2 + 9, playerY - manFrames[4].getHeight() - 5, 20);
						targetDistance = Math.abs(playerX - (83 - scrollX));
						savedScroll = scrollX;
						shotPhase = 3;
						break;
					case 3:
						// Over 32 steps the scroll reaches (shotPower + 50) * 17 pixels.
						g.drawImage(manFrames[4], playerX - (((shotPower + 50) * 17 * animStep) / 32), playerY, 36);
						scrollX = savedScroll + (((shotPower + 50) * 17 * animStep) / 32);
						// The flight is split into four segments by animStep: 1 to 4, 5 to 10, 11
						// to 24 and 25 to 31. Each segment has its own offset, which grows by 5
						// per step.
						if (animStep >= 1 && animStep <= 4) {
							g.drawImage(ballFrames[1], screenWidth / 2 - 9, playerY - manFrames[4].getHeight() - dropOffsetA, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() - 1 - dropOffsetA, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 3, playerY - manFrames[4].getHeight() - 2 - dropOffsetA, 20);
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() - 3 - dropOffsetA, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 3, playerY - manFrames[4].getHeight() - 4 - dropOffsetA, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() - 5 - dropOffsetA, 20);
							g.drawImage(ballFrames[0], screenWidth / 2 + 9, playerY - manFrames[4].getHeight() - 10 - dropOffsetA, 20);
							dropOffsetA += 5;
						} else if (animStep >= 5 && animStep <= 10) {
							g.drawImage(ballFrames[1], screenWidth / 2 - 9, playerY - manFrames[4].getHeight() - 3 - 20 - dropOffsetB, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() - 4 - 20 - dropOffsetB, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 3, playerY - manFrames[4].getHeight() - 5 - 20 - dropOffsetB, 20);
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() - 6 - 20 - dropOffsetB, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 3, playerY - manFrames[4].getHeight() - 6 - 20 - dropOffsetB, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() - 6 - 20 - dropOffsetB, 20);
							g.drawImage(ballFrames[0], screenWidth / 2 + 9, playerY - manFrames[4].getHeight() - 10 - 20 - dropOffsetB, 20);
							dropOffsetB += 5;
						} else if (animStep >= 11 && animStep <= 24) {
							g.drawImage(ballFrames[1], screenWidth / 2 - 9, playerY - manFrames[4].getHeight() - 10 - 45 + dropOffsetC, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() - 10 - 45 + dropOffsetC, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 3, playerY - manFrames[4].getHeight() - 10 - 45 + dropOffsetC, 20);
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() - 9 - 45 + dropOffsetC, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 3, playerY - manFrames[4].getHeight() - 8 - 45 + dropOffsetC, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() - 7 - 45 + dropOffsetC, 20);
							g.drawImage(ballFrames[0], screenWidth / 2 + 9, playerY - manFrames[4].getHeight() - 10 - 45 + dropOffsetC, 20);
							// The increment is skipped on step 11, so the third segment starts
							// from its base shape before it moves.
							if (animStep > 11)
								dropOffsetC += 5;
						} else if (animStep >= 25 && animStep <= 31) {
							g.drawImage(ballFrames[1], screenWidth / 2 - 9, playerY - manFrames[4].getHeight() + 10 - 3 + dropOffsetD, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() + 10 - 2 + dropOffsetD, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 - 3, playerY - manFrames[4].getHeight() + 10 - 1 + dropOffsetD, 20);
							g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() + 10 + dropOffsetD, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 3, playerY - manFrames[4].getHeight() + 10 + 1 + dropOffsetD, 20);
							g.drawImage(ballFrames[1], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() + 10 + 2 + dropOffsetD, 20);
							g.drawImage(ballFrames[0], screenWidth / 2 + 9, playerY - manFrames[4].getHeight() + 10 + dropOffsetD, 20);
							dropOffsetD += 5;
						} else if (animStep == 32) {
							// At step 32 the object settles over three frames chosen by animSub.
							switch (animSub) {
							case 0:
								g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() + 47 + 6, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 4, playerY - manFrames[4].getHeight() + 47 + 5, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 2, playerY - manFrames[4].getHeight() + 47 + 5, 20);
								g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() + 47 + 6, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 + 2, playerY - manFrames[4].getHeight() + 47 + 4, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 + 4, playerY - manFrames[4].getHeight() + 47 + 5, 20);
								g.drawImage(ballFrames[0], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() + 47, 20);
								break;
							case 1:
								g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() + 47 + 3, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 4, playerY - manFrames[4].getHeight() + 47 + 1, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 2, playerY - manFrames[4].getHeight() + 47 - 1, 20);
								g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() + 47 - 2, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 + 2, playerY - manFrames[4].getHeight() + 47, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 + 4, playerY - manFrames[4].getHeight() + 47 + 2, 20);
								g.drawImage(ballFrames[0], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() + 47, 20);
								break;
							case 2:
								g.drawImage(ballFrames[2], screenWidth / 2 + 6 - 1, playerY - manFrames[4].getHeight() + 47 + 8, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 6, playerY - manFrames[4].getHeight() + 47 + 7, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 4, playerY - manFrames[4].getHeight() + 47 + 7, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 - 2, playerY - manFrames[4].getHeight() + 47 + 7, 20);
								g.drawImage(ballFrames[1], screenWidth / 2, playerY - manFrames[4].getHeight() + 47 + 7, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 + 2, playerY - manFrames[4].getHeight() + 47 + 6, 20);
								g.drawImage(ballFrames[1], screenWidth / 2 + 4, playerY - manFrames[4].getHeight() + 47 + 5, 20);
								g.drawImage(ballFrames[0], screenWidth / 2 + 6, playerY - manFrames[4].getHeight() + 47, 20);
								break;
							}
						}
						// The result is computed only after animStep reaches 32 and animSub
						// reaches 2, so the settling frames finish first.
						if (animStep < 32)
							animStep++;
						else if (animSub < 2)
							animSub++;
						else {
							if (resultShown == 0) {
								if (shotDistance == 0)
									shotDistance = Math.abs((shotPower + 50) * 17 - targetDistance) + 85;
								if (pendingMetres == 0)
									pendingMetres = shotDistance / 17;
								if (pendingCentimetres == 0)
									pendingCentimetres = shotDistance - (shotDistance / 17) * 17 + Math.abs((random.nextInt()) % 10);
								markMetres[roundIndex] = pendingMetres;
								markCentimetres[roundIndex] = pendingCentimetres;
								resultShown = 1;
								showPressOk = true;
							}
						}
						break;
					case 4:
						markMetres[roundIndex] = -1;
						markCentimetres[roundIndex] = -1;
						resultShown = 1;
						showPressOk = true;
						g.drawImage(manFrames[0], playerX, playerY, 33);
						g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 25, playerY - manFrames[0].getHeight() + 36, 20);
						g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 25 + 1, playerY - manFrames[0].getHeight() + 36 + 3, 20);
						g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 25 + 1, playerY - manFrames[0].getHeight() + 36 + 6, 20);
						g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 25 + 1, playerY - manFrames[0].getHeight() + 36 + 9, 20);
						g.drawImage(ballFrames[0], playerX - manFrames[0].getWidth() / 2 + 22, playerY - manFrames[0].getHeight() + 36 + 9 + 3, 20);
						g.drawImage(failImage, screenWidth / 2, screenHeight / 2 - 40, 3);
						break;
					}
					g.drawImage(layerB, 0 - scrollX, 227, 20);
					break;
				// Stage 4 flow: the same key 0 scheme as stages 2 and 3, with a run ending at x
				// 68, a wind-up through frame 6, and a 34-step flight with no base distance added.
				case 4:
					for (int i = 0; i < 15; i++) {
						if ((0 + i * screenWidth - scrollX) >= -screenWidth && (0 + i * screenWidth - scrollX) <= screenWidth) {
							g.drawImage(skyTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							if (frameCounter % 2 == 0)
								g.drawImage(overlayTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							g.drawImage(midTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
							g.drawImage(groundTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
						}
					}
					for (int i = 0; i < 9; i++) {
						if ((0 + i * 176 - scrollX + 73) >= -screenWidth && (0 + i * 176 - scrollX + 73) <= screenWidth) {
							g.drawImage(dstBanner, 0 + i * 176 - scrollX + 83 + 176, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight(), 36);
							g.drawImage(dstDigits[i + 1], 0 + i * 176 - scrollX + 10 + 83 + 176, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
							g.drawImage(dstDigits[0], 0 + i * 176 - scrollX + 10 + 83 + 176 + 6, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() - 3, 36);
						}
					}
					g.drawImage(layerC, 0 - scrollX, 292, 20);
					g.drawImage(layerA, 0 - scrollX, 222, 20);
					switch (shotPhase) {
					case 0:
						switch (phase) {
						case 0:case 1:
							g.drawImage(manFrames[0], playerX, playerY, 33);
							break;
						case 2:
							switch (swingState) {
							case 0:
								if (releaseFlag == 0) {
									if (powerTicks < 5) {
										powerTicks++;
									} else {
										meterPower = meterPower / 2;
										if (meterPower < 2)
											meterPower = 2;
									}
									if (frameCounter % 3 == 0) {
										if (meterPower > 2) {
											meterPower -= 2;
											if (meterPower < 2)
												meterPower = 2;
										}
									}
									// The runner advances from x 30 and fouls past x 68.
									if (playerX <= 68)
										playerX++;
									else
										shotPhase = 4;
									// The run frame changes only on even frames. After the first
									// change it alternates between 1 and 2.
									if (frameCounter % 2 == 0) {
										if (frameIndex < 2)
											frameIndex++;
										else
											frameIndex = 1;
									}
								}
								break;
							}
							switch (frameIndex) {
							case 0:
								g.drawImage(manFrames[1], playerX, playerY, 33);
								break;
							case 1:
								g.drawImage(manFrames[2], playerX, playerY, 33);
								break;
							case 2:
								// While the angle is being set, frame 2 is drawn 5 pixels higher
								// than during the run.
								switch (swingState) {
								case 0:
									g.drawImage(manFrames[3], playerX, playerY - 5, 33);
									break;
								case 1:
									g.drawImage(manFrames[3], playerX, playerY, 33);
									break;
								}
								break;
							}
							break;
						}
						break;
					case 1:
						// The wind-up plays frames up to 6 before setup. Frame 6 is also the pose
						// used in flight.
						if (frameIndex < 6)
							frameIndex++;
						else
							shotPhase = 2;
						g.drawImage(manFrames[frameIndex], playerX, playerY, 33);
						break;
					case 2:
						g.drawImage(manFrames[6], playerX - scrollX, playerY, 33);
						g.drawImage(ballFrames[0], playerX - scrollX + manFrames[6].getWidth() / 2, 235, 20);
						targetDistance = Math.abs(playerX - (83 - scrollX));
						savedScroll = scrollX;
						shotPhase = 3;
						break;
					case 3:
						// Over 34 steps the scroll reaches shotPower * 17 pixels, with no base
						// added to shotPower.
						scrollX = savedScroll + (((shotPower * 17 * animStep) / 34));
						g.drawImage(manFrames[6], playerX - ((shotPower * 17 * animStep) / 34), playerY, 33);
						if (animStep < 34) {
							g.drawImage(ballFrames[0], 88, 180 - jumpOffset, 17);
							// jumpOffset goes from -40 to 0 by step 8, to 5 by step 13, to -20 by
							// step 18 and to -95 by step 33. The object's y is 180 minus the
							// offset.
							if (animStep >= 1 && animStep <= 8)
								jumpOffset += 5;
							else if (animStep >= 9 && animStep <= 13)
								jumpOffset += 1;
							else if (animStep >= 14 && animStep <= 18)
								jumpOffset -= 5;
							else if (animStep >= 19 && animStep <= 33)
								jumpOffset -= 5;
						} else {
							g.drawImage(ballFrames[2], 89 - ballFrames[0].getWidth() / 2, 190 - jumpOffset + 11, 20);
							g.drawImage(ballFrames[0], 88, 190 - jumpOffset, 17);
						}
						if (animStep < 34)
							animStep++;
						else {
							if (resultShown == 0) {
								if (shotDistance == 0)
									shotDistance = Math.abs((shotPower * 17) - targetDistance) + 17;
								if (pendingMetres == 0)
									pendingMetres = shotDistance / 17;
								if (pendingCentimetres == 0)
									pendingCentimetres = shotDistance - (shotDistance / 17) * 17 + Math.abs((random.nextInt()) % 10);
								markMetres[roundIndex] = pendingMetres;
								markCentimetres[roundIndex] = pendingCentimetres;
								resultShown = 1;
								showPressOk = true;
							}
						}
						break;
					case 4:
						markMetres[roundIndex] = -1;
						markCentimetres[roundIndex] = -1;
						resultShown = 1;
						showPressOk = true;
						g.drawImage(manFrames[0], playerX, playerY, 33);
						g.drawImage(failImage, screenWidth / 2, screenHeight / 2 - 40, 3);
						break;
					}
					g.drawImage(layerB, 0 - scrollX, 227, 20);
					break;
				// Stage 5 flow: the world scrolls during the run, key 0 stops the rising angle
				// meter, and takeoff at world x 850 checks power and angle. A twelve-frame jump
				// then plays, and layerC is displaced if the attempt missed.
				case 5:
					for (int i = 0; i < 15; i++) {
						if ((0 + i * screenWidth - scrollX) >= -screenWidth && (0 + i * screenWidth - scrollX) <= screenWidth) {
							g.drawImage(skyTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							if (frameCounter % 2 == 0)
								g.drawImage(overlayTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight() - midTile.getHeight(), 36);
							g.drawImage(midTile, 0 + i * screenWidth - scrollX, game.screenHeight - bottomPanel.getHeight(), 36);
						}
					}
					// These pieces are placed at world x around 965, so they move with both
					// scrollX and scrollX2.
					g.drawImage(groundTile, 965 - scrollX - scrollX2 + 20, game.screenHeight - bottomPanel.getHeight(), 36);
					g.drawImage(layerA, 954 - scrollX - scrollX2 + 20, game.screenHeight - bottomPanel.getHeight() - groundTile.getHeight() + 13, 36);
					// bounceX and bounceY stay 0 on a clean attempt. After a miss they push layerC
					// aside and down.
					g.drawImage(layerC, 962 - scrollX + bounceX - scrollX2 + 20, 105 + bounceY + 20 + 50, 20);
					switch (shotPhase) {
					case 0:
						switch (phase) {
						case 0:case 1:
							// While standing, hjFrames[0] and ballFrames[0] are drawn above the
							// body frame at fixed offsets.
							g.drawImage(ballFrames[0], playerX - manFrames[2].getWidth() / 2 - 1 + 4,
									playerY - manFrames[2].getHeight() - hjFrames[0].getHeight() + 1 - 54, 20);
							g.drawImage(hjFrames[0], playerX - manFrames[2].getWidth() / 2 - 1,
									playerY - manFrames[2].getHeight() - hjFrames[0].getHeight() + 1, 20);
							g.drawImage(manFrames[2], playerX, playerY, 33);
							break;
						case 2:
							if (frameIndex < 5)
								frameIndex++;
							else
								frameIndex = 0;
							// Until world x 500 this behaves like stage 1's run, with the same
							// decay and floor of 2 for meterPower.
							if (swingState == 0) {
								if (powerTicks < 5) {
									powerTicks++;
								} else {
									meterPower = meterPower / 2;
									if (meterPower < 2)
										meterPower = 2;
								}
								if (frameCounter % 3 == 0) {
									if (meterPower > 2) {
										meterPower -= 2;
										if (meterPower < 2)
											meterPower = 2;
									}
								}
								// Passing world x 500 sets swingState 1 and releaseFlag 1
								// together, so the angle meter starts rising at once, 2 per paint
								// from 30. Key 0 sets releaseFlag back to 0 to stop it.
								if (playerX >= 500 - scrollX) {
									swingState = 1;
									releaseFlag = 1;
								}
								switch (frameIndex) {
								case 0:
									g.drawImage(ballFrames[0], playerX - manFrames[0].getWidth() / 2 + 18 + 4,
											playerY - 5 - manFrames[0].getHeight() - hjFrames[0].getHeight() + 1 - 54, 20);
									g.drawImage(hjFrames[0], playerX - manFrames[0].getWidth() / 2 + 18,
											playerY - 5 - manFrames[0].getHeight() - hjFrames[0].getHeight() + 1, 20);
									g.drawImage(manFrames[0], playerX, playerY - 5, 33);
									break;
								case 1:
									g.drawImage(ballFrames[0], playerX - manFrames[1].getWidth() / 2 + 8 + 4,
											playerY - manFrames[1].getHeight() - hjFrames[0].getHeight() + 1 - 51, 20);
									g.drawImage(hjFrames[0], playerX - manFrames[1].getWidth() / 2 + 8,
											playerY - manFrames[1].getHeight() - hjFrames[0].getHeight() + 1, 20);
									g.drawImage(manFrames[1], playerX, playerY, 33);
									break;
								case 2:
									g.drawImage(ballFrames[0], playerX - manFrames[2].getWidth() / 2 - 1 + 4,
											playerY - manFrames[2].getHeight() - hjFrames[0].getHeight() + 1 - 54, 20);
									g.drawImage(hjFrames[0], playerX - manFrames[2].getWidth() / 2 - 1,
											playerY - manFrames[2].getHeight() - hjFrames[0].getHeight() + 1, 20);
									g.drawImage(manFrames[2], playerX, playerY, 33);
									break;
								case 3:
									g.drawImage(ballFrames[0], playerX - manFrames[3].getWidth() / 2 + 15 + 4,
											playerY - 4 - manFrames[3].getHeight() - hjFrames[0].getHeight() + 1 - 54, 20);
									g.drawImage(hjFrames[0], playerX - manFrames[3].getWidth() / 2 + 15,
											playerY - 4 - manFrames[3].getHeight() - hjFrames[0].getHeight() + 1, 20);
									g.drawImage(manFrames[3], playerX, playerY - 4, 33);
									break;
								case 4:
									g.drawImage(ballFrames[0], playerX - manFrames[4].getWidth() / 2 + 6 + 4,
											playerY - 2 - manFrames[4].getHeight() - hjFrames[0].getHeight() + 1 - 54, 20);
									g.drawImage(hjFrames[0], playerX - manFrames[4].getWidth() / 2 + 6,
											playerY - 2 - manFrames[4].getHeight() - hjFrames[0].getHeight() + 1, 20);
									g.drawImage(manFrames[4], playerX, playerY - 2, 33);
									break;
								case 5:
									g.drawImage(ballFrames[0], playerX - manFrames[5].getWidth() / 2 - 1 + 4,
											playerY - manFrames[5].getHeight() - hjFrames[0].getHeight() - 54, 20);
									g.drawImage(hjFrames[0], playerX - manFrames[5].getWidth() / 2 - 1,
											playerY - manFrames[5].getHeight() - hjFrames[0].getHeight(), 20);
									g.drawImage(manFrames[5], playerX, playerY, 33);
									break;
								}
							} else {
								// After swingState 1, the second set of carried frames,
								// hjFrames[1] and ballFrames[1], is drawn with each body frame.
								switch (frameIndex) {
								case 0:
									g.drawImage(ballFrames[1], playerX - manFrames[0].getWidth() / 2 + 17 - 15,
											playerY - 5 - manFrames[0].getHeight() - hjFrames[1].getHeight() + 1 + 27, 20);
									g.drawImage(hjFrames[1], playerX - manFrames[0].getWidth() / 2 + 17,
											playerY - 5 - manFrames[0].getHeight() - hjFrames[1].getHeight() + 1, 20);
									g.drawImage(manFrames[0], playerX, playerY - 5, 33);
									break;
								case 1:
									g.drawImage(ballFrames[1], playerX - manFrames[1].getWidth() / 2 + 7 - 15,
											playerY - manFrames[1].getHeight() - hjFrames[1].getHeight() + 1 + 27, 20);
									g.drawImage(hjFrames[1], playerX - manFrames[1].getWidth() / 2 + 7,
											playerY - manFrames[1].getHeight() - hjFrames[1].getHeight() + 1, 20);
									g.drawImage(manFrames[1], playerX, playerY, 33);
									break;
								case 2:
									g.drawImage(ballFrames[1], playerX - manFrames[2].getWidth() / 2 - 2 - 15,
											playerY - manFrames[2].getHeight() - hjFrames[1].getHeight() + 1 + 27, 20);
									g.drawImage(hjFrames[1], playerX - manFrames[2].getWidth() / 2 - 2,
											playerY - manFrames[2].getHeight() - hjFrames[1].getHeight() + 1, 20);
									g.drawImage(manFrames[2], playerX, playerY, 33);
									break;
								case 3:
									g.drawImage(ballFrames[1], playerX - manFrames[3].getWidth() / 2 + 14 - 15,
											playerY - 4 - manFrames[3].getHeight() - hjFrames[1].getHeight() + 1 + 27, 20);
									g.drawImage(hjFrames[1], playerX - manFrames[3].getWidth() / 2 + 14,
											playerY - 4 - manFrames[3].getHeight() - hjFrames[1].getHeight() + 1, 20);
									g.drawImage(manFrames[3], playerX, playerY - 4, 33);
									break;
								case 4:
									g.drawImage(ballFrames[1], playerX - manFrames[4].getWidth() / 2 + 5 - 15,
											playerY - 2 - manFrames[4].getHeight() - hjFrames[1].getHeight() + 27, 20);
									g.drawImage(hjFrames[1], playerX - manFrames[4].getWidth() / 2 + 5,
											playerY - 2 - manFrames[4].getHeight() - hjFrames[1].getHeight(), 20);
									g.drawImage(manFrames[4], playerX, playerY - 2, 33);
									break;
								case 5:
									g.drawImage(ballFrames[1], playerX - manFrames[5].getWidth() / 2 - 1 - 15,
											playerY - manFrames[5].getHeight() - hjFrames[1].getHeight() + 27, 20);
									g.drawImage(hjFrames[1], playerX - manFrames[5].getWidth() / 2 - 1,
											playerY - manFrames[5].getHeight() - hjFrames[1].getHeight(), 20);
									g.drawImage(manFrames[5], playerX, playerY, 33);
									break;
								}
							}
							// The run ends at world x 850, which with playerX 30 means scrollX of
							// 820 or more.
							if (playerX >= 850 - scrollX) {
								shotPhase = 1;
							} else {
								if (meterPower < 2)
									meterPower = 2;
								scrollX = scrollX + meterPower;
							}
							break;
						}
						break;
					case 1:
						// Each round tightens the test: round 0 needs power of 8 or more and an
						// angle within 10 of 50, round 1 needs 10 and within 6, round 2 needs 12
						// and within 2. Since meterPos moves in steps of 2 from 30, round 2 needs
						// it stopped at exactly 50.
						switch (roundIndex) {
						case 0:
							if (meterPower >= 8) {
								if (Math.abs((meterPos - 50)) <= 10)
									hitFlag = 1;
							}
							break;
						case 1:
							if (meterPower >= 10) {
								if (Math.abs((meterPos - 50)) <= 6)
									hitFlag = 1;
							}
							break;
						case 2:
							if (meterPower >= 12) {
								if (Math.abs((meterPos - 50)) <= 2)
									hitFlag = 1;
							}
							break;
						}
						// The takeoff pose is drawn once. Then the jump starts from frame 0 with
						// swingState 2.
						g.drawImage(ballFrames[2], playerX - hjFrames[2].getWidth() / 2, playerY - 2 - hjFrames[2].getHeight() - 2, 20);
						g.drawImage(hjFrames[2], playerX, playerY - 2, 33);
						frameIndex = 0;
						swingState = 2;
						shotPhase = 2;
						break;
					case 2:
						// The jump is drawn as a fixed sequence of hjFrames placed further right
						// frame by frame, relative to scrollX2.
						switch (frameIndex) {
						case 0:
							g.drawImage(ballFrames[3], playerX - hjFrames[2].getWidth() / 2 - scrollX2 + 85 - 6, 207, 20);
							g.drawImage(hjFrames[3], playerX - hjFrames[2].getWidth() / 2 + 85 - scrollX2, 208, 20);
							break;
						case 1:
							g.drawImage(ballFrames[3], playerX - hjFrames[2].getWidth() / 2 - scrollX2 + 85 - 6, 207, 20);
							g.drawImage(hjFrames[3], playerX - hjFrames[2].getWidth() / 2 + 85 - scrollX2, 208, 20);
							break;
						case 2:
							g.drawImage(ballFrames[4], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2, 174, 20);
							g.drawImage(hjFrames[4], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2, 110, 20);
							break;
						case 3:
							g.drawImage(ballFrames[4], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2, 174, 20);
							g.drawImage(hjFrames[4], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2, 130, 20);
							break;
						case 4:
							g.drawImage(ballFrames[5], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2 + 20, 174, 20);
							g.drawImage(hjFrames[5], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2 + 55, 140, 20);
							break;
						case 5:
							g.drawImage(hjFrames[6], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21, 155, 20);
							break;
						case 6:
							g.drawImage(hjFrames[7], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21 + 12, 165, 20);
							break;
						case 7:
							g.drawImage(hjFrames[9], playerX - hjFrames[2].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21 + 12 + 10, 220, 20);
							break;
						case 8:
							g.drawImage(hjFrames[10], playerX - hjFrames[2].getWidth() / 2 + hjFrames[9].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21 + 12 + 10, 265, 17);
							break;
						case 9:
							g.drawImage(hjFrames[8], playerX - hjFrames[2].getWidth() / 2 + hjFrames[9].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21 + 12 + 10, 205, 17);
							break;
						case 10:
							g.drawImage(hjFrames[9], playerX - hjFrames[2].getWidth() / 2 + hjFrames[9].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21 + 12 + 10, 230, 17);
							break;
						case 11:
							g.drawImage(hjFrames[10], playerX - hjFrames[2].getWidth() / 2 + hjFrames[9].getWidth() / 2 + 85 + 27 - scrollX2 + 55 + 21 + 12 + 10, 265, 17);
							break;
						}
						// A frame advances only on even frames, so the eleven steps take about 22
						// paints.
						if (frameIndex < 11) {
							if (frameCounter % 2 == 0) {
								switch (frameIndex) {
								case 0:
									// scrollX2 grows by 44, then 22 and 22, a total of 88, which
									// shifts the bar pieces left to follow the jump.
									scrollX2 += 44;
									break;
								case 2:case 4:
									scrollX2 += 22;
									break;
								case 6:
									// On a miss, frames 6 to 8 move layerC 3 right and 32 down
									// each, and frames 9 and 10 move it up 40 and back down 40,
									// for a net shift of 9 right and 96 down.
									if (hitFlag == 0) {
										bounceX += 3;
										bounceY += 32;
									}
									break;
								case 7:
									if (hitFlag == 0) {
										bounceX += 3;
										bounceY += 32;
									}
									break;
								case 8:
									if (hitFlag == 0) {
										bounceX += 3;
										bounceY += 32;
									}
									break;
								case 9:
									if (hitFlag == 0) {
										bounceY -= 40;
									}
									break;
								case 10:
									if (hitFlag == 0) {
										bounceY += 40;
									}
									break;
								}
								frameIndex++;
							}
						} else {
							// This branch runs on every paint once the jump ends, until OK moves
							// to state 100.
							resultShown = 1;
							showPressOk = true;
							// A miss replaces the preset mark with a foul. A clear keeps the
							// preset mark that state 22 stored for this round.
							if (hitFlag == 0) {
								markMetres[roundIndex] = -1;
								markCentimetres[roundIndex] = -1;
							} else {
								// subRound is raised toward a cap set by the round: 1 in round 0,
								// 2 in round 1 and 3 in round 2. State 22 reads it to pick the
								// next round's preset mark.
								switch (roundIndex) {
								case 0:
									if (subRound == 0)
										subRound = 1;
									break;
								case 1:
									if (subRound == 0)
										subRound = 1;
									else if (subRound == 1)
										subRound = 2;
									break;
								case 2:
									if (subRound == 0)
										subRound = 1;
									else if (subRound == 1)
										subRound = 2;
									else if (subRound == 2)
										subRound = 3;
									break;
								}
							}
						}
						break;
					}
					g.drawImage(layerB, 1000 - scrollX - scrollX2 + 20, game.screenHeight - bottomPanel.getHeight(), 36);
					break;
				}
				// The HUD is drawn over every stage: top panel, angle gauge, power bar, round
				// marks, total score and the current result.
				g.drawImage(topPanel, 0, 0, 20);
				if (swingState == 1) {
					g.drawImage(angleGauge, 105, 34, 20);
					if (shotPhase == 0) {
						// This is the only place meterPos rises, by 2 per paint up to 70, while
						// the gauge shows, the attempt is in its run-up and releaseFlag is 1.
						if (releaseFlag == 1) {
							if (meterPos < 70)
								meterPos += 2;
						}
					}
					drawAngle(g);
				}
				g.drawImage(bottomPanel, 0, screenHeight, 36);
				// The clip shows only meterPower / 15 of the power bar. With a bar 90 wide and
				// meterPower 5, 30 pixels show. The clip is then reset to the full screen so later
				// drawing is not cut off.
				g.setClip(87, 344, meterPower * powerBar.getWidth() / 15, 7);
				g.drawImage(powerBar, 87, 344, 20);
				g.setClip(0, 0, screenWidth, screenHeight);
				drawRoundScores(g);
				drawScore(g);
				// Once the mark is final it is also shown in the bottom panel, with fouls shown as
				// no digits.
				if (resultShown == 1)
					drawScores(g, markMetres[roundIndex], markCentimetres[roundIndex]);
				// In phase 0 a bordered box shows the event name, taken from the menu list by
				// stage - 1, over the scene.
				if (phase == 0) {
					g.setColor(0xffffff);
					g.fillRect((game.screenWidth / 2 - 67), (game.screenHeight / 2 - 24), 134, 48);
					g.setColor(0x000000);
					g.fillRect((game.screenWidth / 2 - 64), (game.screenHeight / 2 - 21), 128, 42);
					game.normalFont.drawText(g, game.menuScreen.eventNames[stage-1], (game.screenWidth / 2), (game.screenHeight / 2) - 10, textAnchor);
					game.normalFont.drawText(g, "Press OK", (game.screenWidth / 2), (game.screenHeight / 2) + 10, textAnchor);
				}
				break;
			// Loads the HUD and stage images in a single paint, then switches to play on the next
			// one. Nothing but black and the keypad is drawn on this frame.
			case 22:
				try {
					scoreDigits = new Image[10];
					bigDigits = new Image[10];
					for (int i = 0; i < scoreDigits.length; i++) {
						scoreDigits[i] = Image.createImage("/s" + i + ".png");
						bigDigits[i] = Image.createImage("/b" + i + ".png");
					}
					dotImage = Image.createImage("/dot.png");
					degreeImage = Image.createImage("/degree.png");
					foulImage = Image.createImage("/sfoul.png");
					lineImage = Image.createImage("/line.png");
					failImage = Image.createImage("/dg4.png");
					skyTile = Image.createImage("/bg11.png");
					midTile = Image.createImage("/bg12.png");
					overlayTile = Image.createImage("/bg13.png");
					angleGauge = Image.createImage("/pangle.png");
					topPanel = Image.createImage("/tpanel.png");
					powerBar = Image.createImage("/sbar.png");
					// Same per-stage sets as loadStageImages. Stage 5 also stores the round's
					// preset mark here before play starts.
					switch (stage) {
					case 1:
						dstBanner = Image.createImage("/bdst.png");
						dstDigits = new Image[10];
						for (int i = 0; i < dstDigits.length; i++) {
							dstDigits[i] = Image.createImage("/sdst" + i + ".png");
						}
						bottomPanel = Image.createImage("/bpanel1.png");
						groundTile = Image.createImage("/bg14.png");
						manFrames = new Image[13];
						ballFrames = new Image[6];
						for (int i = 0; i < manFrames.length; i++) {
							manFrames[i] = Image.createImage("/man1" + i + ".png");
						}
						for (int i = 0; i < ballFrames.length; i++) {
							ballFrames[i] = Image.createImage("/ball1" + i + ".png");
						}
						break;
					case 2:
						dstBanner = Image.createImage("/bdst.png");
						dstDigits = new Image[10];
						for (int i = 0; i < dstDigits.length; i++) {
							dstDigits[i] = Image.createImage("/sdst" + i + ".png");
						}
						manFrames = new Image[5];
						ballFrames = new Image[2];
						for (int i = 0; i < manFrames.length; i++) {
							manFrames[i] = Image.createImage("/man2" + i + ".png");
						}
						bottomPanel = Image.createImage("/bpanel1.png");
						groundTile = Image.createImage("/bg14.png");
						layerA = Image.createImage("/bg5.png");
						layerB = Image.createImage("/bg6.png");
						layerC = Image.createImage("/bg21.png");
						for (int i = 0; i < ballFrames.length; i++) {
							ballFrames[i] = Image.createImage("/ball2" + i + ".png");
						}
						break;
					case 3:
						dstBanner = Image.createImage("/bdst.png");
						dstDigits = new Image[10];
						for (int i = 0; i < dstDigits.length; i++) {
							dstDigits[i] = Image.createImage("/sdst" + i + ".png");
						}
						bottomPanel = Image.createImage("/bpanel1.png");
						groundTile = Image.createImage("/bg14.png");
						layerA = Image.createImage("/bg5.png");
						layerB = Image.createImage("/bg6.png");
						layerC = Image.createImage("/bg21.png");
						manFrames = new Image[5];
						ballFrames = new Image[3];
						for (int i = 0; i < manFrames.length; i++) {
							manFrames[i] = Image.createImage("/man3" + i + ".png");
						}
						for (int i = 0; i < ballFrames.length; i++) {
							ballFrames[i] = Image.createImage("/ball3" + i + ".png");
						}
						break;
					case 4:
						dstBanner = Image.createImage("/bdst.png");
						dstDigits = new Image[10];
						for (int i = 0; i < dstDigits.length; i++) {
							dstDigits[i] = Image.createImage("/sdst" + i + ".png");
						}
						bottomPanel = Image.createImage("/bpanel1.png");
						groundTile = Image.createImage("/bg14.png");
						layerA = Image.createImage("/bg5.png");
						layerB = Image.createImage("/bg6.png");
						layerC = Image.createImage("/bg21.png");
						manFrames = new Image[7];
						ballFrames = new Image[3];
						for (int i = 0; i < manFrames.length; i++) {
							manFrames[i] = Image.createImage("/man4" + i + ".png");
						}
						for (int i = 0; i < ballFrames.length; i++) {
							ballFrames[i] = Image.createImage("/ball3" + i + ".png");
						}
						break;
					case 5:
						bottomPanel = Image.createImage("/bpanel2.png");
						groundTile = Image.createImage("/hjj1.png");
						layerA = Image.createImage("/hjj2.png");
						layerB = Image.createImage("/hjj3.png");
						layerC = Image.createImage("/hjj4.png");
						manFrames = new Image[6];
						ballFrames = new Image[6];
						hjFrames = new Image[11];
						for (int i = 0; i < manFrames.length; i++) {
							manFrames[i] = Image.createImage("/man1" + i + ".png");
						}
						for (int i = 0; i < ballFrames.length; i++) {
							ballFrames[i] = Image.createImage("/ball4" + i + ".png");
						}
						for (int i = 0; i < hjFrames.length; i++) {
							hjFrames[i] = Image.createImage("/hj" + i + ".png");
						}
						// The stage 5 preset marks depend on roundIndex and on how many earlier
						// heights were cleared (subRound). They are stored as metres and centimetres
						// for drawRoundScores. Each clear raises the next round's preset mark one
						// step, and a subRound of 3 leaves the entry untouched.
						switch (roundIndex) {
						case 0:
							markMetres[0] = 5;
							markCentimetres[0] = 85;
							break;
						case 1:
							if (subRound == 0) {
								markMetres[1] = 5;
								markCentimetres[1] = 85;
							} else if (subRound == 1) {
								markMetres[1] = 6;
								markCentimetres[1] = 0;
							}
							break;
						case 2:
							if (subRound == 0) {
								markMetres[2] = 5;
								markCentimetres[2] = 85;
							} else if (subRound == 1) {
								markMetres[2] = 6;
								markCentimetres[2] = 0;
							} else if (subRound == 2) {
								markMetres[2] = 6;
								markCentimetres[2] = 15;
							}
							break;
						}
					}
				} catch (Exception e) {
					System.out.println("Error in image loading" + e);
				}
				// Play starts even if a load failed.
				state = 0;
				break;
			// Drops the gameplay images, loads the scorecard background into skyTile and adds the
			// round's mark to score, all in one paint.
			case 100:
				releaseImages();
				try {
					skyTile = Image.createImage("/menubg.png");
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (stage) {
				case 1:
					if (markMetres[roundIndex] >= 0) {
						// Only the part of the mark above the event's base counts toward the
						// score, at 100 points per whole unit plus the fraction. For example, 75
						// metres and 12 centimetres in stage 1 give (75-60)*100 + 12 = 1512. Fouls
						// (-1) and marks below the base add nothing.
						if (markMetres[roundIndex] - 60 >= 0)			
							score += (markMetres[roundIndex] - 60) * 100 + markCentimetres[roundIndex];
					}
					break;
				case 2:
					if (markMetres[roundIndex] >= 0) {
						if (markMetres[roundIndex] - 40 >= 0)			
							score += (markMetres[roundIndex] - 40) * 100 + markCentimetres[roundIndex];
					}
					break;
				
				case 3:
					if (markMetres[roundIndex] >= 0) {
						if (markMetres[roundIndex] - 50 >= 0)			
							score += (markMetres[roundIndex] - 50) * 100 + markCentimetres[roundIndex];
					}
					break;
				case 4:
					// Stage 4 adds the whole mark with no base: 24 metres and 11 centimetres add
					// 2411.
					if (markMetres[roundIndex] >= 0)			
						score += markMetres[roundIndex] * 100 + markCentimetres[roundIndex];
					break;
				case 5:
					// For stage 5 the test is > 0 rather than >= 0, so a mark of 0 metres also
					// adds nothing.
					if (markMetres[roundIndex] > 0)		
						score += markMetres[roundIndex] * 100 + markCentimetres[roundIndex];
					break;
				
				}
				// The prompt from play is cleared because the scorecard draws its own "Press OK".
				showPressOk = false;
				state = 101;
				break;
			case 101:
				g.drawImage(skyTile, 0, 0, 20);
				// In mode 1, the last round of stage 5 ends the series with a final-score screen;
				// every other round shows the event scorecard.
				if(mode==1 && roundIndex == 2 && stage == 5){
					   game.normalFont.drawText(g, "Game Over", (game.screenWidth / 2), 160, textAnchor);
					   game.normalFont.drawText(g, "Final Score:", (game.screenWidth / 2), 190, textAnchor);
					   game.normalFont.drawText(g, "" + score, (game.screenWidth / 2), 210, textAnchor);
					  } else {
				game.normalFont.drawText(g, "SCORECARD", (game.screenWidth / 2), 110, textAnchor);
				game.normalFont.drawText(g, game.menuScreen.eventNames[stage - 1], (screenWidth / 2), 140, textAnchor);
				game.normalFont.drawText(g, "Total Score:", (game.screenWidth / 2), 190, textAnchor);
				game.normalFont.drawText(g, "" + score, (game.screenWidth / 2), 220, textAnchor);
				  }
				game.normalFont.drawText(g, "Press OK", (game.screenWidth / 2), (game.screenHeight) - 40, textAnchor);
				break;
			// Moves to the next round, or in mode 1 the next stage, or back to the menu.
			case 222:
				// resetRound runs before roundIndex changes, and again after stage++, so the
				// player's start position matches the stage that is about to load.
				resetRound();
				if (roundIndex < 2) {
					roundIndex++;
					// Images are released here and reloaded in state 22 on the next paint.
					releaseImages();
					state = 22;
				} else {
					switch (mode) {
					case 0:
						returnToMenu();
						break;
					case 1:
						if (stage < 5) {
							stage++;
							releaseImages();
							// A new stage starts with cleared marks, roundIndex 0 and subRound 0,
							// while score carries over.
							resetRoundArrays();
							resetRound();
							state = 22;
						} else {
							returnToMenu();
						}
						break;
					}
				}
				break;
			}
			// Drawn after the state's own drawing so the prompt sits on top.
			if (showPressOk) {
				g.setColor(0xffffff);
				g.fillRect((game.screenWidth / 2 - 67), (game.screenHeight / 2 - 14 + 40), 134, 28);
				g.setColor(0x000000);
				g.fillRect((game.screenWidth / 2 - 64), (game.screenHeight / 2 - 11 + 40), 128, 22);
				game.normalFont.drawText(g, "Press OK", (game.screenWidth / 2), (game.screenHeight / 2) + 40, textAnchor);
			}
		} else {
			// While paused no state runs; only this bar and the keypad are drawn.
			g.setColor(0x666666);
			g.fillRect(0, (screenHeight / 2) - 10, screenWidth, 20);
			g.setColor(0x000000);
			game.normalFont.drawText(g, "PAUSED", (screenWidth / 2), (screenHeight / 2) - 6, 17);
		}
		// Draw the on-screen game-pad last so it sits on top of gameplay.
		g.setClip(0, 360, game.screenWidth, game.screenHeight);
		// The tile under a held touch is drawn with its pressed image; all others use their idle
		// images.
		for (int i = 0; i < keypadPressedImages.length; i++) {
			if (pointerDown && pressedKey == i) {
				g.drawImage(keypadPressedImages[i], keypadX[i], keypadY[i], 20);
			} else {
				g.drawImage(keypadIdleImages[i], keypadX[i], keypadY[i], 20);
			}
		}
	}

	// Maps a touch on the on-screen keypad to its key code. Tile 7 acts on press,
	// all other tiles act on release.
	public void pointerPressed(int x, int y) {
		// Touches are considered only when no tile is already held. The tiles are then tested in a
		// fixed order, and the first match sets the key code and the tile.
		if (HitArea.contains(x, y, 0, game.screenHeight, game.screenWidth, game.screenHeight) && !pointerDown) {
			if (HitArea.contains(x, y, keypadX[7], keypadY[7], keypadSize[7], 70)) {
				pressedKeyCode = KEY_NUM0; pointerDown = true; pressedKey = 7;
			} else if (HitArea.contains(x, y, keypadX[8], keypadY[8], keypadSize[8], 70)) {
				pressedKeyCode = KEY_NUM1; pointerDown = true; pressedKey = 8;
			} else if (HitArea.contains(x, y, keypadX[9], keypadY[9], keypadSize[9], 70)) {
				pressedKeyCode = KEY_NUM2; pointerDown = true; pressedKey = 9;
			} else if (HitArea.contains(x, y, keypadX[10], keypadY[10], keypadSize[10], 70)) {
				pressedKeyCode = KEY_NUM3; pointerDown = true; pressedKey = 10;
			} else if (HitArea.contains(x, y, keypadX[11], keypadY[11], keypadSize[11], 70)) {
				pressedKeyCode = KEY_NUM4; pointerDown = true; pressedKey = 11;
			} else if (HitArea.contains(x, y, keypadX[12], keypadY[12], keypadSize[12], 70)) {
				pressedKeyCode = KEY_NUM5; pointerDown = true; pressedKey = 12;
			} else if (HitArea.contains(x, y, keypadX[13], keypadY[13], keypadSize[13], 70)) {
				pressedKeyCode = KEY_NUM6; pointerDown = true; pressedKey = 13;
			} else if (HitArea.contains(x, y, keypadX[14], keypadY[14], keypadSize[14], 70)) {
				pressedKeyCode = KEY_NUM7; pointerDown = true; pressedKey = 14;
			} else if (HitArea.contains(x, y, keypadX[15], keypadY[15], keypadSize[15], 70)) {
				pressedKeyCode = KEY_NUM8; pointerDown = true; pressedKey = 15;
			} else if (HitArea.contains(x, y, keypadX[16], keypadY[16], keypadSize[16], 70)) {
				pressedKeyCode = KEY_NUM9; pointerDown = true; pressedKey = 16;
			} else if (HitArea.contains(x, y, keypadX[0], keypadY[0], keypadSize[0], 70)) {
				pressedKeyCode = KEY_STAR; pointerDown = true; pressedKey = 0;
			} else if (HitArea.contains(x, y, keypadX[2], keypadY[2], keypadSize[2], 70)) {
				pressedKeyCode = KEY_POUND; pointerDown = true; pressedKey = 2;
			} else if (HitArea.contains(x, y, keypadX[3], keypadY[3], keypadSize[3], 70)) {
				// The four tiles in the second row send the digit keys 4, 2, 8 and 6, and the wide
				// top-middle tile sends 5, so they act as direction and fire keys.
				pressedKeyCode = KEY_NUM4; pointerDown = true; pressedKey = 3;
			} else if (HitArea.contains(x, y, keypadX[4], keypadY[4], keypadSize[4], 70)) {
				pressedKeyCode = KEY_NUM2; pointerDown = true; pressedKey = 4;
			} else if (HitArea.contains(x, y, keypadX[5], keypadY[5], keypadSize[5], 70)) {
				pressedKeyCode = KEY_NUM8; pointerDown = true; pressedKey = 5;
			} else if (HitArea.contains(x, y, keypadX[6], keypadY[6], keypadSize[6], 70)) {
				pressedKeyCode = KEY_NUM6; pointerDown = true; pressedKey = 6;
			} else if (HitArea.contains(x, y, keypadX[1], keypadY[1], keypadSize[1], 70)) {
				pressedKeyCode = KEY_NUM5; pointerDown = true; pressedKey = 1;
			}
			// Tile 7 sends key 0 at press time because stage 1 sets the angle while key 0 is held
			// and releases it on key-up.
			if (pressedKey == 7) {
				keyPressed(pressedKeyCode);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		// Release sends the key code of the tile that was pressed, and nothing when no tile was.
		// Tile 7 gets only its release here, because its press was already sent.
		if (pointerDown) {
			pointerDown = false;
			if (pressedKey != 7) {
				keyPressed(pressedKeyCode);
			}
			// The key-up always follows, so release actions such as stage 1's shot and the
			// left/right taps fire when the touch ends.
			keyReleased(pressedKeyCode);
		}
	}

	/**
	 * Uses the device's game action when the key has one, otherwise the raw key code. Fire and 5
	 * return early, so they never reach the second switch.
	 */
	public void keyPressed(int k) {
		switch (getGameAction(k) != 0 ? getGameAction(k) : k) {
		case Canvas.FIRE:
		case KEY_NUM5:
			if (!paused) {
				switch (state) {
				case 0:
					switch (phase) {
					// The first OK closes the event title box. A left or right tap then starts the
					// run.
					case 0:
						phase = 1;
						break;
					case 2:
						// OK scores the round only after its mark is final.
						if (resultShown == 1)
							state = 100;
						break;
					}
					break;
				// OK on the scorecard moves to state 222, which advances.
				case 101:
					state = 222;
					break;
				default:
					break;
				}
			}
			return;
		}
		switch (k) {
		// The pause toggle works only during play, and repaints at once so the PAUSED bar appears
		// even while the game is halted.
		case -7:case KEY_POUND:
		case -22:case 22:
			if (state == 0) {
				paused = !paused;
				repaint();
				return;
			}
			break;
		case -6:case KEY_STAR:
		case -21:case 21:
			// The star key and the listed soft key codes leave to the menu during unpaused play.
			// screenState 15 tells the menu where the game was left.
			if (!paused) {
				if (state == 0) {
					MedalChase2.screenState = 15;
					showPressOk = false;
					game.display.setCurrent(game.menuScreen);
					return;
				}
			}
			break;
		// Key 0 handles the angle. In stage 1 a press starts the angle meter, in stages 2 to 4 two
		// presses start and then release it, and in stage 5 a press stops the meter.
		case KEY_NUM0:
			if (!paused) {
				switch (state) {
				case 0:
					switch (phase) {
					case 2:
						switch (stage) {
						case 1:
							switch (shotPhase) {
							case 0:
								// releaseFlag 1 lets paint raise meterPos until key 0 is released.
								if (swingState == 1 && releaseFlag == 0) {
									releaseFlag = 1;
								}
								break;
							}
							break;
						case 2:case 3:case 4:
							switch (shotPhase) {
							case 0:
								switch (swingState) {
								case 0:
									swingState = 1;
									releaseFlag = 1;
									break;
								case 1:
									// Power plus an angle term that peaks near 50. With meterPower
									// 15: meterPos 30 gives 15, 50 gives 25 and 70 gives 16.
									if (meterPos <= 50)
										shotPower = meterPower + ((meterPos / 2) - 15);
									else
										shotPower = meterPower + (36 - (meterPos / 2));
									swingState = 2;
									releaseFlag = 2;
									// shotPhase 1 starts the wind-up and then the flight in paint.
									shotPhase = 1;
									break;
								}
								break;
							}
							break;
						case 5:
							if (shotPhase == 0) {
								if (swingState == 1) {
									// Setting releaseFlag back to 0 stops meterPos where it is,
									// and takeoff then judges that value.
									if (releaseFlag == 1)
										releaseFlag = 0;
								}
							}
							break;
						}
						break;
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * Left and right tap releases start the run and build power. Key 0 release performs stage 1's
	 * shot.
	 */
	public void keyReleased(int k) {
		switch (getGameAction(k) != 0 ? getGameAction(k) : k) {
		case Canvas.RIGHT:
		case KEY_NUM6:
			if (!paused) {
				switch (state) {
				case 0:
					switch (phase) {
					// The first tap after the title starts the attempt with meterPower at 2.
					case 1:
						meterPower = 2;
						phase = 2;
						break;
					case 2:
						switch (shotPhase) {
						case 0:case 1:case 2:case 3:
							// Each tap release adds 1 power up to 15, and resets powerTicks so
							// decay waits five more paints. Taps have no effect once the angle
							// stage has started.
							if (swingState == 0) {
								powerTicks = 0;
								if (meterPower < 15) {
									meterPower++;
								}
							}
							break;
						}
						break;
					}
					break;
				}
			}
			return;
		case Canvas.LEFT:
		case KEY_NUM4:
			if (!paused) {
				switch (state) {
				case 0:
					switch (phase) {
					case 1:
						meterPower = 2;
						phase = 2;
						break;
					case 2:
						switch (shotPhase) {
						case 0:case 1:case 2:case 3:
							if (swingState == 0) {
								powerTicks = 0;
								if (meterPower < 15) {
									meterPower++;
								}
							}
							break;
						}
						break;
					}
					break;
				}
			}
			return;
		}
		switch (k) {
		case KEY_NUM0:
			if (!paused) {
				switch (state) {
				case 0:
					switch (phase) {
					case 2:
						switch (stage) {
						case 1:
							switch (shotPhase) {
							case 0:
								// The shot happens on key-up only if the press started the angle
								// meter, using the same angle formula as keyPressed.
								if (swingState == 1 && releaseFlag == 1) {
									if (meterPos <= 50)
										shotPower = meterPower + ((meterPos / 2) - 15);
									else
										shotPower = meterPower + (36 - (meterPos / 2));
									swingState = 2;
									releaseFlag = 2;
									shotPhase = 1;
								}
								break;
							}
							break;
						}
						break;
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * meterPos stays between 30 and 70, so two digits are drawn. For example 47 draws 4 then 7
	 * beside the degree image.
	 */
	private void drawAngle(Graphics g) {
		g.drawImage(degreeImage, 126, 45, 20);
		if (meterPos >= 0 && meterPos <= 9) {
			g.drawImage(bigDigits[0], 112, 52, 20);
			g.drawImage(bigDigits[meterPos], 120, 52, 20);
		} else if (meterPos >= 10 && meterPos <= 99) {
			g.drawImage(bigDigits[meterPos / 10], 112, 52, 20);
			g.drawImage(bigDigits[meterPos - (meterPos / 10) * 10], 120, 52, 20);
		}
	}

	/**
	 * Draws a mark as two metre digits, a dot and two centimetre digits. Values outside 0 to 99,
	 * including a foul's -1, draw nothing for that part.
	 */
	private void drawScores(Graphics g, int metres, int centimetres) {
		if (metres >= 0 && metres <= 9) {
			g.drawImage(dotImage, 300 + 13, 344 + 1, 20);
			g.drawImage(scoreDigits[0], 300, 344, 20);
			g.drawImage(scoreDigits[metres], 306, 344, 20);
		} else if (metres >= 10 && metres <= 99) {
			g.drawImage(dotImage, 300 + 13, 344 + 1, 20);
			g.drawImage(scoreDigits[metres / 10], 300, 344, 20);
			g.drawImage(scoreDigits[metres - (metres / 10) * 10], 306, 344, 20);
		}
		if (centimetres >= 0 && centimetres <= 9) {
			g.drawImage(scoreDigits[0], 318, 344, 20);
			g.drawImage(scoreDigits[centimetres], 324, 344, 20);
		} else if (centimetres >= 10 && centimetres <= 99) {
			g.drawImage(scoreDigits[centimetres / 10], 318, 344, 20);
			g.drawImage(scoreDigits[centimetres - (centimetres / 10) * 10], 324, 344, 20);
		}
	}

	/**
	 * Draws the three round marks in a column at x 247. Metres use the same two-digit layout as
	 * drawScores, and a zero mark shows as 00 and 00.
	 */
	private void drawRoundScores(Graphics g) {
		for (int i = 0; i < markMetres.length; i++) {
			// Each of the three round rows is 9 pixels high. A negative metres value shows the foul
			// image in place of the digits.
			if (markMetres[i] >= 0 && markMetres[i] <= 9) {
				g.drawImage(dotImage, 247 + 13, 5 + i * 9 + 1, 20);
				g.drawImage(scoreDigits[0], 247, 5 + i * 9, 20);
				g.drawImage(scoreDigits[markMetres[i]], 253, 5 + i * 9, 20);
			} else if (markMetres[i] >= 10 && markMetres[i] <= 99) {
				g.drawImage(dotImage, 247 + 13, 5 + i * 9 + 1, 20);
				g.drawImage(scoreDigits[markMetres[i] / 10], 247, 5 + i * 9, 20);
				g.drawImage(scoreDigits[markMetres[i] - (markMetres[i] / 10) * 10], 253, 5 + i * 9, 20);
			} else if (markMetres[i] < 0)
				g.drawImage(foulImage, 247, 5 + i * 9, 20);
			if (markCentimetres[i] >= 0 && markCentimetres[i] <= 9) {
				g.drawImage(scoreDigits[0], 247 + 18, 5 + i * 9, 20);
				g.drawImage(scoreDigits[markCentimetres[i]], 247 + 24, 5 + i * 9, 20);
			} else if (markCentimetres[i] >= 10 && markCentimetres[i] <= 99) {
				g.drawImage(scoreDigits[markCentimetres[i] / 10], 247 + 18, 5 + i * 9, 20);
				g.drawImage(scoreDigits[markCentimetres[i] - (markCentimetres[i] / 10) * 10], 247 + 24, 5 + i * 9, 20);
			}
		}
	}

	/**
	 * Draws score centred on x 66, with the digits taken from the right.
	 */
	private void drawScore(Graphics g) {
		int n, len, evenShift;
		n = score;
		evenShift = 0;
		// For 1512 the length is 4, so index starts at 2. The even-length shift of half a digit
		// width plus 1 moves the group left, and the digits 2, 1, 5, 1 are drawn at index 2, 1, 0
		// and -1.
		len = Integer.toString(n).length();
		int index = len / 2;
		if (len % 2 == 0) {
			evenShift = bigDigits[0].getWidth() / 2 + 1;
		}
		for (int i = 0; i < len; i++) {
			int digit = n - (n / 10) * 10;
			// Each digit steps one width plus 1 pixel to the left of the previous one.
			g.drawImage(bigDigits[digit], 66 + index * (bigDigits[0].getWidth() + 1) - evenShift, 19, 20);
			n = n / 10;
			index--;
		}
	}

	private void returnToMenu() {
		// screenState 16 tells the menu that the event or series has finished.
		MedalChase2.screenState = 16;
		game.display.setCurrent(game.menuScreen);
	}

	/**
	 * Prepares one attempt: start positions, meter values, flight counters and offsets. It leaves
	 * roundIndex, subRound, marks and score unchanged.
	 */
	public void resetRound() {
		frameCounter = 0;
		bgShift = 50;
		scrollX = 0;
		scrollX2 = 0;
		phase = 0;
		frameIndex = 0;
		releaseFlag = 0;
		pendingMetres = 0;
		hitFlag = 0;
		// The start position depends on stage, so stage must be set before this call.
		switch (stage) {
		case 1:
			playerX = screenWidth / 4;
			playerY = 305;
			break;
		case 2:
			playerX = 30;
			playerY = 300;
			break;
		case 3:
			playerX = 35;
			playerY = 300;
			break;
		case 4:
			playerX = 30;
			playerY = 300;
			break;
		case 5:
			playerX = 30;
			playerY = 325;
			break;
		}
		meterPower = 0;
		powerTicks = 0;
		pendingCentimetres = 0;
		resultShown = 0;
		shotPhase = 0;
		swingState = 0;
		// The angle meter starts at 30 and only moves in steps of 2 up to 70.
		meterPos = 30;
		shotPower = 0;
		shotDistance = 0;
		bounceY = 0;
		bounceX = 0;
		animStep = 1;
		animSub = 0;
		savedScroll = 0;
		// The flight tables in stages 2 and 4 assume this -40 start.
		jumpOffset = -40;
		dropOffsetA = 0;
		dropOffsetB = 0;
		dropOffsetC = 0;
		dropOffsetD = 0;
		for (int i = 0; i < tally.length; i++) {
			tally[i] = 0;
		}
	}

	/**
	 * Clears all three marks to 0 and restarts at round 0 with no stage 5 clears, ready for a new
	 * stage.
	 */
	void resetRoundArrays() {
		for (int i = 0; i < markMetres.length; i++) {
			markMetres[i] = 0;
			markCentimetres[i] = 0;
		}
		roundIndex = 0;
		subRound = 0;
	}
}
