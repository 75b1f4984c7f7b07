/*
 * Runs a brick-breaking game on its own thread. Once setView() has supplied the surface size,
 * run() loads fonts, bitmaps, sounds, level data and saved settings, then loops: updateGame()
 * advances the simulation, and doDraw() paints a frame while holding the SurfaceHolder lock that
 * doTouchEvent() also takes, so input and updates never overlap. One integer, state, picks the
 * screen (play, menus, level select, story cards, code entry, results), and touches, timers and
 * updateGame() move between them. Balls, blocks, bullets, explosions, power-ups and revivers live
 * in fixed arrays with live counters, which the remove helpers keep packed. UI requests, such as
 * showing ads, purchases, sign-in and scores, go out as Bundles through the Handler.
 */
package zentetra.dagazEhwas;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Random;

class GameThread extends Thread 
{
	/**
	 * Activity used to launch browser and store intents from updateGame(); setAct() replaces it
	 * only when given a non-null value.
	 */
	private dagazAct mAct;
	/**
	 * Read by the main-menu draw and touch code to pick the sign-in or sign-out picture and the
	 * login/logout request.
	 */
	public boolean signedIn;
	/**
	 * Every request to the UI side goes through this Handler as a Message whose Bundle carries a
	 * "viz" int, a "purchase" string and optional keys such as "gplus", "score", "achvm", "dash"
	 * and "feint".
	 */
	private Handler mHandle;
	/**
	 * Reused for every outgoing message; each send builds a fresh Bundle and assigns it here.
	 */
	private Bundle bund;
	private static Resources res;	
	private Vibrator v;
	/**
	 * Stamped on every touch; updateGame() treats 500 ms without a touch as the paddle standing
	 * still and switches to the idle animation.
	 */
	private static long timeSinceTouched;
	private Context mContext;
	/**
	 * Persistent string store; the whole settings array is written back on every change, so
	 * settings must hold the full current state before each saveSettings call.
	 */
	private saveSet setts;
	/**
	 * Maps the small sound numbers 1 to 22 used in sp.play calls to the sample ids that
	 * SoundPool.load returned in run().
	 */
	HashMap<Integer, Integer> hmap;

	/**
	 * Each object array pairs with a counter (numBalls, numBlocks, numBullets, numExp, numPowups,
	 * numRevivers); only indices 0 to count-1 are live, and the remove helpers shift later entries
	 * down to keep them packed.
	 */
	private ball[] balls;
	private block[] blocks;
	private bullet[] bullets;
	private explo[] explos;
	private powup[] powups;
	private reviver[] revivers;

	/** Indicate whether the surface has been created & is ready to draw */
	private static boolean initialized;
	/** Handle to the surface manager object we interact with */
	private static SurfaceHolder mSurfaceHolder;	
	/** Handles paused/resume */
	private static boolean paused;
	/** Handles game state */
	public static int state;
	/** The final pause time*/
	private static long pauseTime;
	
	/** The current width of the canvas */
	private static volatile int mCanvasWidth;
	/** The current height of the canvas */
	private static volatile int mCanvasHeight;
	/** Used to figure out elapsed time between frames */
	private static long mLastTime;
	private static int frameCount;
	private static int frames;
	/**
	 * Vertical offset added to every drawn Y and subtracted from every touch Y; equals adHeight
	 * when ads are shown, otherwise 0, so game coordinates always start at 0 below the ad strip.
	 */
	private static int yZ;
	/**
	 * The main loop in run() keeps going while this is true.
	 */
	public static boolean mRun;
	
	/**
	 * Digits typed on the code screen (state 19), at most five before it is cleared.
	 */
	private static String code;
	/**
	 * True while the gun paddle is active; bullets fire every 500 ms and the gun sprites 10 to 12
	 * are drawn.
	 */
	private static boolean gunpadd;
	
	/**
	 * Saved settings layout: index 2 sound, 3 vibration, 4 to 7 episode unlocks for
	 * episodeAvail[1..4], 8 ads, 9 to 158 per-level progress; all values are strings.
	 */
	private static String[] settings;
	private static Bitmap debugLogo;
	
	/**
	 * Speed scale rather than a real frame rate: movements are written per 1/50 s and multiplied
	 * by frameRate * delta, so at delta 1/30 a step of one unit becomes about 1.67 pixels.
	 */
	private static final int frameRate = 50;
	private static int SPEED;
	private static int Sleeper;
	
	public static boolean showAds;
	/**
	 * Pixel height of the ad strip, set by setAct() and used by setView() to shrink the play area.
	 */
	private static int adHeight;
	/**
	 * Play-area rectangle (0,0)-(mCanvasWidth,mCanvasHeight); full-screen pictures are mapped onto
	 * it and then shifted down by yZ.
	 */
	private static RectF adRect;
	
	/**
	 * When true, the next updateGame() sends one "restore" purchase request and clears it.
	 */
	private static boolean needRestoreTrans;
	/**
	 * Asks updateGame() to restart music on the game thread at the next update.
	 */
	private static boolean doRestartMusic;
	/**
	 * Splash picture shown in state 18, recycled when the player taps past it.
	 */
	private static Bitmap bf;
	/**
	 * In-play pause overlay; while set, run() keeps drawing but skips updateGame(), and
	 * menuPauseTime records when it began so menuUnpause() can shift the timers.
	 */
	private static boolean menuPause;
	private static long menuPauseTime;
	
	/** Pointer to the paint object */
	private static Paint paint;
	/**
	 * False while a finger is down during play and true after each ACTION_UP; the level-complete
	 * screen acts only when it is true.
	 */
	private static boolean newTouch;
	/** Pointer to the canvas object */
	private static Canvas c;
	private static String text;
	/**
	 * Shared random source behind getRandomInt(), seeded with the start time.
	 */
	private static Random randomizer;
	private static Message msg;
	
	/**
	 * Gems picked up in the current level; compared with numGemsPerLevel for the perfect-round
	 * bonus.
	 */
	private static int numGemsCol;
	private static int gemsCollected;
	private static int gemHeight;
	private static int gemWidth;
	/**
	 * Global level index 0 to 119; episode is curLevel / 30 and the in-episode number is curLevel
	 * - pageI * 30.
	 */
	private static int curLevel;
	/**
	 * Level on which a key was found; a finished secret level returns curLevel to it so play
	 * continues after that level.
	 */
	private static int saveLevel;
	/**
	 * Gems spawned in the current level, raised each time a broken block drops a gem.
	 */
	private static int numGemsPerLevel;
	/**
	 * Current episode, 0 to 3; selects graphics, music, story cards and the 30-level slice of
	 * levels.
	 */
	private static int pageI;
	
	
	/**
	 * Parsed level rows: levelDataB[level] holds the switch-group header followed by (kind,
	 * column, row) triples; levelSize gives how many values each row has.
	 */
	private static int[][] levelDataB;
	private static int[][] secretLevelData;
	private static int[] levelSize;
	private static int[] secretLevelSize;
	/**
	 * Per-level progress: 0 not finished, 1 finished, 2 finished with all gems, 3 all gems on a
	 * level whose number is a multiple of five; mirrored in settings[9 + level].
	 */
	private static int[] levels;
	private static int[] levelsCompleted;
	
	
	/**
	 * Play-area width used as the right wall for balls and gems.
	 */
	private static int width;
	/**
	 * Full surface height including the ad strip; used for the splash rectangle.
	 */
	private static int height;
	/**
	 * Height of the score strip at the top; balls and gems bounce off its lower edge.
	 */
	private static int topStripHeight;
	/**
	 * sliderY is the top of the bottom control strip; sliderWidth is half the slider knob width,
	 * used to centre the knob under the paddle.
	 */
	private static int sliderY;
	private static int sliderWidth;

	private static float musicVol;

	/**
	 * Text sizes picked in run() from the canvas width.
	 */
	private static int fntSizeLarge;
	private static int fntSizeMedium;
	private static int fntSizeSmall;
	private static int fntSizeTitle;
	
	
	private static RectF screenRect;
	/**
	 * Set by a tap on the level-complete screen and cleared at the end of every ACTION_UP; in play
	 * a finger lift releases held balls only while it is false.
	 */
	private static boolean waitTouch;
	/**
	 * Episode titles indexed by pageI, shown on the level-select screen.
	 */
	private static final String[] levelText = new String[]{
		"THE PIRATE'S VAULT",
		"ALIEN TOMBS",
		"ORB X",
		"BASE ESCAPE"
	};
	/**
	 * Ids sent as the "purchase" value when a locked episode is tapped, indexed by pageI.
	 */
	static final String[] episodeID = new String[]{
		"0001",
		"0002_alien_tombs",
		"0003_orb_x",
		"0004_base_escape"
	};
	/**
	 * Unlock flags; index 0 is always playable and indices 1 to 4 load from settings[4..7].
	 */
	private static boolean[] episodeAvail = new boolean[]{
		true,
		false,
		false,
		false,
		false,
	};
	
	/**
	 * Three-stream pool for effects; music is played separately through mp1.
	 */
	private static SoundPool sp;
	/**
	 * Current looping music player, or null; every path that stops music releases it and sets it
	 * to null so startMusic can recreate it.
	 */
	private MediaPlayer mp1;
	private static boolean soundOnOff;
	private static boolean vibOnOff;
	/**
	 * Set by restartMusic(); the next updateGame() creates and starts the track for the current
	 * screen, then clears it.
	 */
	private static boolean startMusic;

	/**
	 * ani1 is the ship fly-out at the end of a level; ani2 is the key/secret-door sequence. While
	 * either runs, guns, ball respawn and ball removal are suspended.
	 */
	private static boolean ani1;
	private static boolean ani2;
	/**
	 * Scale factors from the canvas to design sizes; aspRatLess, the smaller of the width and
	 * height ratios to 320x480, sizes most sprites and speeds.
	 */
	private static float aspRatCard;
	private static float aspRatHeight;
	private static float aspRatLess;
	private static float aspRatWidth;
	/**
	 * True during the black secret-door scene that follows the key fade.
	 */
	private static boolean backGroundBlack;
	private static long backGroundTimer;
	private static Bitmap background;
	/**
	 * Ball sprite size, taken from sprite 9.
	 */
	private static int ballHeight;
	private static int ballPlaceX;
	private static int ballRand;
	private static int ballType;
	private static int ballWidth;
	/**
	 * During the fly-out, balls are steered onto the ship and removed one at a time until none
	 * remain.
	 */
	private static boolean ballsCaught;
	private static boolean ballsTurned;
	private static int blockHeight;
	/**
	 * Images for non-zero block kinds, indexed by whatKind + blockColor; filled by ldGfxEpisode()
	 * for the current episode.
	 */
	private static Bitmap[] blockImage;
	private static int blockWidth;
	private static int bulHeight;
	private static long bulTimer;
	private static int bulWidth;
	/**
	 * Current story card or code-screen picture, drawn through scaler.
	 */
	private static Bitmap cards;
	/**
	 * Seconds taken by the last frame, capped at 1/30; all per-frame movement is scaled by it.
	 */
	private static double delta;
	/**
	 * Falling fragments of broken blocks: position, animation frame and frame timer in parallel
	 * arrays, numDis of them live.
	 */
	private static int[] disI;
	private static long[] disTimer;
	private static int[] disX;
	private static int[] disY;
	private static boolean discolor;
	private static boolean doChangeColor;
	/**
	 * Flags set by touch handlers; updateGame() launches the matching browser intent on the game
	 * thread and clears them.
	 */
	private static boolean doFace;
	/**
	 * Set when the main-menu "new game" pane opens episode select; an episode tap then starts at
	 * its first level instead of opening level select.
	 */
	private static boolean doNewGame;
	/**
	 * Set by a level-select tap; updateGame() starts level newGameNum only after the white flash
	 * frames have finished.
	 */
	private static boolean doNewGame2;
	/**
	 * Set by the main-menu draw while a pane blinks; updateGame() then toggles the blink and
	 * performs the pane's action after 500 ms.
	 */
	private static boolean doOptTouch;
	/**
	 * Set when the key is collected; the next level() call builds a secret level and clears it.
	 */
	private static boolean doSuperLevel;
	private static boolean doTwitter;
	/**
	 * Set when the ship has flown off the top, so the fly-out does not start again before the
	 * level-complete check.
	 */
	private static boolean endAniDone;
	/**
	 * Three-frame red overlay chain: each stage draws once and hands off to the next, giving
	 * alphas 100, 150, 50.
	 */
	private static boolean explodeScreen;
	private static boolean explodeScreen1;
	private static boolean explodeScreen2;
	/**
	 * Alpha of the fade overlays, raised by updateGame() each frame.
	 */
	private static int fade;
	/**
	 * fadeToBlack is the key-pickup fade to the secret-door scene; fadeToBlack2 is the light fade
	 * during the ship fly-out.
	 */
	private static boolean fadeToBlack;
	private static boolean fadeToBlack2;
	private static boolean feintInitd;
	/**
	 * Three-frame white overlay chain (alphas 100, 150, 50); explosion flags cancel it.
	 */
	private static boolean flashScreen;
	private static boolean flashScreen1;
	private static boolean flashScreen2;
	private static boolean flyShip;
	private static int gemFrI;
	/**
	 * Catch line: when true, the line under the paddle is drawn and gems stop at paddle height
	 * instead of falling past.
	 */
	private static boolean gemHold;
	private static long gemSprTimer;
	/**
	 * Level-complete gem tally: gemTallyI gems are shown so far, one added every 100 ms at random
	 * positions and gem types.
	 */
	private static int gemTallyI;
	private static long gemTallyTimer;
	private static int[] gemTallyType;
	private static int[] gemTallyX;
	private static int[] gemTallyY;
	/**
	 * Shared bitmap table: 0 slider knob, 1 bottom strip, 3 score strip, 4 menu back, 5 options, 6
	 * title, 7 pane light, 8 recap, 9 star, 10 bullet, 11-13 level boxes, 14-18 and 27 episode
	 * select, 19 catch line, 20 instructions, 22 off mark, 23 pause menu, 26 game over, 29 door,
	 * 30/31 sign-in.
	 */
	private static Bitmap[] gfx;
	/**
	 * Bullet X offsets from the paddle's left edge, 12% in from each end.
	 */
	private static int gunOffset1;
	private static int gunOffset2;
	private static int highestLevel;
	/**
	 * Catch power-up: balls that touch the paddle stick to it until the finger lifts.
	 */
	private static boolean holdem;
	/**
	 * Alternates each shot so bullets leave from the two gun offsets in turn.
	 */
	private static boolean leftRightGun;
	private static boolean leveled;
	public static boolean lockError;
	/**
	 * Paddle motion for sprite choice: 0 moving left, 1 moving right, 2 still.
	 */
	private static int movingLeftRightStill;
	private static int newGameNum;
	private static int numBalls;
	private static int numBlocks;
	/**
	 * Breakable blocks left; when it reaches 0 with no explosions or power-ups in flight, the
	 * level ends. moveBall() also stops moving balls once it is 0.
	 */
	private static int numBlocksToKill;
	private static int numBullets;
	private static int numDis;
	private static int numExp;
	private static int numPowups;
	private static int numRevivers;
	private static int numSecrets;
	/**
	 * Sprite slots 0 to 18 are loaded once in loadGFX(); slots 19 to 24 are episode-specific and
	 * reloaded by ldGfxEpisode().
	 */
	private static final int numSprites = 25;
	private static int oldPadX;
	/**
	 * Game-over screen needs two taps; the first only sets this.
	 */
	public static boolean oneMoreClick;
	/**
	 * Door opens 3 s into the secret-door scene; the paddle reaching it enters the secret level.
	 */
	private static boolean openDoor;
	/**
	 * A main-menu pane has been tapped and is blinking; further pane taps are ignored until it
	 * finishes.
	 */
	private static boolean optTouch;
	private static boolean optTouchFlip;
	private static long optTouchTimer;
	private static int optTouched;
	/**
	 * Paddle explosion animation in progress (sprite 17, frame pdI); afterwards a new held ball is
	 * placed.
	 */
	private static boolean padDestroy;
	private static int padFrI;
	private static int padHeight;
	/**
	 * 0 small, 1 normal, 2 large; padWidth holds the matching width from padWidth1, padWidth2 or
	 * padWidth3.
	 */
	private static int padSize;
	private static long padSprTimer;
	private static int padWidth;
	private static int padWidth1;
	private static int padWidth2;
	private static int padWidth3;
	private static int padX;
	private static int padY;
	private static int pdI;
	private static long pdTimer;
	/**
	 * Lives; reaching 0 sends the score and shows game over.
	 */
	private static int playerBalls;
	private static int pow8FrI;
	private static long pow8SprTimer;
	private static int powup8Height;
	private static int powup8Width;
	private static int powupHeight;
	private static Bitmap[] powupImage;
	private static int powupWidth;
	/**
	 * Key zoom animation: sAI frame, sATF frame count, sAZoom scale and sAFlip switching from
	 * growing to shrinking.
	 */
	private static boolean sAFlip;
	private static int sAI;
	private static int sATF;
	private static float sAZoom;
	/**
	 * Reused Matrix that maps full-screen pictures onto the play area; each loader resets it
	 * before setting it up.
	 */
	private static Matrix scaler;
	private static int score;
	/**
	 * Score at the start of the current level; the pause menu's restart returns the score to it.
	 */
	private static int scoreLevelStart;
	/**
	 * Runs the key zoom animation in doDraw().
	 */
	private static boolean secretAni;
	/**
	 * Index of a ball that fell below the paddle this frame, removed after the power-up pass; 520
	 * means none.
	 */
	private static int setRemove;
	/**
	 * Ship Y during the fly-out, starting at padY and moving up.
	 */
	private static int shipY;
	private static int slideButtonY;
	/**
	 * Sprite tables: frames per slot, frame size, frame count and milliseconds per frame.
	 */
	private static long[] sprFrameRate;
	private static Bitmap[][] sprFrames;
	private static int[] sprHeight;
	private static int[] sprIndex;
	private static final int sprMaxFrames = 18;
	private static int[] sprNumFrames;
	private static int[] sprWidth;
	/**
	 * Start time of the current story or instruction picture; each advances after 10 s (14 s for
	 * the first instruction picture) or on a tap.
	 */
	private static long storyTimer;
	private static int stripWordsY;
	/**
	 * While true, the last breakable block on every fifth level drops the key; losing any gem off
	 * the bottom clears it for the level.
	 */
	private static boolean superGem;
	/**
	 * superLevel is true while a secret level is played; superLeveled marks the level-complete
	 * screen as following a secret level.
	 */
	private static boolean superLevel;
	private static boolean superLeveled;
	/**
	 * Scratch Rect for text measurement, reused by every centred string.
	 */
	private static Rect tempBounder;
	private static long timeAdd;
	/**
	 * Gems collected across the current game, shown on the end screens.
	 */
	private static int totalGemsCol;
	private static Typeface typef;
	/**
	 * Set when the paddle reaches the open door; it forces the level-complete branch so the secret
	 * level starts from there.
	 */
	private static boolean wentThroughDoor;
	/**
	 * Non-switch blocks carry this value in switchI and unlinked blocks carry 1000 in switchedI,
	 * so neither can match a real block index.
	 */
	private final static int blockIdxOffset = 9000;							// add this so that index of moving block doesnt get confused with an actual index			
	
	
   /**
    * Creates the thread with the handler used to send messages to the UI.
    * @param handle
    */
	public GameThread(Handler handle)
	{		
		
		// get handles to some important objects
		mHandle = handle;		
		// Forces run() to go through the loading branch and starts the thread unpaused.
		initialized = false;
		paused = false;	
	}
	
	/**
	 * Stores the activity and ad-strip height; call it before setView(), which subtracts adHeight
	 * from the play area.
	 */
	public void setAct(dagazAct act, int aH) {
		if (act != null) mAct = act;
		adHeight = aH;
	}
	
	/**
	 * Records the surface and its size, loads or creates the saved settings and sizes the play
	 * area around the ad strip; run() waits until this has given a non-zero size.
	 */
	public void setView(SurfaceHolder surfaceHolder, Context context, int width, int height) {
		mSurfaceHolder = surfaceHolder;
		mContext = context.getApplicationContext();
		
		int p;
	
		// Assignment goes through this but sets the static field, shared by all instances.
		this.mCanvasWidth = width;
		this.height = height;
		
		
		//get settings
		this.setts = new saveSet(mContext,"saveData",3+150+4+1+1);
		settings = setts.getSettings();
		levels = new int[150];
		showAds = true;
		
		// A first entry of "noSettings" means no saved data; defaults are built and written out at
		// once.
		if (settings[0].equals("noSettings")){
			needRestoreTrans = true;
			settings = new String[3+150+4+1+1];
			settings[0] = "false";
			settings[1] = "false";
			settings[2] = "true";
			settings[3] = "true";
			settings[4] = "false";
			settings[5] = "false";
			settings[6] = "false";
			settings[7] = "false";
			settings[8] = "true";
			// All 150 progress slots start at 0 (not finished).
			for (p = 0; p < 150; p++){
				levels[p] = 0;
				settings[9+p] = "0";
			}
			setts.saveSettings(settings);
		} else {
			if (settings[2].equals("true"))		soundOnOff = true;
			else								soundOnOff = false;
			if (settings[3].equals("true"))		vibOnOff = true;
			else								vibOnOff = false;
			if (settings[4].equals("true"))		episodeAvail[1] = true;
			else								episodeAvail[1] = false;
			if (settings[5].equals("true"))		episodeAvail[2] = true;
			else								episodeAvail[2] = false;
			if (settings[6].equals("true"))		episodeAvail[3] = true;
			else								episodeAvail[3] = false;
			if (settings[7].equals("true"))		episodeAvail[4] = true;
			else								episodeAvail[4] = false;
			if (settings[8].equals("true"))		showAds = true;
			else								showAds = false;
			// Saved progress is read back as integers in the same order it is written.
			for (p = 0; p < 150; p++){
				levels[p] = Integer.parseInt(settings[9 + p]);
			}
		}
		    
		// without ads the ad area is hidden and the full height is used
		if (!showAds) {			
			// With ads off, the ad view is asked to hide and the game claims the full height.
			msg = mHandle.obtainMessage();
			bund = new Bundle();
    		bund.putInt("viz", View.INVISIBLE);
    		bund.putString("purchase", "none");
    		bund.putInt("dash", 1000);
    		bund.putString("feint", "none");
      		msg.setData(bund);        		
      		mHandle.sendMessage(msg);
			mCanvasHeight = height;
			yZ = 0;
		} else {
			// With ads on, the play area is shortened by the strip and everything draws adHeight
			// lower.
			mCanvasHeight = height - adHeight;
			yZ = adHeight;
		}
		
		// Rebuilt here so picture scaling matches the new play-area size.
		adRect = new RectF(0,0,mCanvasWidth,mCanvasHeight);
	}
	
	/**
     * Pauses the physics update & animation.
     */
    public void pause() {
    	// The timestamp lets a later resume measure how long play was frozen; music is released
    	// rather than paused, so resuming must recreate it.
    	paused = true;
		pauseTime = System.currentTimeMillis();
		if (mp1 != null){
			mp1.release();
			mp1=null;
		}
		// Pausing in play or on level complete also enters the in-game menu pause, keeping the
		// first pause time if one is already active.
		if ((state == 0 || state == 3) && !menuPause){
			menuPause = true;
			menuPauseTime = pauseTime;
		}
    }

    /**
     * Resumes from a pause.
     */
    public void unpause() {
    	// While the in-game menu is open, music stays off until the player resumes from that menu.
    	paused = false;
    	if (!menuPause) restartMusic();
    	// On the level-complete screen the menu pause is lifted at once, since that screen has no
    	// pause overlay.
    	if (state == 3)menuUnpause();
    	
    }

    /**
     * Shifts all running timers forward by the time spent in the menu pause.
     */
    public void menuUnpause(){
    	
    	menuPause = false;
    	// Each running timer moves forward by the pause length so elapsed-time checks skip the
    	// frozen period; for example a bullet timer of 10 000 paused at 12 000 and resumed at 20
    	// 000 becomes 18 000, leaving the 2 000 ms already elapsed.
    	padSprTimer += System.currentTimeMillis() - menuPauseTime;
    	for (int p = 0; p < numDis; p++){
    		disTimer[p] += System.currentTimeMillis() - menuPauseTime;
    	}
    	for (int p = 0; p < numRevivers; p++){
    		revivers[p].t1 += System.currentTimeMillis() - menuPauseTime;
    	}
    	for (int p = 0; p < numBalls; p++){
    		balls[p].ballTimer += System.currentTimeMillis() - menuPauseTime;
    	}
    	for (int p = 0; p < numBlocks; p++){
    		blocks[p].t1 += System.currentTimeMillis() - menuPauseTime;
    	}
    	pdTimer += System.currentTimeMillis() - menuPauseTime;
    	pow8SprTimer += System.currentTimeMillis() - menuPauseTime;
    	gemSprTimer += System.currentTimeMillis() - menuPauseTime;
    	gemTallyTimer += System.currentTimeMillis() - menuPauseTime;
    	optTouchTimer += System.currentTimeMillis() - menuPauseTime;
    	bulTimer += System.currentTimeMillis() - menuPauseTime;
    	restartMusic();
    }

	/**
	 * Loads everything once the canvas is known, keeps the logo up at least 3 s, then runs the
	 * update/draw loop until mRun is cleared.
	 */
	@Override
	public void run() {
		// Start of loading, used to hold the logo for at least three seconds.
		long initWait = System.currentTimeMillis();
		while (initialized == false) {
			// 10000 has no draw branch, so only the black clear and logo appear while loading.
			state = 10000;// blank screen during loading
			// wait until the canvas size is known:
			if (mCanvasWidth > 0 && mCanvasHeight > 0) {
				paint = new Paint();
				typef = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/dagaz.ttf");
				typef = Typeface.create(typef, Typeface.BOLD_ITALIC);
				paint.setTypeface(typef);
				// Default sizes for widths 300 to 370; narrower and wider canvases get the two
				// sets below.
				fntSizeSmall = 18;
				fntSizeMedium = 24;
				fntSizeLarge = 28;
				fntSizeTitle = 32;

				if (mCanvasWidth < 300) {
					// font sizes for narrow screens
					fntSizeSmall = 12;
					fntSizeMedium = 16;
					fntSizeLarge = 20;
					fntSizeTitle = 22;
				}
				if (mCanvasWidth > 370) {
					// font sizes for wide screens
					fntSizeSmall = 24;
					fntSizeMedium = 28;
					fntSizeLarge = 32;
					fntSizeTitle = 36;
				}
				paint.setTextSize(fntSizeMedium);
				res = mContext.getResources();

				// ratios of the canvas to the 480x640 card size
				float aspRatCardX = (float) mCanvasWidth / 480;
				// For example a 480x800 area gives 1.0 and 1.25, so aspRatCard is 1.0.
				float aspRatCardY = (float) mCanvasHeight / 640;
				// use the smaller ratio
				if (aspRatCardX < aspRatCardY)
					aspRatCard = aspRatCardX;
				else
					aspRatCard = aspRatCardY;
				// ratios of the canvas to the 320x480 base size:
				aspRatWidth = (float) mCanvasWidth / 320;
				// For a 480x800 area these are 1.5 and about 1.67, so aspRatLess is 1.5.
				aspRatHeight = (float) mCanvasHeight / 480;
				// but sometimes you just need shorter dimension for ratio
				// scale
				if (aspRatWidth < aspRatHeight)
					aspRatLess = aspRatWidth;
				else
					aspRatLess = aspRatHeight;
				width = mCanvasWidth;
				tempBounder = new Rect();
				debugLogo = BitmapFactory.decodeResource(res,
						R.drawable.xdebuggameslogo);
				// Busy-waits until the decoded logo reports a width.
				while (debugLogo.getWidth() < 1) {
				}
				// The logo is scaled by aspRatLess and centred by doDraw().
				debugLogo = Bitmap.createScaledBitmap(
						debugLogo,
						(int) (debugLogo.getWidth() * aspRatLess),
						(int) (debugLogo.getHeight() * aspRatLess),
						true);
				SPEED = 20;
				randomizer = new Random(System.currentTimeMillis());
				// do a first draw then open long list of assets:
				try {
					if (mSurfaceHolder != null) {
						c = mSurfaceHolder.lockCanvas();
						synchronized (mSurfaceHolder) {
							if (c != null) {
								doDraw(c);
							}
						}
					}
				} finally {
					// The canvas is posted even if drawing throws; any error from posting is
					// ignored.
					try {
						if (c != null) {
							mSurfaceHolder.unlockCanvasAndPost(c);
						}
						c = null;
					} catch (Exception ex) {
					}

				}
				// Sprite tables must exist before loadGFX(), because createSprite() writes into
				// them.
				sprFrames = new Bitmap[numSprites][sprMaxFrames];
				sprWidth = new int[numSprites];
				sprHeight = new int[numSprites];
				sprNumFrames = new int[numSprites];
				sprFrameRate = new long[numSprites];
				// Room for up to 151 falling fragments at once.
				disX = new int[151];
				disY = new int[151];
				disI = new int[151];
				disTimer = new long[151];
				// Up to 125 normal levels of 350 values and 26 secret levels of 500 values, filled
				// by readFile().
				levelDataB = new int[125][350];
				levelSize = new int[125];
				secretLevelData = new int[26][500];
				secretLevelSize = new int[26];
				frameCount = 0;
				numDis = 0;
				padSize = 1;
				paused = false;
				gemHold = false;
				score = 0;
				scoreLevelStart = 0;
				numBalls = 0;
				width = mCanvasWidth;
				bulTimer = 0;
				holdem = false;
				levelsCompleted = new int[151];

				menuPause = false;
				// Loads the permanent graphics; the sizes read below come from these bitmaps.
				loadGFX();

				bulWidth = gfx[10].getWidth();
				bulHeight = gfx[10].getHeight();
				musicVol = (float) 1.0;
				hmap = new HashMap<Integer, Integer>();
				// Sound numbers used throughout: 1 paddle hit, 2 brick, 3/4 explosions, 5 deflect,
				// 6 paddle explodes, 7 guns, 8-16 power-ups, 17 menu click, 18 treasure, 19 level
				// end, 20 bounce, 21 bling, 22 takeoff.
				sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
				hmap.put(1, sp.load(mContext, R.raw.ballhitpad, 1));
				hmap.put(2, sp.load(mContext, R.raw.brickhit, 1));
				hmap.put(3, sp.load(mContext, R.raw.explosionblock, 1));
				hmap.put(4, sp.load(mContext, R.raw.explosionquick, 1));
				hmap.put(5, sp.load(mContext, R.raw.nonbreakabledeflect,
						1));
				hmap.put(6, sp.load(mContext, R.raw.padexplosion, 1));
				hmap.put(7, sp.load(mContext, R.raw.padfireguns, 1));
				hmap.put(8, sp.load(mContext, R.raw.powerup1up, 1));
				hmap.put(9, sp.load(mContext, R.raw.powerupbad01, 1));
				hmap.put(10, sp.load(mContext, R.raw.powerupbad02, 1));
				hmap.put(11, sp.load(mContext, R.raw.powerupbad03, 1));
				hmap.put(12, sp.load(mContext, R.raw.powerupbigpaddle,
						1));
				hmap.put(13, sp.load(mContext, R.raw.powerupsmallpaddle,
						1));
				hmap.put(14, sp.load(mContext, R.raw.powerupgood, 1));
				hmap.put(15, sp.load(mContext, R.raw.powerupgood01, 1));
				hmap.put(16, sp.load(mContext, R.raw.powerupgood02, 1));
				hmap.put(17, sp.load(mContext, R.raw.menuclick, 1));
				hmap.put(18, sp.load(mContext, R.raw.treasure, 1));
				hmap.put(19, sp.load(mContext, R.raw.endlevel, 1));
				hmap.put(20, sp.load(mContext, R.raw.bounce, 1));
				hmap.put(21, sp.load(mContext, R.raw.blingsfx, 1));
				hmap.put(22, sp.load(mContext, R.raw.takeoff, 1));

				// Fixed capacities; nothing below grows these arrays.
				balls = new ball[151];
				blocks = new block[151];
				explos = new explo[151];
				powups = new powup[151];
				revivers = new reviver[50];
				bullets = new bullet[30];
				gemTallyX = new int[300];
				gemTallyY = new int[300];
				gemTallyType = new int[300];
				numPowups = 0;
				numExp = 0;
				numRevivers = 0;

				newTouch = true;
				gunpadd = false;
				scaler = new Matrix();
				scaler.reset();
				screenRect = new RectF(0, 0, mCanvasWidth, height);
				padHeight = sprFrames[0][0].getHeight();
				padX = 0;
				// paddle sits just above the bottom strip
				padY = mCanvasHeight - padHeight - gfx[1].getHeight();
				paint.setTextSize(fntSizeMedium);
				// Measures an example lives string so the lives counter fits against the right
				// edge.
				paint.getTextBounds("Lives 55", 0, 8, tempBounder);
				ballPlaceX = width - tempBounder.width();
				// 520 means no ball is waiting for removal.
				setRemove = 520;
				// Sprites 1 and 2 were cut at 0.66 and 1.339 times the normal width, giving the
				// small and large paddle widths.
				padWidth3 = sprFrames[2][0].getWidth();

				padWidth2 = sprFrames[0][0].getWidth();
				padHeight = sprFrames[0][0].getHeight();
				padWidth1 = sprFrames[1][0].getWidth();
				padWidth = padWidth2;
				// gun placement is relative to the paddle width
				gunOffset1 = (int) (padWidth * .12f);
				// For a 100-pixel paddle, bullets start 12 and 88 pixels from its left edge.
				gunOffset2 = padWidth - (int) (padWidth * .12f);

				ballWidth = sprFrames[9][0].getWidth();
				ballHeight = sprFrames[9][0].getHeight();

				powupWidth = powupImage[0].getWidth();
				powupHeight = powupImage[0].getHeight();
				powup8Width = sprFrames[18][0].getWidth();
				powup8Height = sprFrames[18][0].getHeight();
				// Blocks are 30x15 at 320x480 scale; with aspRatLess 1.5 they become 45x22.
				blockWidth = (int) (30 * aspRatLess);
				blockHeight = (int) (15 * aspRatLess);
				pow8SprTimer = System.currentTimeMillis();
				pow8FrI = 0;
				gemSprTimer = System.currentTimeMillis();
				gemFrI = 0;
				sliderY = mCanvasHeight - gfx[1].getHeight();
				sliderWidth = gfx[0].getWidth() / 2;
				// Slider knob sits 5 design pixels above the bottom of the play area.
				slideButtonY = mCanvasHeight - (int) (5 * aspRatHeight)
						- gfx[0].getHeight();

				topStripHeight = gfx[3].getHeight();
				// centre text vertically in the top strip:
				stripWordsY = (topStripHeight + tempBounder.height()) / 2;

				// Parses level files from resources; needs res, set earlier.
				readFile();

				bf = BitmapFactory.decodeResource(res, R.drawable.blackfriday);
				// stretch bf over the whole screen
				scaler.reset();
				RectF rec = new RectF(0, 0, bf.getWidth(), bf.getHeight());
				// Splash picture is stretched over the full surface, ad strip included.
				scaler.setRectToRect(rec, screenRect, Matrix.ScaleToFit.FILL);

				// First screen after loading is the splash.
				state = 18;
				doRestartMusic = true;
				mRun = true;
				// The logo is no longer drawn once the loop starts.
				debugLogo.recycle();
				debugLogo = null;

				// Defaults before the saved settings below overwrite them.
				soundOnOff = true;
				vibOnOff = true;

				// load saved settings here
				setts = new saveSet(mContext, "saveData", 159);
				settings = setts.getSettings();
				levels = new int[150];
				showAds = true;
				if (settings[0].equals("noSettings")) {
					needRestoreTrans = true;
					settings = new String[159];
					settings[0] = "false";
					settings[1] = "false";
					settings[2] = "true";// sound
					settings[3] = "true";// vib
					settings[4] = "false";// ep2 lock
					settings[5] = "false";// ep3 lck
					settings[6] = "false";// ep4 lck
					settings[7] = "false";// ep5 lck
					settings[8] = "true";// ads
					for (int p = 0; p < 150; p++) {
						levels[p] = 0;
						settings[p + 9] = "0";
					}

					setts.saveSettings(settings);

				} else {

					if (settings[2].equals("true")) {
						soundOnOff = true;
					} else {
						soundOnOff = false;
					}
					if (settings[3].equals("true")) {
						vibOnOff = true;
					} else {
						vibOnOff = false;
					}

					if (settings[4].equals("true")) {
						episodeAvail[1] = true;
					} else {
						episodeAvail[1] = false;
					}
					if (settings[5].equals("true")) {
						episodeAvail[2] = true;
					} else {
						episodeAvail[2] = false;
					}
					if (settings[6].equals("true")) {
						episodeAvail[3] = true;
					} else {
						episodeAvail[3] = false;
					}
					if (settings[7].equals("true")) {
						episodeAvail[4] = true;
					} else {
						episodeAvail[4] = false;
					}
					if (settings[8].equals("true")) {
						showAds = true;
					} else {
						showAds = false;
					}

					// saved level progress
					for (int k = 0; k < 150; k++) {
						levels[k] = Integer.parseInt(settings[9 + k]);
					}
				}

				// The ad message is sent only when ads are on.
				if (showAds) {
					// switch on ads
					msg = mHandle.obtainMessage();
					bund = new Bundle();
					bund.putInt("viz", View.INVISIBLE);
					bund.putString("purchase", "none");
					msg.setData(bund);
					mHandle.sendMessage(msg);
				}

				if (vibOnOff == true) {// init a new vibrator
					v = (Vibrator) mContext
							.getSystemService(Context.VIBRATOR_SERVICE);
					// only if the device has one can it proceed
					if (v == null) {
						vibOnOff = false;
					}
				}
				System.gc();
				// Holds the logo until three seconds have passed since loading began.
				while (System.currentTimeMillis() - initWait < 3000) {
					// keep the logo up for at least three seconds
					initialized = false;
				}
				initialized = true;
			}
		}
		// Resets the frame clock so the first delta does not include loading time.
		mLastTime = System.nanoTime();

		while (mRun) {
			if (paused == false) {
				// Updates hold the same lock as touch handling; during the in-game pause the world
				// is frozen while drawing continues.
				synchronized (mSurfaceHolder) {
					if (menuPause == false)
						updateGame();
				}
				lockError = false;
				try {
					// A failed lock leaves this frame undrawn and the loop carries on.
					c = mSurfaceHolder.lockCanvas();
				} catch (Exception e) {
					lockError = true;
				}
				synchronized (mSurfaceHolder) {
					if (c != null && lockError == false) {
						doDraw(c);
					}
				}
				try {
					mSurfaceHolder.unlockCanvasAndPost(c);
				} catch (Exception e) {
				}
				c = null;
				// Frame time in seconds, capped at 1/30 so a slow frame (say 50 ms) moves things
				// as if 33 ms passed, keeping jumps small enough for collision checks.
				delta = (double) (System.nanoTime() - mLastTime) / 1E9;
				// cap the frame time
				if (delta > .033333333333) {
					delta = .03333333333;
				}

				mLastTime = System.nanoTime();

			} else {
				// While paused, polls once a second.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}

		}

	}

	/**
	 * Handles one touch under the SurfaceHolder lock and always returns true. Each state's block
	 * first checks tb, so once one screen has handled the event, a state it switched to does not
	 * also act on the same tap.
	 */
	public boolean doTouchEvent(MotionEvent event) {
		synchronized (mSurfaceHolder) {
			boolean tb = false;

			timeSinceTouched = System.currentTimeMillis();
			// Touch Y is converted to play-area coordinates by removing the ad offset; moLR keeps
			// the direction before this event so a change can restart the paddle animation.
			int moLR = movingLeftRightStill, x = (int) event.getX(), y = ((int) event
					.getY()) - yZ, ii;
			if (state == 0) {
				newTouch = false;
				if (menuPause == false) {
					// The paddle follows the finger only when the touch is within 20 design pixels
					// of it and the slider knob stays 3 design pixels inside both edges, so the
					// paddle never leaves the screen.
					if (x - gfx[0].getWidth() / 2 > 3 * aspRatWidth
							&& gfx[0].getWidth() / 2 + x < mCanvasWidth - 3
									* aspRatWidth
							&& x < padX + padWidth + 20 * aspRatWidth
							&& x > padX - 20 * aspRatWidth) {
						oldPadX = padX;
						padX = x - padWidth / 2;
						// held balls follow the pad
						for (ii = 0; ii < numBalls; ii++) {
							// Held balls keep their offset from the paddle centre as it moves.
							if (balls[ii].ballHold == true) {
								balls[ii].ballX = padX + padWidth / 2
										- balls[ii].ballWidth / 2
										+ balls[ii].holdOffset;
							}
						}
					}
					// Direction comes from comparing with the previous X, picking the left, right
					// or still sprites.
					if (oldPadX > padX) {
						movingLeftRightStill = 0;
					}
					if (oldPadX < padX) {
						movingLeftRightStill = 1;
					}
					if (oldPadX == padX) {
						movingLeftRightStill = 2;
					}
					if (moLR != movingLeftRightStill) {
						padFrI = 0;
					}
					// Lifting the finger launches every held ball; holdTimer of 5 frames stops a
					// caught ball from being caught again straight away.
					if (event.getAction() == MotionEvent.ACTION_UP
							&& waitTouch == false) {
						for (ii = 0; ii < numBalls; ii++) {
							balls[ii].ballHold = false;
							balls[ii].holdTimer = 5;
						}
						movingLeftRightStill = 2;
						if (moLR != movingLeftRightStill) {
							padFrI = 0;
						}
					}
				}
				// menu pause
				else if (tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Pause menu bands inside gfx[23], in design units from its top: 0-39
						// resume, 44-82 restart, 88-126 quit.
						if (x > (mCanvasWidth - gfx[23].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[23].getWidth()) / 2
								&& y > (mCanvasHeight - gfx[23].getHeight()) / 2
								&& y < (mCanvasHeight - gfx[23].getHeight()) / 2 + 39
										* aspRatHeight) {
							menuUnpause();
						}
						if (x > (mCanvasWidth - gfx[23].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[23].getWidth()) / 2
								&& y > (mCanvasHeight - gfx[23].getHeight())
										/ 2 + 44 * aspRatHeight
								&& y < (mCanvasHeight - gfx[23].getHeight())
										/ 2 + 82 * aspRatHeight) {
							// Restart rebuilds the level and restores its starting score; a secret
							// level is not rebuilt and only closes the menu.
							if (!superLevel) {
								score = scoreLevelStart;
								level(curLevel);
							}
							menuPause = false;
							doRestartMusic = true;
						}
						if (x > (mCanvasWidth - gfx[23].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[23].getWidth()) / 2
								&& y > (mCanvasHeight - gfx[23].getHeight())
										/ 2 + 88 * aspRatHeight
								&& y < (mCanvasHeight - gfx[23].getHeight())
										/ 2 + 126 * aspRatHeight) {
							// Quit submits the score and goes to the main menu.
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", 1000);
							bund.putString("purchase", "none");
							bund.putString("gplus", "submitscore");
							bund.putInt("score", score);
							msg.setData(bund);
							mHandle.sendMessage(msg);
							state = 1;
							doRestartMusic = true;
							menuPause = false;
						}
					}
				}
			} else {
				if (state == 18 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Two bands on the splash open the social pages; any tap leaves the
						// splash.
						if (y > 334 * aspRatHeight && y < 400 * aspRatHeight) {
							doTwitter = true;
						}
						if (y > 404 * aspRatHeight && y < 473 * aspRatHeight) {
							doFace = true;
						}

						state = 1;
						// Splash picture is freed; state 18 can no longer be drawn.
						bf.recycle();
						bf = null;
						doRestartMusic = true;
						tb = true;
						if (showAds) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", View.VISIBLE);
							bund.putString("purchase", "none");
							msg.setData(bund);
							mHandle.sendMessage(msg);
						}

					}
				}
				// options screen:
				if (state == 1 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (optTouch == false) {
							// Five panes, each 44*aspRatLess apart from 190*aspRatHeight; a hit
							// starts the blink and updateGame() runs the action 500 ms later.
							for (ii = 0; ii < 5; ii++) {
								if (y > 190 * aspRatHeight + ii * 44
										* aspRatLess
										&& y < 240 * aspRatHeight + ii * 44
												* aspRatLess) {
									if (soundOnOff == true) {
										sp.play(hmap.get(17), musicVol,
												musicVol, 1, 0,
												1.0f);
									}
									optTouched = ii;
									optTouch = true;
									optTouchFlip = true;
									optTouchTimer = System.currentTimeMillis();
									tb = true;
								}
							}
						}
						// Sign-in button at the top asks for login or logout depending on
						// signedIn.
						if (y > 10 * aspRatHeight
								&& y < 10 * aspRatHeight + gfx[30].getHeight()
								&& x > (mCanvasWidth - gfx[30].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[30].getWidth()) / 2) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", 1000);
							bund.putString("purchase", "none");
							if (signedIn == true) {
								bund.putString("gplus", "logout");
							} else {
								bund.putString("gplus", "login");
							}
							msg.setData(bund);
							mHandle.sendMessage(msg);
						}
						// Left half of the toggle row switches sound, saves it, and starts or
						// stops music.
						if (y > 211 * aspRatHeight + 210 * aspRatLess
								&& y < 211 * aspRatHeight + 250 * aspRatLess
								&& x < mCanvasWidth / 2) {
							soundOnOff = !soundOnOff;
							if (soundOnOff == true) {
								settings[2] = "true";
							} else {
								settings[2] = "false";
							}
							setts.saveSettings(settings);

							if (soundOnOff == true) {
								restartMusic();
							}
							if (soundOnOff == false) {
								stopMusic();
							}

						}
						// Right half switches vibration; if no vibrator service exists it stays
						// off.
						if (y > 211 * aspRatHeight + 210 * aspRatLess
								&& y < 211 * aspRatHeight + 250 * aspRatLess
								&& x > mCanvasWidth / 2) {
							vibOnOff = !vibOnOff;
							if (vibOnOff == true) {
								settings[3] = "true";
							} else {
								settings[3] = "false";
							}
							setts.saveSettings(settings);

							if (vibOnOff == true) {
								v = (Vibrator) mContext
										.getSystemService(Context.VIBRATOR_SERVICE);
							}
							if (v == null) {
								vibOnOff = false;
							}

						}
					}
				}

				// level select
				if (state == 2 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Grid for 5 columns by 6 rows: 6 gaps of width/20 around 5 boxes. At
						// width 480, xSpacer is 24 and xwidth is (480 - 144) / 5 = 67.
						int xSpacer = mCanvasWidth / 20, xwidth, ySpacer = (int) ((mCanvasHeight - 40 * aspRatHeight) / 18), ywidth, k, l;
						// ok 6 boxes so must divide
						// canvaswidth|(spacer|box)x5|spacer
						// so yes get box width from the 6 of them
						xwidth = (mCanvasWidth - (xSpacer * 6)) / 5;
						ywidth = (int) ((mCanvasHeight - 40 * aspRatHeight - ySpacer * 7) / 6);
						for (k = 0; k < 5; k++) {
							for (l = 0; l < 6; l++) {
								// a box opens only if the level before it has been reached
								if (l * 5 + k > 0) {
									if ((levels[pageI * 30 + k + (l * 5) - 1] == 1
											|| levels[pageI * 30 + k + (l * 5)
													- 1] == 2 || levels[pageI * 30
											+ k + (l * 5) - 1] == 3)
											&& x > (k + 1)
													* xSpacer
													+ k
													* xwidth
													&& y > 60 * aspRatHeight
															+ ySpacer
															* l + l * ywidth
															&& x < (k + 1)
																	* xSpacer
																	+ k
																	* xwidth
																	+ xwidth
																	&& y < 60
																			* aspRatHeight
																			+ ySpacer
																			* l
																			+ l
																			* ywidth
																			+ gfx[11]
																					.getHeight()) {
										if (soundOnOff == true) {
											sp.play(hmap.get(17),
													musicVol,
													musicVol, 1, 0,
													1.0f);
										}
										tb = true;
										flashScreen = true;
										// Level index within the episode; newGame adds pageI * 30.
										// Select-screen graphics are freed and episode graphics
										// loaded before play starts.
										newGameNum = l * 5 + k;
										doNewGame2 = true;
										nullCard();
										gfx[14].recycle();
										gfx[14] = null;
										gfx[16].recycle();
										gfx[16] = null;
										System.gc();
										ldGfxEpisode();
									}
								} else {
									if (x > (k + 1) * xSpacer + k * xwidth
											&& y > 60 * aspRatHeight + ySpacer
													* l + l * ywidth
											&& x < (k + 1) * xSpacer + k
													* xwidth + xwidth
											&& y < 60 * aspRatHeight + ySpacer
													* l + l * ywidth + ywidth) {
										if (soundOnOff == true) {
											sp.play(hmap.get(17),
													musicVol,
													musicVol, 1, 0,
													1.0f);
										}
										flashScreen = true;
										newGameNum = l * 5 + k;
										doNewGame2 = true;
										nullCard();
										gfx[14].recycle();
										gfx[14] = null;
										gfx[16].recycle();
										gfx[16] = null;
										System.gc();
										ldGfxEpisode();
										tb = true;
									}
								}
							}
						}
					}
				}
				// episode select
				if (state == 7 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Episode buttons are centred and stacked at 90, 177, 264 and 351 design
						// units.
						if (x > (mCanvasWidth - gfx[15].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[15].getWidth()) / 2
								&& y > 90 * aspRatHeight
								&& y < 90 * aspRatHeight + gfx[15].getHeight()) {
							if (episodeAvail[0] == true) {
								flashScreen = true;
								if (soundOnOff == true) {
									sp.play(hmap.get(17), musicVol,
											musicVol, 1, 0,
											1.0f);
								}
								pageI = 0;
								// From "new game" the episode starts at its first level; otherwise
								// level select opens.
								if (doNewGame) {
									newGame(0);
								} else {
									nullCard();
									ldGfxEpisode();
									state = 2;
								}

							}
						} else if (x > (mCanvasWidth - gfx[15].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[15].getWidth()) / 2
								&& y > 177 * aspRatHeight
								&& y < 177 * aspRatHeight + gfx[15].getHeight()) {
							pageI = 1;
							flashScreen = true;
							if (episodeAvail[1] == true) {
								if (soundOnOff == true) {
									sp.play(hmap.get(17), musicVol,
											musicVol, 1, 0,
											1.0f);
								}
								if (doNewGame) {
									newGame(0);
								} else {
									state = 2;
								}

							} else {
								// Locked second episode opens the code screen instead of a
								// purchase; the select graphics are freed to make room for the
								// code picture.
								unldGfxEpisode();
								gfx[14].recycle();
								gfx[14] = null;
								gfx[16].recycle();
								gfx[16] = null;
								System.gc();
								cards = BitmapFactory.decodeResource(res,
										res.getIdentifier("code", "drawable",
												"zentetra.dagazEhwas"));
								cards = cards.copy(Bitmap.Config.RGB_565, false);
								scaler.reset();
								RectF rec = new RectF(0, 0, cards.getWidth(),
										cards.getHeight());
								scaler.setRectToRect(rec, adRect,
										Matrix.ScaleToFit.FILL);
								scaler.postTranslate(0, yZ);
								code = "";
								state = 19;
							}
						} else if (x > (mCanvasWidth - gfx[15].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[15].getWidth()) / 2
								&& y > 264 * aspRatHeight
								&& y < 264 * aspRatHeight + gfx[15].getHeight()) {
							pageI = 2;
							flashScreen = true;
							if (episodeAvail[2] == true) {
								if (soundOnOff == true) {
									sp.play(hmap.get(17), musicVol,
											musicVol, 1, 0,
											1.0f);
								}
								if (doNewGame) {
									newGame(0);
								} else {
									state = 2;
									nullCard();
									ldGfxEpisode();
								}
							} else {
								// Locked third and fourth episodes send a purchase request with
								// the episode id and ask for a restore on the next update.
								needRestoreTrans = true;
								msg = mHandle.obtainMessage();
								bund = new Bundle();
								bund.putInt("viz", 1000);
								bund.putString("purchase", episodeID[pageI]);
								bund.putInt("dash", 1000);
								bund.putString("feint", "none");
								msg.setData(bund);
								mHandle.sendMessage(msg);
							}
						} else if (x > (mCanvasWidth - gfx[15].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[15].getWidth()) / 2
								&& y > 351 * aspRatHeight
								&& y < 351 * aspRatHeight + gfx[15].getHeight()) {
							pageI = 3;
							flashScreen = true;
							if (episodeAvail[3] == true) {
								if (soundOnOff == true) {
									sp.play(hmap.get(17), musicVol,
											musicVol, 1, 0,
											1.0f);
								}
								if (doNewGame) {
									newGame(0);
								} else {
									state = 2;
									nullCard();
									ldGfxEpisode();
								}
							} else {
								needRestoreTrans = true;
								msg = mHandle.obtainMessage();
								bund = new Bundle();
								bund.putInt("viz", 1000);
								bund.putString("purchase", episodeID[pageI]);
								bund.putInt("dash", 1000);
								bund.putString("feint", "none");
								msg.setData(bund);
								mHandle.sendMessage(msg);
							}
						}
						// Any lift on this screen counts as handled, even outside the buttons.
						tb = true;
					}
				}
				// win screen
				if (state == 3 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (newTouch == true) {
							waitTouch = true;
							if (soundOnOff == true) {
								sp.play(hmap.get(17), musicVol,
										musicVol, 1, 0, 1.0f);
							}
							// Advances to the next level unless this was an episode's last level
							// (29, 59, 89, 119); a secret level, or one whose key was just taken,
							// always advances. After a key on level 4, level(5) builds secret
							// level 0.
							if (curLevel != 29 && curLevel != 59
									&& curLevel != 89 && curLevel != 119
									|| superLevel || doSuperLevel) {
								level(curLevel + 1);
								doChangeColor = true;
								state = 0;
							} else {
								msg = mHandle.obtainMessage();
								bund = new Bundle();
								bund.putInt("viz", 1000);
								bund.putString("purchase", "none");
								bund.putString("gplus", "submitscore");
								bund.putInt("score", score);
								msg.setData(bund);
								mHandle.sendMessage(msg);
								// Episode ends submit the score and show ending cards: levels 59,
								// 89 and 119 show one card (state 13) before the last (state 14);
								// level 29 goes straight to state 14.
								if (curLevel == 59 || curLevel == 89
										|| curLevel == 119) {
									storyTimer = System.currentTimeMillis();
									if (pageI == 3) {
										updateCards(3);
									}
									if (pageI == 2) {
										updateCards(2);
									}
									if (pageI == 1) {
										updateCards(3);
									}
									state = 13;
								}
								if (curLevel == 29) {
									storyTimer = System.currentTimeMillis();
									if (pageI == 0 || pageI == 2) {
										updateCards(3);
									}
									if (pageI == 1 || pageI == 3) {
										updateCards(4);
									}
									state = 14;
								}
							}
							tb = true;
						}
					}
				}
				if (state == 4 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Story cards advance on a tap as well as on the 10-second timer in
						// updateGame().
						storyTimer = System.currentTimeMillis();
						if (pageI == 0 || pageI == 1 || pageI == 3) {
							updateCards(1);
						}
						if (pageI == 2) {
							updateCards(0);
						}
						state = 5;
						tb = true;
					}
				}
				if (state == 5 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						storyTimer = System.currentTimeMillis();
						if (pageI == 0 || pageI == 1 || pageI == 3) {
							updateCards(2);
						}
						if (pageI == 2) {
							updateCards(1);
						}
						state = 6;
						tb = true;
					}
				}

				if (state == 6 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						storyTimer = System.currentTimeMillis();
						nullCard();
						// After the cards, the first instruction picture is shown.
						updateGfx20(0);
						state = 10;
						tb = true;
					}
				}

				if (state == 10 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						storyTimer = System.currentTimeMillis();
						// 100 marks the picture swap; no draw branch exists for it.
						state = 100;
						updateGfx20(1);
						state = 11;
						tb = true;

					}
				}

				if (state == 11 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						doChangeColor = true;
						doRestartMusic = true;
						// Last instruction tap frees the pictures, loads episode graphics and
						// starts play.
						nullCard();
						ldGfxEpisode();
						state = 0;
						doRestartMusic = true;
						tb = true;
					}
				}
				if (state == 13 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						storyTimer = System.currentTimeMillis();

						if (pageI == 0 || pageI == 2) {
							updateCards(3);
						}
						if (pageI == 1 || pageI == 3) {
							updateCards(4);
						}
						state = 14;
						tb = true;
					}
				}
				if (state == 14 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (showAds) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", View.VISIBLE);
							bund.putString("purchase", "none");
							bund.putInt("dash", 1000);
							bund.putString("feint", "none");
							msg.setData(bund);
							mHandle.sendMessage(msg);
						}
						// count the levels of this episode marked as secret
						numSecrets = 0;
						for (ii = 0; ii < 30; ii++) {
							if (levels[pageI * 30 + ii] == 3) {
								numSecrets++;
							}
						}
						state = 17;
						doRestartMusic = true;
						tb = true;
					}
				}
				// secret screen
				if (state == 17 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (showAds) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", View.VISIBLE);
							bund.putString("purchase", "none");
							bund.putInt("dash", 1000);
							bund.putString("feint", "none");
							msg.setData(bund);
							mHandle.sendMessage(msg);
						}
						state = 1;
						doRestartMusic = true;
						tb = true;
					}
				}
				if (state == 16 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// First tap arms, second returns to the main menu.
						if (oneMoreClick) {
							state = 1;
							doRestartMusic = true;
							tb = true;
							oneMoreClick = false;
						} else {
							oneMoreClick = true;
							tb = true;
						}
					}
				}
				// code screen
				if (state == 19 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						for (ii = 0; ii < 3; ii++) {
							for (int iii = 0; iii < 3; iii++) {
								// 3x3 keypad: cell (ii, iii) gives 7 - 3*iii + ii, so the top row
								// is 7 8 9 and the bottom row 1 2 3; cell (1, 2) gives 2.
								if (x > 36 * aspRatWidth + ii * 92 * aspRatWidth
										&& x < 97 * aspRatWidth + ii * 92
												* aspRatWidth
										&& y > 61 * aspRatHeight + iii * 77
												* aspRatHeight
										&& y < 120 * aspRatHeight + iii * 77
												* aspRatHeight) {
									// keypad digit, 7 8 9 on the top row
									code += ""
											+ (7 - (iii * 3) + ii);
									// A sixth digit empties the entry.
									if (code.length() > 5) {
										code = "";
									}
									// Matching the fixed five-digit code unlocks the second
									// episode and returns to episode select.
									if (code.equals("75319")) {
										activate(1, false);
										unldGfxEpisode();
										if (cards != null) {
											cards.recycle();
										}
										cards = null;
										System.gc();
										loadEpisodeSelect();
										state = 7;
									}
								}
							}
						}
						if (x > 22 * aspRatWidth && x < 175 * aspRatWidth
								&& y > 391 * aspRatHeight && y < 436 * aspRatHeight)
						{
							doTwitter = true;
						}
						if (x > 183 * aspRatWidth && x < 296 * aspRatWidth
								&& y > 391 * aspRatHeight && y < 436 * aspRatHeight)
						{
							doFace = true;
						}
					}
				}
			}
			// Every finger lift re-arms the level-complete screen and clears waitTouch.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				newTouch = true;
				waitTouch = false;
			}
		}
		return true;
	}

	
	
	/**
	 * Paints one frame for the current state; called with the SurfaceHolder lock held, and it
	 * advances the overlay flag chains as it draws.
	 */
	private void doDraw(Canvas canvas) { //Draw the graphics
		canvas.drawRGB(0, 0, 0);
		
		if(!initialized){
			// Logo alone until loading finishes.
			canvas.drawRGB(0,0,0);
			canvas.drawBitmap(debugLogo,(mCanvasWidth-debugLogo.getWidth())/2,(mCanvasHeight-debugLogo.getHeight())/2,paint);
		}else{
		if(state==0){ //playing
			
			// Normal play view; the else branches below draw the fly-out and the secret-door
			// scene.
			if(!backGroundBlack){
				if(!flyShip){
				canvas.drawBitmap(background, 0, 0+ yZ, paint);
		
				canvas.drawBitmap(gfx[3], 0, 0 + yZ, paint);
				canvas.drawText("Score "+score,0,stripWordsY + yZ,paint);
				canvas.drawText("Lives "+playerBalls,ballPlaceX,stripWordsY + yZ,paint);
				
				
				if(gemHold){
					canvas.drawBitmap(gfx[19],0,padY+yZ+(padHeight/2)-(gfx[19].getHeight()/2),paint);
				}
				
				if(!padDestroy){
					if(!gunpadd){
					// Paddle sprite slot by size and motion: small still/left/right 1/4/7, normal
					// 0/3/6, large 2/5/8.
					if(padSize==0){
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[1][padFrI],padX,padY+yZ,paint);
						
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[4][padFrI],padX,padY+yZ,paint);
						
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[7][padFrI],padX,padY+yZ,paint);
						
					}
					}
					if(padSize==1){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[0][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[3][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[6][padFrI],padX,padY+yZ,paint);
							
						}
						}
					if(padSize==2){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[2][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[5][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[8][padFrI],padX,padY+yZ,paint);
							
						}
						}
					}else{
						if(movingLeftRightStill==2){
							// Gun paddle sprites 10 to 12 are taller and drawn 4 design pixels
							// higher.
							canvas.drawBitmap(sprFrames[10][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[11][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[12][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
						}
						}
				}
				else{
					canvas.drawBitmap(sprFrames[17][pdI],padX,padY+yZ,paint);
				}
				
				for(int i=0; i<numBlocks; i++){
					
					// Only blocks with onOff 0 are drawn; kind 0 uses an animated sprite frame
					// picked by its random colour.
					if(blocks[i].onOff==0){ 
						if(blocks[i].whatKind==0) canvas.drawBitmap(sprFrames[23][blocks[i].blockColor], blocks[i].blockX,blocks[i].blockY+yZ, paint);
						else{
							// Image index is kind + colour. A sum of 9 also draws image 8 beneath;
							// sums 12 and 17 (kind 11 or 16 in colour 1) draw nothing, matching
							// checkBlockHit ignoring them.
							if((blocks[i].whatKind+blocks[i].blockColor)==9)canvas.drawBitmap(blockImage[8], blocks[i].blockX,blocks[i].blockY+yZ, paint);
							if((blocks[i].whatKind+blocks[i].blockColor) !=12) if((blocks[i].whatKind+blocks[i].blockColor) !=17) canvas.drawBitmap(blockImage[blocks[i].whatKind+blocks[i].blockColor], blocks[i].blockX,blocks[i].blockY+yZ, paint);
						}				
					}
				}
				
				for(int i = 0; i < numPowups; i++){
					
					// Kinds 0 to 10 are power-ups (8 is animated sprite 18); 11 to 14 are gems on
					// sprites 19 to 22; 15 is the key on sprite 15.
					if(powups[i].kind<11){
					
					if(powups[i].kind!=8) canvas.drawBitmap(powupImage[powups[i].kind],powups[i].X,powups[i].Y+yZ,paint);
					else if(powups[i].kind==8){
						canvas.drawBitmap(sprFrames[18][pow8FrI],powups[i].X,powups[i].Y+yZ,paint);
					}
					}
					else {
						if(powups[i].kind!=15)canvas.drawBitmap(sprFrames[powups[i].kind-11+19][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
						else canvas.drawBitmap(sprFrames[15][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
					}
				}
				
				for(int i = 0; i<numExp;i++) {
					// Explosions are centred on their point; block explosions use sprite 14,
					// others sprite 13.
					if(!explos[i].block) canvas.drawBitmap(sprFrames[13][explos[i].expC], explos[i].expX-sprFrames[13][0].getWidth()/2, explos[i].expY+yZ-sprFrames[13][0].getHeight()/2, paint);
					else canvas.drawBitmap(sprFrames[14][explos[i].expC], explos[i].expX-sprFrames[14][0].getWidth()/2, explos[i].expY+yZ-sprFrames[14][0].getHeight()/2, paint);
				}
				
				for(int i = 0; i<numBullets;i++) canvas.drawBitmap(gfx[10], bullets[i].X-bulWidth/3, bullets[i].Y+yZ, paint);
				
				if(!padDestroy) for(int i = 0; i < numBalls; i++){
					// Ball sprite by kind: 0 normal (9), 1 power ball (16), 6 destroyer ball (18).
					if(balls[i].ballKind==0) canvas.drawBitmap(sprFrames[9][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);				
					if(balls[i].ballKind==1) canvas.drawBitmap(sprFrames[16][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
					if(balls[i].ballKind==6) {
						canvas.drawBitmap(sprFrames[18][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
					}
				}
				
				for(int i = 0; i < numDis; i++) canvas.drawBitmap(sprFrames[24][disI[i]], disX[i], disY[i]+yZ, paint);
					
				canvas.drawBitmap(gfx[1], 0, sliderY+yZ, paint);
				// Slider knob is centred under the paddle centre.
				canvas.drawBitmap(gfx[0],(padX+(padWidth/2))-sliderWidth, slideButtonY+yZ, paint);
				
				// Overlays run in reverse stage order so a flag set this frame is drawn once and
				// passes on next frame; red stages cancel any white flash.
				if(explodeScreen2){
					canvas.drawARGB(50, 255, 0, 0);
					explodeScreen2=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
				}
				else if(flashScreen2){
					canvas.drawARGB(50,255,255,255);
					flashScreen2=false;
				}
				if(explodeScreen1){
					canvas.drawARGB(150, 255, 0, 0);
					explodeScreen1=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen2=true;
				}
				else if(flashScreen1){
					canvas.drawARGB(150,255,255,255);
					flashScreen1=false;
					flashScreen2=true;
				}
				if(explodeScreen){
					canvas.drawARGB(100, 255, 0, 0);
					explodeScreen=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen1=true;
				}
				else if(flashScreen){
					canvas.drawARGB(100,255,255,255);
					flashScreen=false;
					flashScreen1=true;
				}
				
				// Tint marks an episode's final level.
				if(curLevel==29||curLevel==59||curLevel==89||curLevel==119)canvas.drawARGB(100, 200, 50, 100);
				
				// Zoom grows 0.3 a frame for 61 frames (to about 19.3) and shrinks for 61 more,
				// ending with sATF above 121.
				if(secretAni){ // zooming animation, grows then shrinks back
					canvas.drawBitmap(sprFrames[15][sAI], new Rect(0,0,sprFrames[15][sAI].getWidth(),sprFrames[15][sAI].getHeight()),
							new Rect((int)(mCanvasWidth-sprFrames[15][sAI].getWidth()*sAZoom)/2,
							yZ + (int)(mCanvasHeight-sprFrames[15][sAI].getHeight()*sAZoom)/2,
							(int)(mCanvasWidth+sprFrames[15][sAI].getWidth()*sAZoom)/2,
							yZ + (int)(mCanvasHeight+sprFrames[15][sAI].getHeight()*sAZoom)/2), paint);
					sAI++;
					sATF++;
					if(sAI>7) sAI=0;
					if(!sAFlip) sAZoom+=0.3f;
					else sAZoom-=0.3f;
					if(sATF>60) sAFlip=true;
					if(sATF>121) secretAni=false;
				}
				
				}else{
					// Fly-out view: ship at shipY with the balls homing in and a light fade.
					canvas.drawBitmap(background, 0, 0+ yZ, paint);
					if(padSize==0){
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[1][padFrI],padX,shipY+yZ,paint);
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[4][padFrI],padX,shipY+yZ,paint);
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[7][padFrI],padX,shipY+yZ,paint);
					}
					}
					if(padSize==1){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[0][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[3][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[6][padFrI],padX,shipY+yZ,paint);
						}
						}
					if(padSize==2){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[2][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[5][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[8][padFrI],padX,shipY+yZ,paint);
						}
						}
					for(int i = 0; i < numBalls; i++){
						if(balls[i].ballKind==0) canvas.drawBitmap(sprFrames[9][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);				
						if(balls[i].ballKind==1) canvas.drawBitmap(sprFrames[16][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
						if(balls[i].ballKind==6) {
							canvas.drawBitmap(sprFrames[18][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
						}
					}
					if(fadeToBlack2) canvas.drawARGB(fade, 0, 0, 0);
					if(discolor) canvas.drawARGB(50,0, 0, 0);
				}
			}else{
				// Secret-door scene on black: falling items, paddle, the door once open, and the
				// key message.
				canvas.drawRGB(0, 0, 0);
				if(explodeScreen2){
					canvas.drawARGB(50, 255, 0, 0);
					explodeScreen2=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
				}
				else if(flashScreen2){
					canvas.drawARGB(50,255,255,255);
					flashScreen2=false;
				}
				if(explodeScreen1){
					canvas.drawARGB(150, 255, 0, 0);
					explodeScreen1=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen2=true;
				}
				else if(flashScreen1){
					canvas.drawARGB(150,255,255,255);
					flashScreen1=false;
					flashScreen2=true;
				}
				if(explodeScreen){
					canvas.drawARGB(100, 255, 0, 0);
					explodeScreen=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen1=true;
				}
				else if(flashScreen){
					canvas.drawARGB(100,255,255,255);
					flashScreen=false;
					flashScreen1=true;
				}
				if(gemHold){
					canvas.drawBitmap(gfx[19],0,padY+yZ+(padHeight/2)-(gfx[19].getHeight()/2),paint);
				}
				
				for(int i = 0; i < numPowups; i++){
					
					if(powups[i].kind<11){
					
					if(powups[i].kind!=8) canvas.drawBitmap(powupImage[powups[i].kind],powups[i].X,powups[i].Y+yZ,paint);
					else if(powups[i].kind==8){
						canvas.drawBitmap(sprFrames[18][pow8FrI],powups[i].X,powups[i].Y+yZ,paint);
					}
					
					}else {
						if(powups[i].kind!=15)canvas.drawBitmap(sprFrames[powups[i].kind-11+19][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
						else canvas.drawBitmap(sprFrames[15][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
					}
					
				}

				if(!padDestroy){
					if(!gunpadd){
					if(padSize==0){
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[1][padFrI],padX,padY+yZ,paint);
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[4][padFrI],padX,padY+yZ,paint);
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[7][padFrI],padX,padY+yZ,paint);
					}
					}
					if(padSize==1){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[0][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[3][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[6][padFrI],padX,padY+yZ,paint);
						}
						}
					if(padSize==2){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[2][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[5][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[8][padFrI],padX,padY+yZ,paint);
						}
						}
					}else{
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[10][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[11][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[12][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
					}
					}
				}
				else canvas.drawBitmap(sprFrames[17][pdI],padX,padY+yZ,paint);
				
				if(openDoor){
					// Door at the right edge, vertically centred on the paddle.
					canvas.drawBitmap(gfx[29],mCanvasWidth-gfx[29].getWidth(),padY+yZ-(gfx[29].getHeight()-padHeight)/2,paint);
				}
				
				text="You've found a key to a secret level";
				paint.setTextSize(fntSizeLarge);
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(86.0f*aspRatHeight),paint);
				
			}
			
			if(fadeToBlack) canvas.drawARGB(fade, 0, 0, 0);
			
			// Pause menu is drawn over the play view.
			if(menuPause){
				canvas.drawBitmap(gfx[23],(mCanvasWidth-gfx[23].getWidth())/2,yZ+(mCanvasHeight-gfx[23].getHeight())/2,paint);
			}
	
		}else if(state==18){
			try{
			// Splash picture fills the whole surface through scaler.
			if(bf!=null) canvas.drawBitmap(bf, scaler, paint);
			}catch(Exception e){Log.i("bf exception", ""+e);}
		} else if(state==19){
			paint.setARGB(255, 255, 255, 255); paint.setTextSize(fntSizeLarge);
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			text=code;
			paint.getTextBounds(text,0,text.length(), tempBounder);
			// Typed digits are shown centred under the picture.
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(318.0f*aspRatHeight),paint);
		}else if(state==1){ //main menu
			canvas.drawBitmap(gfx[4], 0, yZ + 0, paint);
			// All five pane lights show until one is tapped; then only that pane blinks, and
			// doOptTouch hands timing to updateGame().
			if(!optTouch){
				for(int i=0; i<5; i++){ //options panes
					canvas.drawBitmap(gfx[7], (mCanvasWidth-gfx[7].getWidth())/2, yZ + (int)(202.0f*aspRatHeight+i*44*aspRatLess), paint);
				}
			}
			else {
				if (optTouchFlip) canvas.drawBitmap(gfx[7], (mCanvasWidth-gfx[7].getWidth())/2, yZ + (int)(202.0f*aspRatHeight+optTouched*44*aspRatLess), paint);
				doOptTouch=true;
			}
			canvas.drawBitmap(gfx[5], (mCanvasWidth-gfx[5].getWidth())/2, yZ + (int)(211.0f*aspRatHeight), paint);
			canvas.drawBitmap(gfx[6], (mCanvasWidth-gfx[6].getWidth())/2, yZ + (int)(80.0f*aspRatHeight), paint); //title
			
			if(signedIn) {
				canvas.drawBitmap(gfx[31], (mCanvasWidth-gfx[31].getWidth())/2, yZ + (int)(10.0f*aspRatHeight), paint); //signed in
			}else{
				
				canvas.drawBitmap(gfx[30], (mCanvasWidth-gfx[30].getWidth())/2, yZ + (int)(10.0f*aspRatHeight), paint); //not signed in
			}
			
			// Off marks sit over the sound and vibration buttons when those are disabled.
			if(!soundOnOff)canvas.drawBitmap(gfx[22], (int)((mCanvasWidth-gfx[5].getWidth())/2+9.0f*aspRatLess), yZ + (int)(211.0f*aspRatHeight+220.0f*aspRatLess), paint); //sound off mark
			
			if(!vibOnOff)canvas.drawBitmap(gfx[22], (int)((mCanvasWidth-gfx[5].getWidth())/2+214.0f*aspRatLess), yZ + (int)(211.0f*aspRatHeight+220.0f*aspRatLess), paint); //vibration off mark
					
		}else if(state==2){ //level select
			if(gfx[14]!=null) canvas.drawBitmap(gfx[14], 0, yZ + 0, paint); //background
			
			paint.setTextSize(fntSizeTitle);
			// Same grid formula as the level-select touch code, so boxes and hit areas line up.
			int xSpacer= (mCanvasWidth/20);
			int ySpacer= (int)((mCanvasHeight-(40.0f*aspRatHeight))/18.0f);
			int xwidth=(mCanvasWidth - xSpacer*6)/5;
			int ywidth=(int)((mCanvasHeight-(40.0f*aspRatHeight)-ySpacer*7)/6.0f);
			
			paint.setARGB(255, 255, 255, 255);
			text=levelText[pageI];
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth/2)-tempBounder.width()/2, yZ + 40.0f*aspRatHeight+ tempBounder.height()/2,paint);
			paint.setTextSize(fntSizeMedium);
			// 5 x 6 grid of levels for the current episode page
			for(int i = 0; i<5; i++){
				for(int j = 0; j<6; j++){
					// Box picture by progress: 1 complete, 0 not done, 2 or 3 starred; the label
					// is the in-episode level number 1 to 30.
					if(levels[(j*5)+i+(pageI*30)]==1) canvas.drawBitmap(gfx[11], (i+1)*xSpacer+i*xwidth, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth, paint); //attempted
					if(levels[(j*5)+i+(pageI*30)]==0)canvas.drawBitmap(gfx[13], (i+1)*xSpacer+i*xwidth, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth, paint); //not attempted
					if(levels[(j*5)+i+(pageI*30)]==2||levels[(j*5)+i+(pageI*30)]==3) canvas.drawBitmap(gfx[12], (i+1)*xSpacer+i*xwidth, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth, paint);
					paint.setARGB(255, 255, 255, 255);
					text=""+(i+1+j*5);
					paint.getTextBounds(text,0,text.length(), tempBounder);
					canvas.drawText(text, (i+1)*xSpacer+i*xwidth+xwidth/2 - tempBounder.width()/2, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth + ywidth/2 + tempBounder.height()/2,paint);
				}
			}
			
			if(flashScreen2){
				canvas.drawARGB(50,255,255,255);
				flashScreen2=false;
			}
			if(flashScreen1){
				canvas.drawARGB(150,255,255,255);
				flashScreen1=false;
				flashScreen2=true;
			}						
			if(flashScreen){
				canvas.drawARGB(100,255,255,255);
				flashScreen=false;
				flashScreen1=true;
			}
		

		}else if(state==3){ //level complete
			canvas.drawBitmap(gfx[8], 0, yZ + 0, paint);
			for(int i = 0; i<gemTallyI; i++){
				// Tally gems drawn so far, animated with the shared gem frame.
				canvas.drawBitmap(sprFrames[gemTallyType[i]][gemFrI], gemTallyX[i], gemTallyY[i]+yZ, paint);				
			}
			
			paint.setARGB(255, 255, 255, 255);
			paint.setTextSize(fntSizeMedium);
			text="EPISODE "+((curLevel/30)+1); 
			canvas.drawText(text,(int)(20.0f*aspRatWidth),yZ + (int)(20.0f*aspRatHeight), paint);
			// Secret level number is (curLevel - pageI*30)/5 + 1; a key on in-episode level 4
			// gives secret level 1.
			if(superLeveled)text="SECRET LEVEL "+((curLevel-(pageI*30))/5+1);
			else text="LEVEL "+(curLevel-(pageI*30)+1);
			paint.getTextBounds(text, 0, text.length(), tempBounder);
			canvas.drawText(text,(int)(mCanvasWidth-(20.0f*aspRatWidth)-tempBounder.width()),yZ + (int)(20.0f*aspRatHeight),paint);
		
			paint.setTextSize(fntSizeTitle);
			text="LEVEL COMPLETE";
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(86.0f*aspRatHeight),paint);
			// All spawned gems collected shows the perfect-round bonus and star, and the totals
			// move down.
			if(numGemsPerLevel==numGemsCol){
				paint.setTextSize(fntSizeLarge);
				text="TREASURE COLLECTED";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(130.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+gemTallyI+" OF "+numGemsPerLevel+" GEMS";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(180.0f*aspRatHeight),paint);
				paint.setARGB(255, 255, 255, 255);
				text="PERFECT ROUND BONUS";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(210.0f*aspRatHeight),paint);
				if(gemTallyI==numGemsCol){
					canvas.drawBitmap(gfx[9],(mCanvasWidth-gfx[9].getWidth())/2 ,yZ + (int)(237.0f*aspRatHeight), paint);
				}
				text="TOTAL SCORE";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(365.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+score;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(402.0f*aspRatHeight),paint);
			}else{
				paint.setTextSize(fntSizeLarge);
				text="TREASURE COLLECTED";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(195.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+gemTallyI+" OF "+numGemsPerLevel+" GEMS";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(224.0f*aspRatHeight),paint);
				text="TOTAL SCORE";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(280.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+score;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(320.0f*aspRatHeight),paint);
			}
			
		}else if(state==4){
			canvas.drawRGB(0, 0, 0);
			try{
			// Story, instruction and ending pictures are all drawn through scaler onto the play
			// area.
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==5){
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==6){
			canvas.drawRGB(0, 0, 0);
			try{			
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==10){
			canvas.drawRGB(0, 0, 0);
			try{
			if(gfx[20]!=null) canvas.drawBitmap(gfx[20], scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
		
		}else if(state==11){
			canvas.drawRGB(0, 0, 0);
			try{
			if(gfx[20]!=null) canvas.drawBitmap(gfx[20], scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==13){ 
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
		}else if(state==14){ 
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
		}else if(state==7){ //episode select
			if(gfx[14]!=null) canvas.drawBitmap(gfx[14], 0, yZ + 0, paint); //background
			paint.setARGB(255, 255, 255, 255);
			paint.setTextSize(fntSizeTitle);
			text="SELECT AN EPISODE TO PLAY";
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(66.0f*aspRatHeight),paint);
			canvas.drawBitmap(gfx[15], (mCanvasWidth-gfx[15].getWidth())/2, yZ + (int)(90.0f*aspRatHeight), paint); //1
			if(gfx[16]!=null)canvas.drawBitmap(gfx[16], (mCanvasWidth-gfx[16].getWidth())/2, yZ + (int)(177.0f*aspRatHeight), paint); //2
			canvas.drawBitmap(gfx[17], (mCanvasWidth-gfx[17].getWidth())/2, yZ + (int)(264.0f*aspRatHeight), paint); //3
			canvas.drawBitmap(gfx[18], (mCanvasWidth-gfx[18].getWidth())/2, yZ + (int)(351.0f*aspRatHeight), paint); //4
			// Price covers are drawn over the third and fourth episode buttons while locked.
			if(!episodeAvail[2])canvas.drawBitmap(gfx[27], (mCanvasWidth-gfx[15].getWidth())/2+(3.0f*aspRatLess), yZ + (int)(264.0f*aspRatHeight)+(3.0f*aspRatLess), paint); //locked cover
			if(!episodeAvail[3])canvas.drawBitmap(gfx[27], (mCanvasWidth-gfx[15].getWidth())/2+(3.0f*aspRatLess), yZ + (int)(351.0f*aspRatHeight)+(3.0f*aspRatLess), paint); //locked cover
			if(flashScreen2){
				canvas.drawARGB(50,255,255,255);
				flashScreen2=false;
			}
			if(flashScreen1){
				canvas.drawARGB(150,255,255,255);
				flashScreen1=false;
				flashScreen2=true;
			}						
			if(flashScreen){
				canvas.drawARGB(100,255,255,255);
				flashScreen=false;
				flashScreen1=true;
			}
		}else if(state==16){
			canvas.drawBitmap(gfx[26], 0, yZ + 0, paint);
			
			paint.setARGB(255, 255, 255, 255);
			paint.setTextSize(fntSizeMedium);
			text=""+score;
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(340.0f*aspRatHeight)+tempBounder.height(),paint);
			text="TOTAL GEMS COLLECTED: "+totalGemsCol;
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(380.0f*aspRatHeight)+tempBounder.height(),paint);
			
			}else if(state==17){ //end game totals
				canvas.drawBitmap(gfx[8], 0, yZ + 0, paint); //background
				paint.setARGB(255, 255, 255, 255);
				paint.setTextSize(fntSizeTitle);
				text="TOTAL SCORE:    "+score;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(140.0f*aspRatHeight)+tempBounder.height(),paint);
				text="TOTAL GEMS COLLECTED:    "+totalGemsCol;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(200.0f*aspRatHeight)+tempBounder.height(),paint);
				text="SECRET ROOMS UNLOCKED:    "+numSecrets;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(260.0f*aspRatHeight)+tempBounder.height(),paint);
			}		 
			
		}
	}

	/**
	 * Advances the game by one frame: handles deferred intents and messages, music requests, then
	 * either the play simulation (state 0) or timers for the other screens.
	 */
	private void updateGame() {
		
		if (doFace) {
			// Browser intents run here from the flags set in doTouchEvent().
			Uri uriUrl = Uri.parse("http://www.facebook.com/pages/SampleStudio/100000000000000");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			mAct.startActivity(launchBrowser);
			doFace = false;
		}
		if (doTwitter) {
			Uri uriUrl = Uri.parse("http://twitter.com/#!/SampleStudio");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			mAct.startActivity(launchBrowser);
			doTwitter = false;
		}
		
		if (needRestoreTrans) {
			msg = mHandle.obtainMessage();
			bund = new Bundle();
			bund.putInt("viz", 1000);
			bund.putString("purchase", "restore");
			bund.putInt("dash", 1000);
			bund.putString("feint", "none");
			msg.setData(bund);
			mHandle.sendMessage(msg);
			needRestoreTrans = false;
		}
		
		// Creates the track for the current screen only if none is playing and sound is on: intro
		// music for menu and level select, episode music for play and level complete. The request
		// is cleared even when no track applies.
		if(startMusic) {
			if (mp1 == null && soundOnOff) {
				boolean doIt = false;
				if(state == 1 || state == 2) {
					mp1 = MediaPlayer.create(mContext, R.raw.musicintro);
					doIt = true;
				}
				if (state == 0 || state == 3) {
					if (pageI == 0)
						mp1 = MediaPlayer.create(mContext, R.raw.level001);
					if (pageI == 1)
						mp1 = MediaPlayer.create(mContext, R.raw.level002);
					if (pageI == 2)
						mp1 = MediaPlayer.create(mContext, R.raw.level003);
					if (pageI == 3)
						mp1 = MediaPlayer.create(mContext, R.raw.level004);
					doIt = true;
				}
				if (mp1 != null && doIt) {
					try {
						mp1.start();
						mp1.setVolume(musicVol, musicVol);
						mp1.setLooping(true);
					} catch (Exception e) {
						if (mp1 != null) {
							mp1.release();
							mp1 = null;
						}
					}
				}
			}
			startMusic = false;
		}
		if(doRestartMusic) {
			if(soundOnOff)
				restartMusic();
			doRestartMusic = false;
		}
		
		if (state == 0) {

			if (fadeToBlack) {
				// Rises 10 a frame; the test is fade > 240, first met at 250 after 25 frames, when
				// the secret-door scene begins.
				fade += 10;
				if (fade > (255 - (255 / 16))) {
					fadeToBlack = false;
					backGroundBlack = true;
				}
			}

			if (fadeToBlack2) {
				// Rises 5 a frame to 50 after 10 frames, then leaves a fixed dim overlay.
				fade += 5;
				if (fade > 45) {
					fadeToBlack2 = false;
					discolor = true;
				}
			}
			
			if (flyShip) {
				// Ship climbs one play-area height per second; once wholly above the top the
				// fly-out ends and the level-complete check can run.
				shipY -= (int)((float)mCanvasHeight * delta);
				if (shipY + padHeight < 0) {
					secretAni = false;
					backGroundBlack = false;
					fadeToBlack2 = false;
					flyShip = false;
					endAniDone = true;
					ani1 = false;
				}
			}
			
			if (ballsCaught) {
				if (numBalls > 0) {
					for (int i = 0; i < numBalls; i++) {
						
						// Balls move toward the ship centre each axis separately; one within a
						// ball's size is removed, and i = numBalls + 1 ends the loop, so at most
						// one ball is removed per frame.
						if ((int)balls[i].ballX + ballWidth / 2 > padX + padWidth / 2) {
							balls[i].ballX -= (float) (470.0 * delta * aspRatWidth);
						}
						if ((int)balls[i].ballX + ballWidth / 2 < padX + padWidth / 2) {
							balls[i].ballX += (float) (450.0 * delta * aspRatWidth);
						}
						if ((int)balls[i].ballY + ballHeight / 2 > shipY + padHeight / 2) {
							balls[i].ballY -= (float) (470.0 * delta * aspRatHeight);
						}
						if ((int)balls[i].ballY + ballHeight / 2 < shipY + padHeight / 2) {
							balls[i].ballY += (float) (470.0 * delta * aspRatHeight);
						}

						if ((int)balls[i].ballY + ballHeight / 2 >= shipY
								+ padHeight / 2 - ballHeight
								&& (int)balls[i].ballY + ballHeight / 2 <= shipY
										+ padHeight / 2 + ballHeight
								&& (int)balls[i].ballX + ballWidth / 2 >= padX
										+ padWidth / 2 - ballWidth
								&& (int)balls[i].ballX + ballWidth / 2 <= padX
										+ padWidth / 2 + ballWidth) {
							for (int p = i; p < numBalls - 1; p++) {
								balls[p] = balls[p + 1];
							}
							balls[numBalls - 1] = null;
							numBalls--;
							i = numBalls + 1;
						}
					}
					
					if (numBalls < 1) {
						ballsCaught = false;
					}
				}
			}
			
			if (backGroundBlack) {
				// Door opens 3 s after the scene starts; reaching it ends the scene, starts the
				// zoom and restores sound from the saved setting, since taking the key muted it.
				if (openDoor) {
					if (padX + padWidth > mCanvasWidth
							- gfx[29].getWidth()) {
						wentThroughDoor = true;
						backGroundBlack = false;
						openDoor = false;
						ani2 = false;
						secretAni = true;
						doRestartMusic = true;
						if(settings[2].equals("true"))
							soundOnOff = true;
					}
				}
				if (System.currentTimeMillis() - backGroundTimer > 3000) {
					openDoor = true;
				}
			}
			
			if (doChangeColor) {
				paint.setTextSize(fntSizeMedium);
				paint.setARGB(255, 255, 255, 255);
				doChangeColor = false;
			}
			
			if (padDestroy) {
				// Advances the paddle explosion; when all frames are shown, a held ball is placed
				// above the paddle.
				if (System.currentTimeMillis() - pdTimer > sprFrameRate[17]) {
					pdI++;
					pdTimer = System.currentTimeMillis();
				}
				if (pdI >= sprNumFrames[17]) {
					balls[0] = new ball(padX + padWidth / 2 - ballWidth / 2, padY
							- ballHeight - 2, 3, true, ballWidth, ballHeight, 0);
					padDestroy = false;
				}
			}

			// Gun paddle fires every 500 ms, alternating sides, except during end animations.
			if (!ani1 && !ani2) {
				if (gunpadd) {
					if (System.currentTimeMillis() - bulTimer> 500) {
						bulTimer = System.currentTimeMillis();
						if (leftRightGun == false) {
							bullets[numBullets] = new bullet(padX + gunOffset1, padY);
						} else {
							bullets[numBullets] = new bullet(padX + gunOffset2, padY);
						}
						numBullets++;
						if (soundOnOff) {
							sp.play(hmap.get(7), musicVol, musicVol, 1, 0, 1);
						}
						if (leftRightGun)
							leftRightGun = false;
						else
							leftRightGun = true;
					}
				}
			}

			// Still paddle animates at sprite 0's rate; a moving one at twice that rate.
			if (movingLeftRightStill == 2) {
				if (System.currentTimeMillis() - padSprTimer > sprFrameRate[0]) {
					padFrI++;
					if (padFrI >= sprNumFrames[0])
						padFrI = 0;
					padSprTimer = System.currentTimeMillis();
				}
			}
			if (movingLeftRightStill != 2) {
				if (System.currentTimeMillis() - padSprTimer > sprFrameRate[0] / 2) {
					padFrI++;
					if (padFrI >= sprNumFrames[0])
						padFrI = 0;
					padSprTimer = System.currentTimeMillis();
				}
			}
			if (System.currentTimeMillis() - pow8SprTimer > sprFrameRate[18]) {
				pow8FrI++;
				if (pow8FrI >= sprNumFrames[18])
					pow8FrI = 0;
				pow8SprTimer = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - gemSprTimer > sprFrameRate[19]) {
				gemFrI++;
				if (gemFrI >= sprNumFrames[19])
					gemFrI = 0;
				gemSprTimer = System.currentTimeMillis();
			}
			for (int i = 0; i < numBalls; i++) {
				if (balls[i].holdTimer > 0) {
					balls[i].holdTimer--;
				}
				// difficulty code
				if (balls[i].ballRX > 1)
					balls[i].ballRX -= .01;
				if (balls[i].ballRY > 1)
					balls[i].ballRY -= .01;
				// About 1 frame in 401, a ball is nudged 0 to 0.2*aspRatLess pixels on one axis to
				// break repeating paths.
				ballRand = getRandomInt(0, 400);
				if (ballRand == 0) {
					ballRand = getRandomInt(0, 1);
					if (ballRand == 0) {
						ballRand = getRandomInt(0, 4);
						balls[i].ballX += (float)ballRand / 20.0f * aspRatLess;
					} else {
						ballRand = getRandomInt(0, 4);
						balls[i].ballY += (float)ballRand / 20.0f * aspRatLess;
					}
				}
				// difficulty code end
				if (balls[i].ballKind == 0)
					ballType = 9;
				else
					ballType = 16;
				// Ball frames advance on their own timers; non-zero kinds use the power-ball rate.
				if (System.currentTimeMillis() - balls[i].ballTimer > sprFrameRate[ballType]) {
					balls[i].ballTimer = System.currentTimeMillis();
					balls[i].ballFrI++;
					if (balls[i].ballFrI >= sprNumFrames[ballType])
						balls[i].ballFrI = 0;
				}
			}

			// bricks exploding and breaking
			for (int i = 0; i < numDis; i++) {
				// Fragments fall blockHeight/6 * 50 * delta a frame; with blockHeight 22 and delta
				// 1/30 that is 3 * 1.67, about 5 pixels.
				disY[i] += (int) ((blockHeight / 6) * frameRate * delta);

				if (System.currentTimeMillis() - disTimer[i] > sprFrameRate[24]) {
					disTimer[i] = System.currentTimeMillis();
					disI[i]++;
					if (disI[i] >= sprNumFrames[24]) {
						removeDis(i);
					}
				}
			}
			
			// inactivity code
			if(System.currentTimeMillis() - timeSinceTouched > 500) {
				if(movingLeftRightStill != 2) {
					padFrI = 0;
				}
				movingLeftRightStill = 2;
			}
			
			// No lives left: submit the score and show game over.
			if (playerBalls < 1) {
				msg = mHandle.obtainMessage();
				bund = new Bundle();
				bund.putInt("viz", 1000);
				bund.putString("purchase", "none");
				bund.putString("gplus", "submitscore");
				bund.putInt("score", score);
				msg.setData(bund);
				mHandle.sendMessage(msg);
				state = 16;
				doRestartMusic = true;
			}

			// ball movement and collision detection
			for (int i = 0; i < numBalls; i++) {

				// Each ball takes one step, a second if ballSpeed exceeds 2 and a third if it
				// exceeds 3; speed stays 2 to 4, so default 3 gives two steps a frame. Every step
				// checks blocks, walls and both paddle halves.
				if (!balls[i].ballHold) {

					balls[i].moveBall();
					checkBlockHit(i);
					
					// DX 1 means moving left and DY 1 moving up; hitting a wall sets the away
					// direction and steps back a pixel.
					if (balls[i].ballX >= width - ballWidth) {
						balls[i].ballDX = 1;
						balls[i].ballX--;
					}
					if (balls[i].ballX <= 0) {
						balls[i].ballDX = 0;
						balls[i].ballX++;
					}

					if (balls[i].ballY <= topStripHeight) {
						balls[i].ballDY = 0;
						balls[i].ballY++;
					}
					
					// Left-half paddle hit: ball bottom past padY, centre above the paddle's
					// middle, and ball over the left half.
					if(balls[i].ballY + ballHeight > padY
							&& balls[i].ballY + ballHeight / 2 < padY + padHeight / 2
							&& balls[i].ballX + balls[i].ballWidth >= padX
							&& balls[i].ballX + balls[i].ballWidth / 2 < padX + padWidth / 2) {
						// Destroyer ball (kind 6) touching the paddle costs a life, explodes at
						// every ball, resets power-ups and ends the loop through i = 1000.
						if (balls[i].ballKind == 6) {
							for (int b = 0; b < numBalls; b++) {
								numExp++;
								explos[numExp - 1] = new explo((int)balls[b].ballX + ballWidth / 2, (int)balls[b].ballY + ballHeight / 2, 0, false);
								explodeScreen = true;
							}
							playerBalls--;
							padWidth = padWidth2;
							padSize = 1;
							holdem = false;
							gemHold = false;
							gunpadd = false;
							numBalls = 1;
							pdI = 0;
							pdTimer = System.currentTimeMillis();
							padDestroy = true;
							if (soundOnOff) {
								if (!ani1 && !ani2) {
									if (numBlocksToKill > 0) {
										sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
									}
								}
							}
							numBalls = 0;
							i = 1000;
						} else {
							balls[i].ballDX = 1;
							balls[i].ballDY = 1;
							// Bounce up and left; ratio 1 at the outer edge, 0 at the centre.
							// Paddle at 100, width 100, ball width 10: ballX 90 gives 1, ballX 140
							// gives 0, later clamped to 0.05.
							balls[i].ballRX = 1 - ((balls[i].ballX - (padX - balls[i].ballWidth)) / (padWidth / 2));
							balls[i].ballRY = 1 - balls[i].ballRX;
							// With the catch power-up the ball sticks, keeping its offset from the
							// paddle centre.
							if (holdem && balls[i].holdTimer <= 0) {
								balls[i].ballHold = true;
								balls[i].holdOffset = (int) balls[i].ballX - (padX + padWidth / 2 - balls[i].ballWidth / 2);
							} else {
								if (soundOnOff) {
									if (!ani1 && !ani2) {
										if (numBlocksToKill > 0) {
											sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
										}
									}
								}
							}
						}
					}
					
					// i is 1000 only after the paddle was destroyed; later checks are skipped so
					// no removed ball is read.
					if (i != 1000) {
						if(balls[i].ballY + ballHeight > padY
								&& (balls[i].ballY + ballHeight / 2 ) < padY + padHeight / 2
								&& balls[i].ballX + balls[i].ballWidth / 2 >= padX + padWidth / 2
								&& balls[i].ballX < padX + padWidth) {
							if (balls[i].ballKind == 6) {
								for (int b = 0; b < numBalls; b++) {
									numExp++;
									explos[numExp - 1] = new explo((int)balls[b].ballX + ballWidth / 2, (int)balls[b].ballY + ballHeight / 2, 0, false);
									explodeScreen = true;
								}
								playerBalls--;
								padWidth = padWidth2;
								padSize = 1;
								holdem = false;
								gemHold = false;
								gunpadd = false;
								numBalls = 1;
								pdI = 0;
								pdTimer = System.currentTimeMillis();
								padDestroy = true;
								if (soundOnOff) {
									if (!ani1 && !ani2) {
										if (numBlocksToKill > 0) {
											sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
										}
									}
								}
								numBalls = 0;
								i = 1000;
							} else {
								balls[i].ballDX = 0;
								balls[i].ballDY = 1;
								// Right-half bounce goes up and right, scaled by distance from the
								// paddle centre: 25 pixels right of centre on a 100-pixel paddle
								// gives 0.5.
								balls[i].ballRX = (balls[i].ballX + ballWidth / 2.0f - (padX + padWidth / 2)) / (padWidth / 2.0f);
								balls[i].ballRY = 1 - balls[i].ballRX;
								if (holdem && balls[i].holdTimer <= 0) {
									balls[i].ballHold = true;
									balls[i].holdOffset = (int) balls[i].ballX - (padX + padWidth / 2 - balls[i].ballWidth / 2);
								} else {
									if (soundOnOff) {
										if (!ani1 && !ani2) {
											if (numBlocksToKill > 0) {
												sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
											}
										}
									}
								}
							}
						}
					}

					if (i != 1000) {
						// Second step for speeds 3 and 4, repeating the same checks.
						if (balls[i].ballSpeed > 2) {
							balls[i].moveBall();
							checkBlockHit(i);
							
							if (balls[i].ballX >= width - ballWidth) {
								balls[i].ballDX = 1;
								balls[i].ballX--;
							}
							if (balls[i].ballX <= 0) {
								balls[i].ballDX = 0;
								balls[i].ballX++;
							}

							if (balls[i].ballY <= topStripHeight) {
								balls[i].ballDY = 0;
								balls[i].ballY++;
							}
							
							if (balls[i].ballY + ballHeight > padY
									&& balls[i].ballY + ballHeight / 2 < padY + padHeight / 2
									&& balls[i].ballX + balls[i].ballWidth >= padX
									&& balls[i].ballX + balls[i].ballWidth / 2 < padX + padWidth / 2) {
								if (balls[i].ballKind == 6) {
									for (int b = 0; b < numBalls; b++) {
										numExp++;
										explos[numExp - 1] = new explo((int)balls[b].ballX + ballWidth / 2, (int)balls[b].ballY + ballHeight / 2, 0, false);
										explodeScreen = true;
									}
									playerBalls--;
									padWidth = padWidth2;
									padSize = 1;
									holdem = false;
									gemHold = false;
									gunpadd = false;
									numBalls = 1;
									pdI = 0;
									pdTimer = System.currentTimeMillis();
									padDestroy = true;
									if (soundOnOff) {
										if (!ani1 && !ani2) {
											if (numBlocksToKill > 0) {
												sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
											}
										}
									}
									numBalls = 0;
									i = 1000;
								} else {
									balls[i].ballDX = 1;
									balls[i].ballDY = 1;
									balls[i].ballRX = 1 - ((balls[i].ballX - (padX - balls[i].ballWidth)) / (padWidth / 2));
									balls[i].ballRY = 1 - balls[i].ballRX;
									if (holdem && balls[i].holdTimer <= 0) {
										balls[i].ballHold = true;
										balls[i].holdOffset = (int) balls[i].ballX - (padX + padWidth / 2 - balls[i].ballWidth / 2);
									} else {
										if (soundOnOff) {
											if (!ani1 && !ani2) {
												if (numBlocksToKill > 0) {
													sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
												}
											}
										}
									}
								}
							}
							
							if (i != 1000) {
								if(balls[i].ballY + ballHeight > padY
										&& (balls[i].ballY + ballHeight / 2 ) < padY + padHeight / 2
										&& balls[i].ballX + balls[i].ballWidth / 2 >= padX + padWidth / 2
										&& balls[i].ballX < padX + padWidth) {
									if (balls[i].ballKind == 6) {
										for (int b = 0; b < numBalls; b++) {
											numExp++;
											explos[numExp - 1] = new explo((int)balls[b].ballX + ballWidth / 2, (int)balls[b].ballY + ballHeight / 2, 0, false);
											explodeScreen = true;
										}
										playerBalls--;
										padWidth = padWidth2;
										padSize = 1;
										holdem = false;
										gemHold = false;
										gunpadd = false;
										numBalls = 1;
										pdI = 0;
										pdTimer = System.currentTimeMillis();
										padDestroy = true;
										if (soundOnOff) {
											if (!ani1 && !ani2) {
												if (numBlocksToKill > 0) {
													sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
												}
											}
										}
										numBalls = 0;
										i = 1000;
									} else {
										balls[i].ballDX = 0;
										balls[i].ballDY = 1;
										balls[i].ballRX = (balls[i].ballX + ballWidth / 2.0f - (padX + padWidth / 2)) / (padWidth / 2.0f);
										balls[i].ballRY = 1 - balls[i].ballRX;
										if (holdem && balls[i].holdTimer <= 0) {
											balls[i].ballHold = true;
											balls[i].holdOffset = (int) balls[i].ballX - (padX + padWidth / 2 - balls[i].ballWidth / 2);
										} else {
											if (soundOnOff) {
												if (!ani1 && !ani2) {
													if (numBlocksToKill > 0) {
														sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
													}
												}
											}
										}
									}
								}
							}
							
							if (i != 1000) {
								// Third step only at maximum speed 4.
								if (balls[i].ballSpeed > 3) {
									balls[i].moveBall();
									checkBlockHit(i);
									
									if (balls[i].ballX >= width - ballWidth) {
										balls[i].ballDX = 1;
										balls[i].ballX--;
									}
									if (balls[i].ballX <= 0) {
										balls[i].ballDX = 0;
										balls[i].ballX++;
									}

									if (balls[i].ballY <= topStripHeight) {
										balls[i].ballDY = 0;
										balls[i].ballY++;
									}
									
									if (balls[i].ballY + ballHeight > padY
											&& balls[i].ballY + ballHeight / 2 < padY + padHeight / 2
											&& balls[i].ballX + balls[i].ballWidth >= padX
											&& balls[i].ballX + balls[i].ballWidth / 2 < padX + padWidth / 2) {
										if (balls[i].ballKind == 6) {
											for (int b = 0; b < numBalls; b++) {
												numExp++;
												explos[numExp - 1] = new explo((int)balls[b].ballX + ballWidth / 2, (int)balls[b].ballY + ballHeight / 2, 0, false);
												explodeScreen = true;
											}
											playerBalls--;
											padWidth = padWidth2;
											padSize = 1;
											holdem = false;
											gemHold = false;
											gunpadd = false;
											numBalls = 1;
											pdI = 0;
											pdTimer = System.currentTimeMillis();
											padDestroy = true;
											if (soundOnOff) {
												if (!ani1 && !ani2) {
													if (numBlocksToKill > 0) {
														sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
													}
												}
											}
											numBalls = 0;
											i = 1000;
										} else {
											balls[i].ballDX = 1;
											balls[i].ballDY = 1;
											balls[i].ballRX = 1 - ((balls[i].ballX - (padX - balls[i].ballWidth)) / (padWidth / 2));
											balls[i].ballRY = 1 - balls[i].ballRX;
											if (holdem && balls[i].holdTimer <= 0) {
												balls[i].ballHold = true;
												balls[i].holdOffset = (int) balls[i].ballX - (padX + padWidth / 2 - balls[i].ballWidth / 2);
											} else {
												if (soundOnOff) {
													if (!ani1 && !ani2) {
														if (numBlocksToKill > 0) {
															sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
														}
													}
												}
											}
										}
									}
									
									if (i != 1000) {
										if(balls[i].ballY + ballHeight > padY
												&& (balls[i].ballY + ballHeight / 2 ) < padY + padHeight / 2
												&& balls[i].ballX + balls[i].ballWidth / 2 >= padX + padWidth / 2
												&& balls[i].ballX < padX + padWidth) {
											if (balls[i].ballKind == 6) {
												for (int b = 0; b < numBalls; b++) {
													numExp++;
													explos[numExp - 1] = new explo((int)balls[b].ballX + ballWidth / 2, (int)balls[b].ballY + ballHeight / 2, 0, false);
													explodeScreen = true;
												}
												playerBalls--;
												padWidth = padWidth2;
												padSize = 1;
												holdem = false;
												gemHold = false;
												gunpadd = false;
												numBalls = 1;
												pdI = 0;
												pdTimer = System.currentTimeMillis();
												padDestroy = true;
												if (soundOnOff) {
													if (!ani1 && !ani2) {
														if (numBlocksToKill > 0) {
															sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
														}
													}
												}
												numBalls = 0;
												i = 1000;
											} else {
												balls[i].ballDX = 0;
												balls[i].ballDY = 1;
												balls[i].ballRX = (balls[i].ballX + ballWidth / 2.0f - (padX + padWidth / 2)) / (padWidth / 2.0f);
												balls[i].ballRY = 1 - balls[i].ballRX;
												if (holdem && balls[i].holdTimer <= 0) {
													balls[i].ballHold = true;
													balls[i].holdOffset = (int) balls[i].ballX - (padX + padWidth / 2 - balls[i].ballWidth / 2);
												} else {
													if (soundOnOff) {
														if (!ani1 && !ani2) {
															if (numBlocksToKill > 0) {
																sp.play(hmap.get(1), musicVol, musicVol, 1, 0, 1);
															}
														}
													}
												}
											}
										}
									}									
								}
							}							
							
						}
					}
				}

				if (i != 1000) {
					// Ball centre below the paddle's bottom is marked; removal waits until after
					// power-ups, and only the last marked index in the frame is kept.
					if (balls[i].ballY + ballHeight / 2 > padY + padHeight) {
						setRemove = i;
					}
					
					// Minimum ratios keep every ball moving on both axes.
					if (balls[i].ballRX < .05) {
						balls[i].ballRX = (float) .05;
					}
					if (balls[i].ballRY < .15) {
						balls[i].ballRY = (float) .15;
					}
				}
			}

			for (int i = 0; i < numExp; i++) {
				// Explosions last 12 frames; removeExp shifts the array and the count drops here.
				explos[i].expC++;
				if (explos[i].expC >= 12) {
					removeExp(i);
					numExp--;
				}

			}

			// When the last breakable block goes, every ball turns back to a normal ball, once per
			// level.
			if (numBlocksToKill < 1 && ballsTurned == false) {
				ballsTurned = true;
				for (int i = 0; i < numBalls; i++) {
					balls[i].ballFrI = 0;
					balls[i].ballKind = 0;
				}
			}
			
			// Board clear: the ship flies off with the balls, the fade starts, and the level
			// finishes when this ends.
			if (numBlocksToKill < 1 && numExp < 1 && numPowups < 1) {
				if (ani1 == false && ani2 == false && endAniDone == false) {
					shipY = padY;
					flyShip = true;
					if(soundOnOff)
						sp.play(hmap.get(22), musicVol, musicVol, 1, 0, 1);
					ani1 = true;
					gunpadd = false;
					padSize = 1;
					ballsCaught = true;
					flyShip = true;
					fadeToBlack2 = true;
				}
			}

			if ((numBlocksToKill < 1 && numExp < 1 && numPowups < 1
					&& fadeToBlack == false && ani1 == false && ani2 == false)
					|| wentThroughDoor == true) {
				// Normal level: all gems gives +1000 and progress 2, or 3 when the level number is
				// a multiple of five (curLevel 4 gives 3). Otherwise progress becomes 1 unless
				// already 2 or more. Secret levels give only the bonus.
				boolean getAll = false;

				if (superLevel == false) {
					if (numGemsPerLevel == numGemsCol) {
						getAll = true;
					} else {
						getAll = false;
					}
					if (getAll) {
						score += 1000;
						levels[curLevel] = 2;
						settings[curLevel + 9] = "2";
						if ((curLevel + 1) % 5 == 0 && curLevel != 0) {
							settings[curLevel + 9] = "3";
							levels[curLevel] = 3;
						}
						setts.saveSettings(settings);
					} else {
						if (levels[curLevel] < 2) {
							levels[curLevel] = 1;
							settings[curLevel + 9] = "1";
							setts.saveSettings(settings);
						}
					}
				} else {
					if (numGemsPerLevel == numGemsCol) {
						score += 1000;
					}
				}
				gemTallyI = 0;
				gemTallyTimer = System.currentTimeMillis();
				// Tally gems land in the left margin (0-60 design units) or right (250 up to the
				// edge) with random gem sprites 19 to 22.
				for (int i = 0; i < numGemsCol; i++) {
					if (getRandomInt(0, 1) == 0) {
						gemTallyX[i] = getRandomInt(0, (int) (60.0f * aspRatWidth));
					} else {
						gemTallyX[i] = getRandomInt((int) (250.0f * aspRatWidth), mCanvasWidth- gemWidth);
					}
					gemTallyY[i] = getRandomInt((int) (50.0f * aspRatHeight), (int) (450.0f * aspRatHeight));
					gemTallyType[i] = getRandomInt(19, 22);
				}
				// After a secret level, curLevel goes back to the level where the key was found,
				// so the next tap plays the one after it.
				if (superLevel) {
					curLevel = saveLevel;
					superLeveled = true;
					superLevel = false;
				}
				// Reports gems collected for an achievement; finishing an episode's last level
				// also unlocks achievement 0 to 3.
				msg = mHandle.obtainMessage();
				bund = new Bundle();
				bund.putInt("viz", 1000);
				bund.putString("purchase", "none");
				bund.putString("gplus", "incAchv");
				bund.putInt("achvm", numGemsCol);
				msg.setData(bund);
				mHandle.sendMessage(msg);
				if ((curLevel == 29 || curLevel == 59 || curLevel == 89 || curLevel == 119) && !superLevel) {
					
					int ach = -1;
					if(curLevel == 29)
						ach = 0;
					if(curLevel == 59)
						ach = 1;
					if(curLevel == 89)
						ach = 2;
					if(curLevel == 119)
						ach = 3;
					
					msg = mHandle.obtainMessage();
					bund = new Bundle();
					bund.putInt("viz", 1000);
					bund.putString("purchase", "none");
					bund.putString("gplus", "unlockAchv");
					bund.putInt("achvm", ach);
					msg.setData(bund);
					mHandle.sendMessage(msg);
				}
				msg = mHandle.obtainMessage();
				bund = new Bundle();
				bund.putInt("viz", 1009);
				bund.putString("purchase", "none");
				msg.setData(bund);
				mHandle.sendMessage(msg);
				state = 3;
			}

			for (int i = 0; i < numBlocks; i++) {
				// Kind 10 blocks slide up to one block width either side of their start at
				// aspRatLess * 50 * delta a frame; blkX keeps the fraction and ball hits also flip
				// whatDir.
				if (blocks[i].whatKind == 10) {
					if (blocks[i].whatDir) {
						blocks[i].blkX += (float) (1.0 * aspRatLess * frameRate * delta);

					} else {
						blocks[i].blkX -= (float) (1.0 * aspRatLess * frameRate * delta);
					}
					blocks[i].blockX = (int) blocks[i].blkX;
					if (blocks[i].blockX > blocks[i].orgX + blockWidth) {
						blocks[i].whatDir = false;
					}
					if (blocks[i].blockX < blocks[i].orgX - blockWidth) {
						blocks[i].whatDir = true;
					}
				}
			}

			// colored blocks changing colors
			for (int i = 0; i < numBlocks; i++) {
				// Kinds 11 and 16 switch colour every 7 s; in colour 1 they are not drawn and
				// balls pass them.
				if (blocks[i].whatKind == 16 || blocks[i].whatKind == 11) {
					if (System.currentTimeMillis() - blocks[i].t1 > 7000) {
						blocks[i].t1 = System.currentTimeMillis();
						if (blocks[i].blockColor == 0) {
							blocks[i].blockColor = 1;
						} else {
							blocks[i].blockColor = 0;
						}
					}// end if
				}// end if
			}// end for

			// After one power-up leaves the array this frame, others move but are not tested until
			// next frame, since removal shifted later entries.
			boolean pUDis = false;
			for (int i = 0; i < numPowups; i++) {
				// In the third episode gems bounce like balls at 3 * ratio * 50 * delta per axis;
				// with the catch line they hold still in the paddle band.
				if (pageI == 2 && powups[i].kind >= 11) {
					if (gemHold) {
						if (powups[i].Y + gemHeight / 2 >= padY + padHeight / 2
								&& powups[i].Y <= padY + padHeight) {

						} else {
							if (powups[i].dx == 0) {
								powups[i].fx += (powups[i].rx * 3.0f) * frameRate * delta;
							}
							if (powups[i].dx == 1) {
								powups[i].fx -= (powups[i].rx * 3.0f) * frameRate * delta;
							}
							if (powups[i].dy == 0) {
								powups[i].fy += (powups[i].ry * 3.0f) * frameRate * delta;
							}
							if (powups[i].dy == 1) {
								powups[i].fy -= (powups[i].ry * 3.0f) * frameRate * delta;
							}
							
							if (powups[i].fx >= width - gemWidth) {
								powups[i].dx = 1;
								powups[i].fx--;
							}
							if (powups[i].fx <= 0) {
								powups[i].dx = 0;
								powups[i].fx++;
							}

							if (powups[i].fy <= topStripHeight) {
								powups[i].dy = 0;
								powups[i].fy++;
							}
							
							powups[i].X = (int)powups[i].fx;
							powups[i].Y = (int)powups[i].fy;
							
						}
					} else {
						if (powups[i].dx == 0) {
							powups[i].fx += (powups[i].rx * 3.0f) * frameRate * delta;
						}
						if (powups[i].dx == 1) {
							powups[i].fx -= (powups[i].rx * 3.0f) * frameRate * delta;
						}
						if (powups[i].dy == 0) {
							powups[i].fy += (powups[i].ry * 3.0f) * frameRate * delta;
						}
						if (powups[i].dy == 1) {
							powups[i].fy -= (powups[i].ry * 3.0f) * frameRate * delta;
						}
						
						if (powups[i].fx >= width - gemWidth) {
							powups[i].dx = 1;
							powups[i].fx--;
						}
						if (powups[i].fx <= 0) {
							powups[i].dx = 0;
							powups[i].fx++;
						}

						if (powups[i].fy <= topStripHeight) {
							powups[i].dy = 0;
							powups[i].fy++;
						}
						
						powups[i].X = (int)powups[i].fx;
						powups[i].Y = (int)powups[i].fy;
					}
				} else {
					if (gemHold) {
						if (powups[i].Y + gemHeight / 2 >= padY + padHeight / 2
								&& powups[i].Y <= padY + padHeight
								&& powups[i].kind >= 11) {

						} else {
							// Elsewhere items fall mCanvasHeight/300 a frame, 2 pixels for a
							// 750-pixel area, unless a gem is held by the catch line.
							powups[i].Y += mCanvasHeight/300;
						}
					} else {
						powups[i].Y += mCanvasHeight/300;
					}
				}
				if (pUDis == false) {
					if (powups[i].Y > padY + padHeight) {
						// A gem lost off the bottom stops the key from dropping this level.
						if (powups[i].kind > 10 && powups[i].kind < 15) {
							superGem = false;
						}
						removePowup(i);
						pUDis = true;
					}
					if (pUDis == false) {
						if (powups[i].kind <= 10) {
							if (powups[i].kind != 8) {
								// Pick-up uses a box overlap with the paddle; the animated kind 8
								// uses its sprite size shrunk by 2 pixels.
								if (pUDis == false
										&& powups[i].Y + powupHeight > padY
										&& powups[i].Y < padY + padHeight
										&& powups[i].X + powupWidth > padX
										&& powups[i].X < padX + padWidth) {
									processPowup(powups[i].kind);
									removePowup(i);
									pUDis = true;
								}
							} else {
								if (pUDis == false
										&& powups[i].Y + (powup8Height - 2) > padY
										&& powups[i].Y < padY + padHeight
										&& powups[i].X + (powup8Width - 2) > padX
										&& powups[i].X < padX
												+ (padWidth - 2)) {
									processPowup(powups[i].kind);
									removePowup(i);
									pUDis = true;
								}
							}
						} else {
							if (pUDis == false
									&& powups[i].Y + gemHeight > padY
									&& powups[i].Y < padY + padHeight
									&& powups[i].X + gemWidth > padX
									&& powups[i].X < padX + padWidth) {
								processPowup(powups[i].kind);

								removePowup(i);

								pUDis = true;
							}

						}// end else
					}
				} else {
					// do nothing
				}

			}

			// Removes the ball marked this frame, which may cost a life.
			if (setRemove != 520) {
				removeBall(setRemove);
			}

			// Outside end animations a held ball is always on the paddle when none remain.
			if (numBalls < 1) {
				if (ani1 == false && ani2 == false) {
					balls[0] = new ball(padX + padWidth / 2 - ballWidth / 2, padY
							- ballHeight - 2, 3, true, ballWidth, ballHeight, 0);
					numBalls++;
				}
			}

			if (numBlocksToKill > 0) {
				// A reviver brings its kind 14 block back after 34 s, counting it as breakable
				// again.
				for (int i = 0; i < numRevivers; i++) {
					if (System.currentTimeMillis() - revivers[i].t1 > 34000) {
						blocks[numBlocks] = new block(14,
								blockWidth, blockHeight, revivers[i].X, revivers[i].Y,
								0);
						numBlocks++;
						numBlocksToKill++;
						removeReviver(i);
					}
				}
			}

			if (numBullets > 0) {
				for (int i = 0; i < numBullets; i++) {
					// Bullets rise 8 * aspRatLess * 50 * delta a frame and vanish above the score
					// strip.
					bullets[i].Y -= (int) (8 * aspRatLess * frameRate * delta);
					if (bullets[i].Y < topStripHeight - bulHeight) {
						removeBullet(i);
					} else {
						for (int b = 0; b < numBlocks; b++) {
							if (blocks[b].onOff == 0) {

								if (bullets[i].X + bulWidth >= blocks[b].blockX
										&& bullets[i].X < blocks[b].blockX
												+ blockWidth
										&& bullets[i].Y < blocks[b].blockY
												+ blockHeight
										&& bullets[i].Y + bulHeight > blocks[b].blockY) {
									// Bullets break ordinary blocks; kind 7 starts a chain
									// explosion. Kinds 4, 10, 24 and colour-0 kind 16 stop the
									// bullet, while colour-1 kinds 11 and 16 let it pass.
									if (blocks[b].whatKind != 4
											&& blocks[b].whatKind != 10
											&& blocks[b].whatKind != 24
											&& blocks[b].whatKind != 16
											&& (blocks[b].whatKind != 11 || blocks[b].blockColor != 1)) { // normal block
										if(blocks[b].whatKind == 7) {
											explodeBlock(blocks[b].blockX, blocks[b].blockY);
											removeBullet(i);
											// Setting b and i to their limits ends both loops, so
											// one bullet hit is handled per frame.
											b = numBlocks;
											i = numBullets;
										}
										if (b != numBlocks) {
											if (soundOnOff) {
												if (!ani1 && !ani2) {
													sp.play(hmap.get(4), musicVol, musicVol, 1, 0, 1);
												}
											}
											explos[numExp] = new explo(blocks[b].blockX
													+ blockWidth / 2,
													blocks[b].blockY + blockHeight
															/ 2, 0, true);
											numExp++;
											explodeScreen = true;
											removeBlock(b, 1000);
											removeBullet(i);
											b = numBlocks;
											i = numBullets;
										}
									} else {
										if (blocks[b].whatKind == 16
												&& blocks[b].blockColor == 0
												|| blocks[b].whatKind == 4
												|| blocks[b].whatKind == 10
												|| blocks[b].whatKind == 24) {
											removeBullet(i);
											b = numBlocks;
											i = numBullets;
										}
									}
								} // end if

							} // end if
						} // end for

					}
				}
			}
		} else {
			if(state == 2) {
				// Level start waits until all three white flash stages have drawn.
				if(doNewGame2) {
					if(!flashScreen) {
						if(!flashScreen1) {
							if(!flashScreen2) {
								newGame(newGameNum);
								doNewGame2 = false;
							}
						}
					}
				}
			}
			if (state == 1) {
				if (doOptTouch) {
					doNewGame = false;
					// Blink toggles each frame; after 500 ms the tapped pane acts: 0 new game, 1
					// continue, 2 leaderboard, 3 achievements, 4 store search.
					optTouchFlip = optTouchFlip ? false : true;
					if (System.currentTimeMillis() - optTouchTimer > 500) {
						doOptTouch = false;
						optTouch = false;
						if (optTouched == 0) {
							unldGfxEpisode();
							if (cards != null) {
								cards.recycle();
							}
							cards = null;
							System.gc();
							loadEpisodeSelect();
							state = 7;
							doNewGame = true;
						}
						if (optTouched == 1) {
							if (cards != null) {
								cards.recycle();
							}
							cards = null;
							System.gc();
							unldGfxEpisode();
							if (cards != null) {
								cards.recycle();
							}
							cards = null;
							System.gc();
							loadEpisodeSelect();
							state = 7;
						}
						if (optTouched == 2) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", 1000);
							bund.putString("purchase", "none");
							bund.putString("gplus", "highscore");
							msg.setData(bund);
							mHandle.sendMessage(msg);
						}
						if (optTouched == 3) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", 1000);
							bund.putString("purchase", "none");
							bund.putString("gplus", "achieve");
							msg.setData(bund);
							mHandle.sendMessage(msg);
						}
						if (optTouched == 4) {
							try {
								// Store search opens through the market scheme first and falls
								// back to a web address if launching throws.
								Uri uriUrl = Uri.parse("market://search?q=pub:SampleStudio");
								Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
								mAct.startActivity(launchBrowser);
							} catch (Exception e) {
								Uri uriUrl = Uri.parse("http://play.google.com/store/search?q=pub:SampleStudio");
								Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
								mAct.startActivity(launchBrowser);
							}
						}
					}
				}
			}
			if (state == 3) {
				if (System.currentTimeMillis() - gemSprTimer > sprFrameRate[19]) {
					gemFrI++;
					if (gemFrI >= sprNumFrames[19])
						gemFrI = 0;
					gemSprTimer = System.currentTimeMillis();
				}
				// One more tally gem every 100 ms with a treasure sound, and a level-end sound on
				// the last.
				if (System.currentTimeMillis() - gemTallyTimer > 100) {
					if (gemTallyI < numGemsCol) {
						gemTallyI++;
						if(soundOnOff)
							sp.play(hmap.get(18), musicVol, musicVol, 1, 0, 1);
						if (gemTallyI == numGemsCol) {
							if(soundOnOff)
								sp.play(hmap.get(19), musicVol, musicVol, 1, 0, 1);
						}
						gemTallyTimer = System.currentTimeMillis();
					}
				}
			}
			if (state == 4) {
				// Story pictures advance every 10 s, the first instruction picture after 14 s;
				// taps in doTouchEvent() make the same moves.
				if (System.currentTimeMillis() - storyTimer > 10000) {
					storyTimer = System.currentTimeMillis();
					if (pageI == 0 || pageI == 1 || pageI == 3) {
						updateCards(1);
					}
					if (pageI == 2) {
						updateCards(0);
					}
					state = 5;
				}
			}
			if (state == 5) {
				if (System.currentTimeMillis() - storyTimer > 10000) {
					storyTimer = System.currentTimeMillis();
					if (pageI == 0 || pageI == 1 || pageI == 3) {
						updateCards(2);
					}
					if (pageI == 2) {
						updateCards(1);
					}
					state = 6;
				}
			}
			if (state == 6) {
				if (System.currentTimeMillis() - storyTimer > 10000) {
					storyTimer = System.currentTimeMillis();
					updateGfx20(0);
					state = 10;
				}
			}
			if (state == 10) {
				if (System.currentTimeMillis() - storyTimer > 14000) {
					storyTimer = System.currentTimeMillis();
					state = 100;
					updateGfx20(1);
					state = 11;
				}
			}
			if (state == 11) {
				if (System.currentTimeMillis() - storyTimer > 10000) {
					storyTimer = System.currentTimeMillis();
					doChangeColor = true;
					doRestartMusic = true;
					nullCard();
					ldGfxEpisode();
					state = 0;
					doRestartMusic = true;
				}
			}
			if (state == 13) {
				if (System.currentTimeMillis() - storyTimer > 10000) {
					storyTimer = System.currentTimeMillis();
					if (pageI == 0 || pageI == 2) {
						updateCards(3);
					}
					if (pageI == 1 || pageI == 3) {
						updateCards(4);
					}
					state = 14;
				}
			}
			if (state == 14) {
				if (System.currentTimeMillis() - storyTimer > 10000) {
					doRestartMusic = true;
					if(showAds) {
						msg = mHandle.obtainMessage();
						bund = new Bundle();
						bund.putInt("viz", View.VISIBLE);
						bund.putString("purchase", "none");
						bund.putInt("dash", 1000);
						bund.putString("feint", "none");
						msg.setData(bund);
						mHandle.sendMessage(msg);
					}
					state = 17;
				}
			}
		}
	}

	// ***methods
	public void initializeBlocks() {
        // Starts every block's colour-switch timer at level load.
        for (int i = 0; i < numBlocks; i++) {
        	blocks[i].t1 = System.currentTimeMillis();
        }
    }

	/**
	 * Starts a fresh game at level lvl of the current episode: clears score, lives (3), gems and
	 * power-ups, builds the level, and frees select-screen graphics. Episode first levels show
	 * story cards first; the third episode starts at state 5.
	 */
	private void newGame(int lvl) {
		waitTouch = false;
		totalGemsCol = 0;
		numSecrets = 0;
		gemsCollected = 0;
		// Global index; pageI 2 and lvl 3 give 63.
		curLevel = lvl + pageI * 30;
		padSize = 1;
		paused = false;
		score = 0;
		scoreLevelStart = 0;
		numBalls = 0;
		playerBalls = 3;
		holdem = false;
		gemHold = false;
		bulTimer = 0;
		numPowups = 0;
		numExp = 0;
		gunpadd = false;
		// 520, the no-removal marker.
		setRemove = 52 * 10;
		numDis = 0;
		padDestroy = false;
		level (curLevel);
		doChangeColor = true;
		if (curLevel - (pageI * 30) > 0) {
			nullEpisodeSelect();
			state = 0;
			doRestartMusic = true;
		}
		else {
			nullEpisodeSelect();
			storyTimer = System.currentTimeMillis();
			if(pageI != 2) {
				updateCards(0);
				state = 4;
			}
			else {
				if(pageI == 0 || pageI == 1 || pageI == 3)
					updateCards(1);
				if(pageI == 2)
					updateCards(0);
				state = 5;
			}
		}

	}

	/**
	 * Builds level lvl: resets per-level state, places one held ball, and creates blocks from the
	 * parsed data, using a secret level when doSuperLevel was set.
	 */
	private void level(int lvl) {

		scoreLevelStart = score;
		ballsTurned = false;
		superGem = true;
		ballsCaught = false;
		discolor = false;

		curLevel = lvl;
		numExp = 0;
		ani1 = false;
		ani2 = false;
		numDis = 0;
		numGemsPerLevel = 0;
		numGemsCol = 0;
		flashScreen = false;
		explodeScreen = false;
		flashScreen1 = false;
		explodeScreen1 = false;
		flashScreen2 = false;
		explodeScreen2 = false;
		wentThroughDoor = false;
		backGroundBlack = false;
		fadeToBlack = false;
		endAniDone = false;
		fadeToBlack2 = false;
		fade = 0;
		flyShip = false;
		openDoor = false;
		superLeveled = false;
		holdem = false;
		gemHold = false;
		numRevivers = 0;

		padSprTimer = System.currentTimeMillis ();
		padFrI = 0;

		// Clears leftover bullets, revivers and power-ups before counters reset.
		for (int bu = 0; bu < 20; bu ++) bullets [bu] = null;
		numBullets = 0;

		for (int rev = 0; rev < 24; rev ++) revivers [rev] = null;
		numRevivers = 0;

		for (int pow = 0; pow < 20; pow ++) powups [pow] = null;
		numPowups = 0;

		padWidth = padWidth2;
		padSize = 1;

		holdem = false;
		gunpadd = false;

		numBalls = 1;

		padX = ( mCanvasWidth - padWidth ) / 2;
		for (int b = 0; b < 29; b++)
			balls[b] = null;


		int j = 0, indexOffset = 0;

		gunpadd = false;

		numBlocks = 0;		
		numBlocksToKill = 0;

		superLevel = false;
		if ( doSuperLevel == true ) superLevel = true;
		doSuperLevel = false;

		if ( superLevel )
		{
			// add a ball
			saveLevel = lvl - 1;
			balls[ 0 ] = new ball (padX + ( padWidth / 2 ) - ( ballWidth / 2 ), padY - ballHeight - 2, 3, true, ballWidth, ballHeight, 1 );

			// Secret level index: entering at lvl 5 gives 0, at lvl 10 gives 1.
			int tempLvl = ( lvl / 5 ) - 1;
			if ( tempLvl < 0 ) tempLvl = 0;

			gemHold = true;
			superGem = false;

			// Row format: value 0 is the switch-group count S, values 1..S are group sizes, then
			// (kind, column, row) triples, so blocks = (size - (S+1)) / 3.
			int numSwitchBlocks = secretLevelData [ tempLvl ][ 0 ];
			int [] switchBlocks = { 0 };

			if ( numSwitchBlocks > 0 )
			{
				switchBlocks = new int [ numSwitchBlocks ];
				for (int f = 0; f < numSwitchBlocks; f ++)
					switchBlocks [ f ] = secretLevelData [ tempLvl ][ f + 1 ];
			}

			numBlocks = (( secretLevelSize [ tempLvl ] - ( numSwitchBlocks + 1 )) / 3 );

			for ( int i = numSwitchBlocks + 1; i < numSwitchBlocks + 1 + (( numBlocks ) * 3 ); i += 3)
			{
				if ((( secretLevelData [ tempLvl ][ i ] != 18 ) && ( secretLevelData [ tempLvl ][ i ] != 20 )))
				{
					addBlock( j, secretLevelData [ tempLvl ][ i ], secretLevelData [ tempLvl ][ i + 1 ], secretLevelData [ tempLvl ][ i + 2 ], blockIdxOffset, 1000, 0 );
				}
				else
				{
					// Kind 18 or 20 is a switch: its switchI is its own index and the next
					// group-size triples become followers with switchedI set to it, starting
					// hidden after kind 18.
					addBlock( j, secretLevelData [ tempLvl ][ i ], secretLevelData [ tempLvl ][ i + 1 ], secretLevelData [ tempLvl ][ i + 2 ], j, 1000, 0 );
					int moveB;
					for ( moveB = 1; moveB <= switchBlocks [ indexOffset ]; moveB ++)
					{
						if ( secretLevelData [ tempLvl ][ i ] == 18 )						
							addBlock( j + moveB, secretLevelData [ tempLvl ][ i + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 1 + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 1 );						
						else
							addBlock( j + moveB, secretLevelData [ tempLvl ][ i + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 1 + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 0 );
					}

					j += ( moveB - 1 );
					i += (( moveB - 1 ) * 3 );				
					indexOffset ++;
				}
				j++;
			}
		}
		else // not a superLevel
		{
			// add a ball
			balls [ 0 ] = new ball (padX + ( padWidth / 2 ) - ( ballWidth / 2 ), padY - ballHeight - 2, 3, true, ballWidth, ballHeight, 0 );

			// Row "1,2,20,3,0,5,3,1,5,4,1,0,0,2": one group of two; 14 values give 4 blocks, a
			// kind 20 switch at index 0, two followers, and a plain block.
			int numSwitchBlocks = levelDataB[ lvl ][ 0 ];
			int [] switchBlocks = { 0 };

			if ( numSwitchBlocks > 0 )
			{
				switchBlocks = new int [ numSwitchBlocks ];
				for (int f = 0; f < numSwitchBlocks; f ++)
					switchBlocks [ f ] = levelDataB [ lvl ][ f + 1 ];
			}

			numBlocks = (( levelSize [ lvl ] - ( numSwitchBlocks + 1 )) / 3 );

			for ( int i = numSwitchBlocks + 1; i < numSwitchBlocks + 1 + (( numBlocks ) * 3 ); i += 3)
			{
				if ((( levelDataB [ lvl ][ i ] != 18 ) && ( levelDataB [ lvl ][ i ] != 20 )))
				{
					addBlock( j, levelDataB [ lvl ][ i ], levelDataB [ lvl ][ i + 1 ], levelDataB [ lvl ][ i + 2 ], blockIdxOffset, 1000, 0 );
				}
				else
				{
					addBlock( j, levelDataB [ lvl ][ i ], levelDataB [ lvl ][ i + 1 ], levelDataB [ lvl ][ i + 2 ], j, 1000, 0 );
					int moveB;
					for ( moveB = 1; moveB <= switchBlocks [ indexOffset ]; moveB ++)
					{
						if ( levelDataB [ lvl ][ i ] == 18 )						
							addBlock( j + moveB, levelDataB [ lvl ][ i + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 1 + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 1 );						
						else
							addBlock( j + moveB, levelDataB [ lvl ][ i + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 1 + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 0 );
					}

					// Skips past the followers so the outer loop resumes after the group.
					j += ( moveB - 1 );
					i += (( moveB - 1 ) * 3 );				
					indexOffset ++;
				}
				j++;
			}
		}
		initializeBlocks();
	}

	/**
	 * Creates block index on a 10-column grid centred in the play area, with 2-pixel gaps: x =
	 * width/2 - (blockWidth+2)*10/2 + column*(blockWidth+2). At width 480 with 45-pixel blocks,
	 * column 3 lands at 146. Unbreakable, switch, spawner and exploding kinds do not count toward
	 * numBlocksToKill.
	 */
	private void addBlock( int index, int blockType, int x, int y, int dontMove, int swd, int spy) {
		blocks[index] = new block ( blockType, blockWidth, blockHeight, ( width / 2 ) - (((( blockWidth + 2 ) * 10 ) / 2 )) + ( x * ( blockWidth + 2 )), topStripHeight + ( y * ( blockHeight + 2 )), 0, dontMove, swd, spy );
		if (( blockType != 4 ) && ( blockType != 10 ) && ( blockType != 16 ) && ( blockType != 18 ) && ( blockType != 20 ) && ( blockType != 24 ) && ( blockType != 23 ) && ( blockType != 22 ) && ( blockType != 7 )) numBlocksToKill ++;
	}

	/**
	 * Tests ball index ball against every active block; at most one block is affected per call
	 * (removed), normal and destroyer balls bounce, the power ball (kind 1) passes through, and
	 * each kind's hit rules run in order.
	 */
	private void checkBlockHit( int ball ) {

		int rand = 0; 
		boolean removed = false, blockDestroyed = false;

		for (int b = 0; b < numBlocks; b++ ) {

			// Two-pixel margins widen the block's hit box on every side.
			float leftCol = 2, rightCol = 2, topCol = 2, bottomCol = 2;
			boolean isLeft = false, isRight = false, isTop = false, isBottom = false;

			if ( blocks[ b ].onOff == 0 && !removed && ( !(( blocks [ b ].whatKind == 16 ) && ( blocks [ b ].blockColor == 1 )))
					&& !(( blocks [ b ].whatKind == 11 && blocks [ b ].blockColor == 1 ))) {


				if (( balls[ ball ].ballX + balls[ ball ].ballWidth + leftCol > blocks[ b ].blockX ) &&
						( balls[ ball ].ballX - rightCol < blocks[ b ].blockX + blocks[ b ].blockWidth ) &&
						( balls[ ball ].ballY + balls[ ball ].ballHeight + topCol > blocks[ b ].blockY ) &&
						( balls[ ball ].ballY - bottomCol < blocks[ b ].blockY + blocks[ b ].blockHeight ) ) {


					if ((balls [ ball ].ballKind == 0) || (balls [ ball ].ballKind == 6 )) {

						int oldbdx = balls[ ball ].ballDX, oldbdy = balls[ ball ].ballDY;

						// the ball either hit the top or bottom of the block

						if ( balls[ ball ].ballY + balls[ ball ].ballHeight < blocks[ b ].blockY + ( blockHeight / 2 )) {
							balls[ ball ].ballDY = 1;
							isTop = true;
						}

						if ( balls[ ball ].ballY > blocks[ b ].blockY + ( blocks[ b ].blockHeight / 2 )) {
							balls[ ball ].ballDY = 0;
							isBottom = true;
						}

						// the ball either hit the left or right side of the block

						if ( balls[ ball ].ballX + balls[ ball ].ballWidth < blocks[ b ].blockX + ( blockWidth / 2 )) {
							// Side hits also reverse a sliding block.
							blocks[ b ].whatDir = true;
							balls[ ball ].ballDX = 1;
							isLeft = true;
						}
						if ( balls[ ball ].ballX > blocks[ b ].blockX + ( blocks[ b ].blockWidth / 2 )) {
							blocks[ b ].whatDir = false;
							balls[ ball ].ballDX = 0;
							isRight = true;
						}

						// top left
						if ( isTop && isLeft ) {
							// On a corner hit, the gaps on both axes are compared and one
							// direction is restored, so only the axis of the smaller gap flips.
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) > blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))
								balls[ ball ].ballDX = oldbdx;
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) < blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))							
								balls[ ball ].ballDY = oldbdy;
						}

						// top right
						if ( isTop && isRight ) {
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) > ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))
								balls[ ball ].ballDX = oldbdx;
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) < ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))							
								balls[ ball ].ballDY = oldbdy;
						}

						// bottom left
						if ( isBottom && isLeft ) {
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) > blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))
								balls[ ball ].ballDX = oldbdx;
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) < blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))							
								balls[ ball ].ballDY = oldbdy;
						}

						// bottom right
						if ( isBottom && isRight ) {
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) > ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))
								balls[ ball ].ballDX = oldbdx;
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) < ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))							
								balls[ ball ].ballDY = oldbdy;
						}
					}

					// Kind 24 throws the ball off at random: one ratio 1.5-2.0, the other 0-1.0;
					// updateGame() decays the large one back toward 1.
					if ( blocks[ b ].whatKind == 24 )
					{
						rand = getRandomInt( 0, 1 );

						if ( rand == 0 )
						{
							rand = getRandomInt ( 1500, 2000 ); 
							balls[ ball ].ballRX = (float) rand / 1000.0f;
							rand = getRandomInt ( 0, 1000 ); 
							balls[ ball ].ballRY = (float) rand / 1000.0f;
						}
						else
						{
							rand = getRandomInt ( 1500, 2000 ); 
							balls[ ball ].ballRY = (float) rand / 1000.0f;
							rand = getRandomInt ( 0, 1000 ); 
							balls[ ball ].ballRX = (float) rand / 1000.0f;
						}

						if ( !ani1 && !ani2 && soundOnOff && ( numBlocksToKill > 0 ))  
							sp.play(hmap.get(20), musicVol, musicVol, 1, 0, 1f );
						
					}

					// Kind 0 always breaks on first hit, leaving a falling fragment.
					if ((( !removed )) && (( blocks[ b ].whatKind == 0 ))) {						
						disX[ numDis ] = blocks[ b ].blockX;
						disY[ numDis ] = blocks[ b ].blockY;
						disI[ numDis ] = 0;
						disTimer[ numDis ] = System.currentTimeMillis ();
						numDis ++;
						removed = true;
						removeBlock( b, ball );
						
						blockDestroyed = true;
						if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
							sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f );
					}

					// Other kinds go through removeBlock(), which may only change the block; a
					// fragment is left only if it was removed.
					if (( !removed ) && ( blocks[ b ].whatKind != 16 ) && ( blocks[ b ].whatKind != 4 ) && ( blocks[ b ].whatKind != 5 ) && ( blocks[ b ].whatKind != 7 ) && ( blocks[ b ].whatKind != 10 ) && ( blocks[ b ].whatKind != 24 )) {
						int bx2 = blocks[ b ].blockX, by2 = blocks[ b ].blockY;
						if ( removeBlock( b, ball )) {
							blockDestroyed = true;
							disX[ numDis ] = bx2;
							disY[ numDis ] = by2;
							disI[ numDis ] = 0;
							disTimer[ numDis ] = System.currentTimeMillis ();
							numDis ++;
							if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
								sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f );
						}
						removed = true;
					}

					// Kind 5 breaks only when hit from below or by a power ball.
					if (( !removed ) && ( blocks[ b ].whatKind == 5 ) && (( balls[ ball ].ballY + bottomCol > blocks[ b ].blockY + blocks[ b ].blockHeight ) || ( balls[ ball ].ballKind == 1 ))) {
						int bx2 = blocks[ b ].blockX, by2 = blocks[ b ].blockY;
						if ( removeBlock( b, ball )) {
							disX[ numDis ] = bx2;
							disY[ numDis ] = by2;
							disI[ numDis ] = 0;
							disTimer[ numDis ] = System.currentTimeMillis ();
							numDis ++;
							if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
								sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f );
							 
							blockDestroyed = true;
						}
						removed = true;
					}

					// Exploding block: removed, then its neighbours are blown up by
					// explodeBlock().
					if (( !removed ) && ( blocks[ b ].whatKind == 7 )) {

						numExp ++;
						explodeScreen = true;
						explos [ numExp - 1 ]  = new explo ( blocks[ b ].blockX + ( blockWidth / 2 ), blocks[ b ].blockY + ( blockHeight / 2 ), 0, false );

						int blX = blocks[ b ].blockX, blY = blocks[ b ].blockY;
						removeBlock ( b, ball );
						explodeBlock( blX, blY );

						blockDestroyed = true;
						removed = true;
					}

					// Unbreakable kinds give way only to the power ball.
					if (( !removed ) && (( blocks[ b ].whatKind == 24 ) || ( blocks[ b ].whatKind == 4 ) || ( blocks[ b ].whatKind == 10 ) || (( blocks[ b ].whatKind == 16 ) && ( blocks[ b ].blockColor == 0 ))) && ( balls[ ball ].ballKind == 1 )) {						
						disX[ numDis ] = blocks[ b ].blockX;
						disY[ numDis ] = blocks[ b ].blockY;
						disI[ numDis ] = 0;
						disTimer[ numDis ] = System.currentTimeMillis ();
						numDis ++;
						removeBlock( b, ball );
						blockDestroyed = true;
						removed = true;
						if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
							sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f ); 
					}

					// no block broke: play the bounce sound
					if ( !blockDestroyed && ( blocks [ b ].whatKind != 18 ) && ( blocks [ b ].whatKind != 20 ) && !ani1 && !ani2 && ( numBlocksToKill > 0 ) && soundOnOff )
						 sp.play(hmap.get(5), musicVol, musicVol, 1, 0, 1f ); 
											
				}}}}

	/**
	 * Explodes the blocks next to this position in X or Y;
	 * exploding blocks (kind 7) blow up their neighbours in turn
	 *
	 */
	private void explodeBlock(int thisx, int thisy)
	{
		// Blows up blocks touching (thisx, thisy): same row within blockWidth + 5, or same column
		// within blockHeight + 5. Exploding neighbours go on a stack of up to 30 positions and are
		// processed in turn; the scan restarts after each removal because removeBlock() shifts
		// indices. Switches and colour-1 kinds 11 and 16 are spared.
		int[] expSx = new int[30], expSy = new int[30];
		int lastBlow = 0;

		if (soundOnOff == true)
			sp.play(hmap.get(3), musicVol, musicVol, 1, 0, 1f);

		do
		{
			boolean blockWasHit = true;
			while (blockWasHit)
			{
				blockWasHit = false;
				for (int p = 0; p < numBlocks; p++)
				{
					if (blocks[p].onOff == 0 && blocks[p].whatKind != 20 && blocks[p].whatKind != 18)
					{
						if (blockWasHit == false && (blocks[p].whatKind != 16 || blocks[p].blockColor == 0) && (blocks[p].whatKind != 11 || blocks[p].blockColor == 0) && blocks[p].blockX > (thisx - blockWidth - 5)
								&& blocks[p].blockX < (thisx + blockWidth + 5) && blocks[p].blockY == thisy)
						{

							numExp++;
							if (blocks[p].whatKind == 7)
								explos[numExp - 1] = new explo(blocks[p].blockX + (blockWidth / 2), blocks[p].blockY + (blockHeight / 2), 0, false);
							else
								explos[numExp - 1] = new explo(blocks[p].blockX + (blockWidth / 2), blocks[p].blockY + (blockHeight / 2), 0, true);

							if (blocks[p].whatKind == 7)
							{
								expSx[lastBlow] = blocks[p].blockX;
								expSy[lastBlow] = blocks[p].blockY;
								lastBlow++;
							}
							removeBlock(p, 1000);
							blockWasHit = true;

						}
						if (blockWasHit == false && (blocks[p].whatKind != 16 || blocks[p].blockColor == 0) && (blocks[p].whatKind != 11 || blocks[p].blockColor == 0) && blocks[p].blockY > (thisy - blockHeight - 5)
								&& blocks[p].blockY < (thisy + blockHeight + 5) && blocks[p].blockX == thisx)
						{

							numExp++;
							if (blocks[p].whatKind == 7)
								explos[numExp - 1] = new explo(blocks[p].blockX + (blockWidth / 2), blocks[p].blockY + (blockHeight / 2), 0, false);
							else
								explos[numExp - 1] = new explo(blocks[p].blockX + (blockWidth / 2), blocks[p].blockY + (blockHeight / 2), 0, true);
							if (blocks[p].whatKind == 7)
							{
								expSx[lastBlow] = blocks[p].blockX;
								expSy[lastBlow] = blocks[p].blockY;
								lastBlow++;
							}

							removeBlock(p, 1000);
							blockWasHit = true;
						}
					}
				}
			}

			lastBlow--;
			if (lastBlow >= 0)
			{
				thisx = expSx[lastBlow];
				thisy = expSy[lastBlow];
			}
		}
		while (lastBlow >= 0);

		explodeScreen = true;
	}

	private void removeDis(int which)
	{
		// Removes fragment which by shifting later entries down and reducing numDis.
		for (int p = which; p < numDis; p++)
		{
			disX[p] = disX[p + 1];
			disY[p] = disY[p + 1];
			disI[p] = disI[p + 1];
			disTimer[p] = disTimer[p + 1];
		}
		numDis--;
	}

	/**
	 * removes a ball; losing the last player ball destroys the paddle
	 *
	 */
	private void removeBall(int which)
	{
		// Removes a ball unless an end animation is running; when only destroyer balls (kind 6) or
		// none remain, a life is lost and the paddle explodes. The removal marker is reset either
		// way.
		if (ani2 != true && ani1 != true)
		{
			for (int p = which; p < numBalls - 1; p++)
			{
				balls[p] = balls[p + 1];
			}
			balls[numBalls - 1] = null;
			numBalls--;
			int numB = 0;
			for (int p = 0; p < numBalls; p++)
			{
				if (balls[p].ballKind != 6)
					numB++;
			}
			if (numB <= 0)
			{
				numBalls = 0;
				playerBalls--;
				padWidth = padWidth2;
				padSize = 1;
				holdem = false;
				gemHold = false;
				pdI = 0;
				pdTimer = System.currentTimeMillis();
				padDestroy = true;
				if (soundOnOff == true)
					sp.play(hmap.get(6), musicVol, musicVol, 1, 0, 1f);
				gunpadd = false;
			}
		}

		setRemove = 520;
	}

	/**
	 * removes a reviver
	 *
	 */
	private void removeReviver(int which)
	{
		// Order-preserving removal; the last slot is nulled and the count reduced.
		for (int p = which; p < numRevivers - 1; p++)
		{
			revivers[p] = revivers[p + 1];
		}
		revivers[numRevivers - 1] = null;
		numRevivers--;
	}

	/**
	 * removes a bullet
	 *
	 */
	private void removeBullet(int which)
	{
		for (int p = which; p < numBullets - 1; p++)
		{
			bullets[p] = bullets[p + 1];
		}
		bullets[numBullets - 1] = null;
		numBullets--;
	}

	/**
	 * removes an explosion
	 *
	 */
	private void removeExp(int which)
	{
		// Shifts later explosions down and nulls the last slot; numExp is not changed here, so
		// callers reduce it.
		for (int p = which; p < numExp - 1; p++)
		{
			explos[p] = explos[p + 1];
		}
		explos[numExp - 1] = null;
	}

	/**
	 * removes a powup
	 *
	 */
	private void removePowup(int which)
	{
		for (int p = which; p < numPowups - 1; p++)
		{
			powups[p] = powups[p + 1];
		}
		powups[numPowups - 1] = null;
		numPowups--;
	}

	/**
	 * hits a block; returns true if the block was removed
	 *
	 */
	private boolean removeBlock(int which, int ballNum)
	{
		// Applies one hit to block which and returns true if it left the array. Scores 25 for
		// listed kinds, decrements numBlocksToKill, drops an item, and handles special kinds:
		// two-hit kinds 5/8 change colour first, switches toggle followers, and kind 13 turns into
		// a random kind.
		boolean r = false;

		// Points come on every hit of these kinds, so a two-hit block scores once or twice
		// depending on its colour.
		if (blocks[which].whatKind == 0 || (blocks[which].whatKind == 5 && blocks[which].blockColor == 1) || blocks[which].whatKind == 7 || (blocks[which].whatKind == 8 && blocks[which].blockColor == 1) || blocks[which].whatKind == 11
				|| blocks[which].whatKind == 13 || blocks[which].whatKind == 14 || blocks[which].whatKind == 23)
			score += 25;

		if (blocks[which].onOff == 0)
		{
			if (ballNum != 1000)
				balls[ballNum].lastBroke = 1000;

			if (blocks[which].whatKind != 18 && blocks[which].whatKind != 20)
			{
				if (blocks[which].whatKind != 5 && blocks[which].whatKind != 8 && blocks[which].whatKind != 13 && blocks[which].whatKind != 18 && blocks[which].whatKind != 20)
				{
					if (blocks[which].whatKind != 4 && blocks[which].whatKind != 10 && blocks[which].whatKind != 16 && blocks[which].whatKind != 24 && blocks[which].whatKind != 23 && blocks[which].whatKind != 22
							&& blocks[which].whatKind != 7)
						numBlocksToKill--;
					// Kind 22 releases a destroyer ball; kind 23 a ball that starts straight down
					// and then acts as normal.
					if (blocks[which].whatKind == 22)
					{
						balls[numBalls] = new ball(blocks[which].blockX + (blockWidth + ballWidth) / 2, blocks[which].blockY + (blockHeight + ballHeight) / 2, 3, false, ballWidth, ballHeight, 6);
						numBalls++;
					}
					if (blocks[which].whatKind == 23)
					{
						balls[numBalls] = new ball(blocks[which].blockX + (blockWidth + ballWidth) / 2, blocks[which].blockY + (blockHeight + ballHeight) / 2, 3, false, ballWidth, ballHeight, 7);
						numBalls++;
					}
					if (blocks[which].whatKind == 14)
					{
						// Kind 14 leaves a reviver that rebuilds it after 34 s.
						revivers[numRevivers] = new reviver(blocks[which].blockX, blocks[which].blockY, blocks[which].whatKind, System.currentTimeMillis());
						numRevivers++;
					}
					if (blocks[which].whatKind != 4 && blocks[which].whatKind != 10 && blocks[which].whatKind != 16 && blocks[which].whatKind != 24 && blocks[which].whatKind != 23 && blocks[which].whatKind != 22
							&& blocks[which].whatKind != 7)
					{
						// On every fifth level the last breakable block drops the key while
						// superGem holds; otherwise 1 in 10 breaks drop a random power-up 0-10 and
						// the rest drop a gem 11-14, raising the level's gem total.
						if (((curLevel + 1) / 5) * 5 == (curLevel + 1) && numBlocksToKill == 0 && superGem == true && curLevel != 0)
						{
							powups[numPowups] = new powup(blocks[which].blockX + (blockWidth - gemWidth) / 2, blocks[which].blockY + (blockHeight - gemHeight) / 2, 15);
							numPowups++;

							if (soundOnOff == true)
								sp.play(hmap.get(21), musicVol, musicVol, 1, 0, 1f);
						}
						else if (getRandomInt(0, 9) == 5)
						{
							int rand = getRandomInt(0, 10);
							powups[numPowups] = new powup(blocks[which].blockX + (blockWidth - powupWidth) / 2, blocks[which].blockY + (blockHeight - powupHeight) / 2, rand);
							numPowups++;

							if (rand == 0 && soundOnOff == true)
								sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
							if (rand == 1 && soundOnOff == true)
								sp.play(hmap.get(9), musicVol, musicVol, 1, 0, 1f);
							if (rand == 2 && soundOnOff == true)
								sp.play(hmap.get(15), musicVol, musicVol, 1, 0, 1f);
							if (rand == 3 && soundOnOff == true)
								sp.play(hmap.get(12), musicVol, musicVol, 1, 0, 1f);
							if (rand == 4 && soundOnOff == true)
								sp.play(hmap.get(13), musicVol, musicVol, 1, 0, 1f);
							if (rand == 5 && soundOnOff == true)
								sp.play(hmap.get(8), musicVol, musicVol, 1, 0, 1f);
							if (rand == 6 && soundOnOff == true)
								sp.play(hmap.get(12), musicVol, musicVol, 1, 0, 1f);
							if (rand == 7 && soundOnOff == true)
								sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
							if (rand == 8 && soundOnOff == true)
								sp.play(hmap.get(11), musicVol, musicVol, 1, 0, 1f);
							if (rand == 9 && soundOnOff == true)
								sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
							if (rand == 10 && soundOnOff == true)
								sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
						}
						else
						{
							int rand = getRandomInt(11, 14);

							powups[numPowups] = new powup(blocks[which].blockX + (blockWidth - powupWidth) / 2, blocks[which].blockY + (blockHeight - powupHeight) / 2, rand);
							numPowups++;
							numGemsPerLevel++;
						}
					}

					if (vibOnOff == true)
						v.vibrate(50);
					// Block is removed by shifting later blocks down, so callers' indices past
					// which now point one further on.
					for (int p = which; p < numBlocks - 1; p++)
						blocks[p] = blocks[p + 1];
					blocks[numBlocks - 1] = null;
					numBlocks--;
					r = true;

					if (ballNum != 1000)
						balls[ballNum].lastBroke = 1000;
				}
				else
				{
					// Two-hit blocks: first hit sets colour 1, second removes them with the same
					// drop rules.
					if (blocks[which].whatKind == 5 || blocks[which].whatKind == 8)
					{
						if (blocks[which].blockColor == 1)
						{

							numBlocksToKill--;

							if (((curLevel + 1) / 5) * 5 == (curLevel + 1) && numBlocksToKill == 0 && superGem == true && curLevel != 0)
							{

								powups[numPowups] = new powup(blocks[which].blockX + (blockWidth - gemWidth) / 2, blocks[which].blockY + (blockHeight - gemHeight) / 2, 15);
								numPowups++;

								if (soundOnOff == true)
									sp.play(hmap.get(21), musicVol, musicVol, 1, 0, 1f);
							}
							else if (getRandomInt(0, 9) == 5)
							{
								int rand = getRandomInt(0, 10);
								powups[numPowups] = new powup(blocks[which].blockX + (blockWidth - powupWidth) / 2, blocks[which].blockY + (blockHeight - powupHeight) / 2, rand);
								numPowups++;

								if (rand == 0 && soundOnOff == true)
									sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
								if (rand == 1 && soundOnOff == true)
									sp.play(hmap.get(9), musicVol, musicVol, 1, 0, 1f);
								if (rand == 2 && soundOnOff == true)
									sp.play(hmap.get(15), musicVol, musicVol, 1, 0, 1f);
								if (rand == 3 && soundOnOff == true)
									sp.play(hmap.get(12), musicVol, musicVol, 1, 0, 1f);
								if (rand == 4 && soundOnOff == true)
									sp.play(hmap.get(13), musicVol, musicVol, 1, 0, 1f);
								if (rand == 5 && soundOnOff == true)
									sp.play(hmap.get(8), musicVol, musicVol, 1, 0, 1f);
								if (rand == 6 && soundOnOff == true)
									sp.play(hmap.get(12), musicVol, musicVol, 1, 0, 1f);
								if (rand == 7 && soundOnOff == true)
									sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
								if (rand == 8 && soundOnOff == true)
									sp.play(hmap.get(11), musicVol, musicVol, 1, 0, 1f);
								if (rand == 9 && soundOnOff == true)
									sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
								if (rand == 10 && soundOnOff == true)
									sp.play(hmap.get(14), musicVol, musicVol, 1, 0, 1f);
							}
							else
							{
								int rand = getRandomInt(11, 14);
								powups[numPowups] = new powup(blocks[which].blockX + (blockWidth - powupWidth) / 2, blocks[which].blockY + (blockHeight - powupHeight) / 2, rand);
								numPowups++;
								numGemsPerLevel++;
							}

							if (vibOnOff == true)
								v.vibrate(50);
							for (int p = which; p < numBlocks - 1; p++)
								blocks[p] = blocks[p + 1];
							blocks[numBlocks - 1] = null;
							r = true;
							numBlocks--;

							if (ballNum != 1000)
								balls[ballNum].lastBroke = 1000;
						}
						else
							blocks[which].blockColor = 1;
					}

					if (ballNum != 1000)
						balls[ballNum].lastBroke = which;
				}

			}
			else
			{
				// Switch blocks toggle colour and set their followers to match.
				if (blocks[which].blockColor == 0)
					blocks[which].blockColor = 1;
				else
					blocks[which].blockColor = 0;
				switchOnBlocks(which, blocks[which].blockColor);
			}

			// a hit kind-13 block turns into a random other kind
			if (r == false && blocks[which].whatKind == 13)
			{
				// Kind 13 becomes kind 0, 11, 8 or 7 with equal odds; becoming 7 drops it from the
				// breakable count.
				int kind = getRandomInt(0, 3);
				if (kind == 1)
				{
					kind = 11;

				}
				if (kind == 2)
				{
					kind = 8;

				}
				if (kind == 3)
				{
					kind = 7;
				}
				if (kind == 7)
					numBlocksToKill--;

				blocks[which] = new block(kind, blockWidth, blockHeight, blocks[which].blockX, blocks[which].blockY, 0);
				blocks[which].t1 = System.currentTimeMillis();
				if (ballNum != 1000)
					balls[ballNum].lastBroke = which;

			}

			// Triggers the white flash only when a block was removed.
			flashScreen = r;
		}

		return r;
	}

	
	// switches the blocks linked to a switch block (kind 20 sets them as given, kind 18 inverts)
	private void switchOnBlocks(int whatSwitch, int onOff) {
		// Followers are blocks whose switchedI equals the switch's switchI; kind 20 sets their
		// onOff to the switch colour, kind 18 to the opposite. onOff 1 hides a block and makes it
		// intangible.
		for (int p = 0; p < numBlocks; p++) {
			if (blocks[p].switchedI == blocks[whatSwitch].switchI) {
				if (blocks[whatSwitch].whatKind == 20) {
					if (onOff == 0) {
						blocks[p].onOff = 0;
					}
					if (onOff == 1) {
						blocks[p].onOff = 1;
					}
				}
				if (blocks[whatSwitch].whatKind == 18) {
					if (onOff == 0) {
						blocks[p].onOff = 1;
					}
					if (onOff == 1) {
						blocks[p].onOff = 0;
					}
				}
			}
		}
	}

	/**
	 * Applies collected item kind: 0 multiball, 1/2 speed up/down, 3/4 paddle bigger/smaller, 5
	 * extra life, 6 catch, 7 power ball, 8 nuke, 9 guns, 10 catch line, 11-14 gems, 15 key.
	 */
	private void processPowup(int kind) {
		// replicate ball
		if (kind == 0) {
			int savenumBalls = numBalls;
			// Each existing ball adds two copies with random directions, so 2 balls become 6.
			for (int p = 0; p < savenumBalls; p++) {
				balls[numBalls] = new ball((int)balls[p].ballX, (int)balls[p].ballY, 3, false, ballWidth, ballHeight, balls[p].ballKind);
				balls[numBalls].ballDX = getRandomInt(0, 1);
				balls[numBalls].ballDY = getRandomInt(0, 1);
				balls[numBalls].ballRX = (float) getRandomInt(0, 1000) / 1000f;
				balls[numBalls].ballRY = 1f - balls[numBalls].ballRX;
				numBalls++;
				balls[numBalls] = new ball((int)balls[p].ballX, (int)balls[p].ballY, 3, false, ballWidth, ballHeight, balls[p].ballKind);
				balls[numBalls].ballDX = getRandomInt(0, 1);
				balls[numBalls].ballDY = getRandomInt(0, 1);
				balls[numBalls].ballRX = (float) getRandomInt(0, 1000) / 1000f;
				balls[numBalls].ballRY = 1f - balls[numBalls].ballRX;
				numBalls++;
			}
		} 
		// speed up ball
		if (kind == 1) {
			for (int p = 0; p < numBalls; p++) {
				balls[p].ballSpeed++;
				// Speed stays between 2 and 4 (see the sub-steps in updateGame()).
				if (balls[p].ballSpeed > 4) {
					balls[p].ballSpeed = 4;
				}
			}
		}
		// slow down ball
		if (kind == 2) {
			for (int p = 0; p < numBalls; p++) {
				balls[p].ballSpeed--;
				if (balls[p].ballSpeed < 2) { 
					balls[p].ballSpeed = 2;
				}
			}
		}
		// make paddle bigger
		if (kind == 3 && numBlocksToKill > 0) {
			padSize++;
			if (padSize>2) {
				padSize=2;
			} 
			if (padSize==1) {
				padWidth=padWidth2;
			}
			if (padSize==2) {
				padWidth=padWidth3;
			}
			gunpadd = false;
		}
		// make paddle smaller
		if (kind == 4 && numBlocksToKill > 0) {
			padSize--;
			if (padSize<0) {
				padSize=0;
			} 
			if (padSize==0) {
				padWidth=padWidth1;
			}
			if (padSize==1) {
				padWidth=padWidth2;
			}
			gunpadd = false;
		}
		// +1 ball
		if (kind == 5) {
			playerBalls++;
		}
		// catch ball
		if (kind == 6) {
			holdem = true;
		}
		// change ball kind
		if (kind == 7) {
			for (int p = 0; p < numBalls; p++) {
				balls[p].ballKind = 1;
			}
		}
		// nuke
		if (kind == 8) {
			// Nuke costs a life as if the paddle was destroyed.
			for (int p = 0; p < numBalls; p++) {
				numExp++;
				explos[numExp-1] = new explo((int)balls[p].ballX+(ballWidth/2), (int)balls[p].ballY+(ballHeight/2), 0, false);
				explodeScreen = true;
			}
			playerBalls--;
			padWidth = padWidth2;
			padSize = 1;
			holdem = false;
			gemHold = false;
			gunpadd = false;
			numBalls = 1;
			pdI = 0;
			pdTimer = System.currentTimeMillis();
			padDestroy = true;
			if (soundOnOff) {sp.play(hmap.get(6), musicVol, musicVol, 1, 0, 1);}			
			numBalls = 0;	
		}
		// guns
		if (kind == 9 && numBlocksToKill > 0) {
			padSize = 1;
			padWidth = padWidth2;
			gunpadd = true;
		}
		// gem hold
		if (kind == 10)  {
			gemHold = true;
		}
		// gems
		if (kind > 10 && kind < 15) {
			// Gem value is (kind - 10) * 10: 10 for kind 11 up to 40 for kind 14.
			score = score + ((kind - 10) * 10);
			if (soundOnOff) {sp.play(hmap.get(18), musicVol, musicVol, 1, 0, 1);}	
			numGemsCol++;
			totalGemsCol++;
			gemsCollected++;
		}
		// flash
		if (kind == 15) {
			// Key mutes sound until the door, fades to the secret-door scene, sets doSuperLevel
			// for the next level() call and starts the zoom.
			if (mp1!=null && soundOnOff) {
				mp1.release();
				mp1=null;
			}
			soundOnOff=false;
			gemHold = true;
			flashScreen = true;
			gunpadd = false;
			padSize=1;
			fade=0;
			for (int p = 0; p < numBalls; p++) {
				balls[p].ballFrI = 0;
				balls[p].ballKind = 0;
			}
			ani2=true;
			gunpadd=false;
			fadeToBlack=true;
			backGroundTimer=System.currentTimeMillis();
			doSuperLevel=true;
			sAFlip=false;
			sAI=0;
			sATF=0;
			sAZoom=1;
		}
	}

	/**
	 * Inclusive at both ends: (0, 1) returns 0 or 1, (11, 14) one of four values.
	 */
	public static int getRandomInt(int low, int high) {
		return randomizer.nextInt((high - low) + 1) + low;
	}

	
	// loads the episode select screen (gfx 14), episode buttons (gfx 15-18) and price (gfx 27)
	private static void loadEpisodeSelect() {
		// Loads the episode-select background (full play area) and the button and price pictures
		// scaled by aspRatLess into gfx 14-18 and 27.
		Bitmap temp01;
		temp01=BitmapFactory.decodeResource(res, res.getIdentifier("episodeselect", "drawable", "zentetra.dagazEhwas"));
		gfx[14] = Bitmap.createScaledBitmap(temp01,mCanvasWidth,mCanvasHeight, true);
		gfx[14] = gfx[14].copy(Bitmap.Config.RGB_565, false);
		temp01.recycle();
		temp01 = BitmapFactory.decodeResource(res, res.getIdentifier("episode01", "drawable", "zentetra.dagazEhwas"));
		gfx[15] = Bitmap.createScaledBitmap(temp01,(int) (temp01.getWidth()*aspRatLess),(int) (temp01.getHeight()*aspRatLess), true);
		gfx[15] = gfx[15].copy(Bitmap.Config.ARGB_8888, false);
		temp01.recycle();
		temp01 = BitmapFactory.decodeResource(res, res.getIdentifier("episode02", "drawable", "zentetra.dagazEhwas"));
		gfx[16] = Bitmap.createScaledBitmap(temp01,(int) (temp01.getWidth()*aspRatLess),(int) (temp01.getHeight()*aspRatLess), true);
		gfx[16] = gfx[16].copy(Bitmap.Config.ARGB_8888, false);
		temp01.recycle();
		temp01 = BitmapFactory.decodeResource(res, res.getIdentifier("episode03", "drawable", "zentetra.dagazEhwas"));
		gfx[17] = Bitmap.createScaledBitmap(temp01,(int) (temp01.getWidth()*aspRatLess),(int) (temp01.getHeight()*aspRatLess), true);
		gfx[17] = gfx[17].copy(Bitmap.Config.ARGB_8888, false);
		temp01.recycle();
		temp01 = BitmapFactory.decodeResource(res, res.getIdentifier("episode04", "drawable", "zentetra.dagazEhwas"));
		gfx[18] = Bitmap.createScaledBitmap(temp01,(int) (temp01.getWidth()*aspRatLess),(int) (temp01.getHeight()*aspRatLess), true);
		gfx[18] = gfx[18].copy(Bitmap.Config.ARGB_8888, false);
		temp01.recycle();
		temp01 = BitmapFactory.decodeResource(res, res.getIdentifier("price", "drawable", "zentetra.dagazEhwas"));
		gfx[27] = Bitmap.createScaledBitmap(temp01,(int) (temp01.getWidth()*aspRatLess),(int) (temp01.getHeight()*aspRatLess), true);
		gfx[27] = gfx[27].copy(Bitmap.Config.ARGB_8888, false);
		temp01.recycle();
		System.gc();
	}

	/**
	 * Frees everything loadEpisodeSelect() created.
	 */
	private static void nullEpisodeSelect() {
		for (int p = 14; p < 19; p++) {
			if (gfx[p] != null) { gfx[p].recycle(); } gfx[p] = null; 
		} 
		if (gfx[27] != null) { gfx[27].recycle(); } gfx[27] = null; 
		System.gc();
	}

	// Create the graphic objects from the spritesheets
	private static void loadGFX() {
		// Loads the permanent sprites 0-18, power-up images and interface bitmaps; needs the
		// sprite tables and scale factors set by run().
		gfx = new Bitmap[32];
		blockImage = new Bitmap[25];

		// Create animation frames for paddle, & add to sprFrames array
		Bitmap animSprites = BitmapFactory.decodeResource(res,
				res.getIdentifier("paddlenormal", "drawable",
						"zentetra.dagazEhwas"));
		// Paddle sheet has three rows (still, left, right); each row is cut three times: normal,
		// 0.66 width (small) and 1.339 width (large).
		createSprite(0, animSprites, 3, 1, 333, 0, 0, 0, 0, 3);
		createSprite(1, animSprites, 3, 1, 333, 0, 0, (int) (sprWidth[0] * .66f),
				sprHeight[0], 3);
		createSprite(2, animSprites, 3, 1, 333, 0, 0,
				(int) (sprWidth[0] * 1.339f), sprHeight[0], 3);
		createSprite(3, animSprites, 3, 1, 333, 0, 1, 0, 0, 3);
		createSprite(4, animSprites, 3, 1, 333, 0, 1, (int) (sprWidth[3] * .66f),
				sprHeight[3], 3);
		createSprite(5, animSprites, 3, 1, 333, 0, 1,
				(int) (sprWidth[3] * 1.339f), sprHeight[3], 3);
		createSprite(6, animSprites, 3, 1, 333, 0, 2, 0, 0, 3);
		createSprite(7, animSprites, 3, 1, 333, 0, 2, (int) (sprWidth[6] * .66f),
				sprHeight[6], 3);
		createSprite(8, animSprites, 3, 1, 333, 0, 2,
				(int) (sprWidth[6] * 1.339f), sprHeight[6], 3);
		animSprites.recycle();

		// Create sprite for ball, & add to sprFrames array
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"ball", "drawable", "zentetra.dagazEhwas"));
		createSprite(9, animSprites, 3, 1, 333, 0, 0, 0, 0, 1);
		animSprites.recycle();

		// Create sprite for gun paddle, & add to sprFrames array
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"gunpaddle", "drawable", "zentetra.dagazEhwas"));
		createSprite(10, animSprites, 3, 1, 333, 0, 0, 0, 0, 3);
		createSprite(11, animSprites, 3, 1, 333, 0, 1, 0, 0, 3);
		createSprite(12, animSprites, 3, 1, 333, 0, 2, 0, 0, 3);
		animSprites.recycle();

		// Create animation frames for explosion
		// & add to sprFrames array
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"explosion", "drawable", "zentetra.dagazEhwas"));
		// Explosions play 12 frames at 10 ms each; updateGame() removes them after 12 frames.
		createSprite(13, animSprites, 3, 4, 10, 0, 0, 0, 0, 4);
		animSprites.recycle();

		// Create animation frames for block explosion
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"blockexploding", "drawable", "zentetra.dagazEhwas"));
		createSprite(14, animSprites, 3, 4, 10, 0, 0, 0, 0, 4);
		animSprites.recycle();

		// Create the key
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier("key",
				"drawable", "zentetra.dagazEhwas"));
		createSprite(15, animSprites, 4, 2, 150, 0, 0, 0, 0, 2);
		animSprites.recycle();

		// Create the power ball
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powerball", "drawable", "zentetra.dagazEhwas"));
		createSprite(16, animSprites, 3, 3, 222, 0, 0, 0, 0, 3);
		animSprites.recycle();

		// Create animation frames for paddle explosion
		// & add to sprFrames array
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"paddleexplode", "drawable", "zentetra.dagazEhwas"));
		createSprite(17, animSprites, 3, 6, 50, 0, 0, 0, 0, 6);
		animSprites.recycle();

		// Create animation frames for powerup8
		// & add to sprFrames array
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup8", "drawable", "zentetra.dagazEhwas"));
		createSprite(18, animSprites, 3, 3, 70, 0, 0, 0, 0, 3);
		animSprites.recycle();

		// Create images for the various powerups
		powupImage = new Bitmap[11];
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup0", "drawable", "zentetra.dagazEhwas"));
		powupImage[0] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[0] = powupImage[0].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup1", "drawable", "zentetra.dagazEhwas"));
		powupImage[1] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[1] = powupImage[1].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup2", "drawable", "zentetra.dagazEhwas"));
		powupImage[2] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[2] = powupImage[2].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup3", "drawable", "zentetra.dagazEhwas"));
		powupImage[3] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[3] = powupImage[3].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup4", "drawable", "zentetra.dagazEhwas"));
		powupImage[4] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[4] = powupImage[4].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup5", "drawable", "zentetra.dagazEhwas"));
		powupImage[5] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[5] = powupImage[5].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup6", "drawable", "zentetra.dagazEhwas"));
		powupImage[6] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[6] = powupImage[6].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup7", "drawable", "zentetra.dagazEhwas"));
		powupImage[7] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[7] = powupImage[7].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		// index 8 for powerup8 is a sprite
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup9", "drawable", "zentetra.dagazEhwas"));
		powupImage[9] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[9] = powupImage[9].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"powup10", "drawable", "zentetra.dagazEhwas"));
		powupImage[10] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		powupImage[10] = powupImage[10].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();

		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"touchbuttonslider", "drawable", "zentetra.dagazEhwas"));
		gfx[0] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatWidth),
						(int) (animSprites.getHeight() * aspRatWidth), true);
		gfx[0] = gfx[0].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"touchcontrolbutton", "drawable", "zentetra.dagazEhwas"));
		gfx[1] = Bitmap.createScaledBitmap(animSprites, mCanvasWidth,
				(int) (animSprites.getHeight() * aspRatWidth), true);
		gfx[1] = gfx[1].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"scorebar", "drawable", "zentetra.dagazEhwas"));
		gfx[3] = Bitmap.createScaledBitmap(animSprites, mCanvasWidth,
				(int) (animSprites.getHeight() * aspRatWidth), true);
		gfx[3] = gfx[3].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"menuback", "drawable", "zentetra.dagazEhwas"));
		gfx[4] = Bitmap
				.createScaledBitmap(animSprites, mCanvasWidth, mCanvasHeight,
						true);
		gfx[4] = gfx[4].copy(Bitmap.Config.RGB_565, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"options", "drawable", "zentetra.dagazEhwas"));
		gfx[5] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[5] = gfx[5].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"dagaz", "drawable", "zentetra.dagazEhwas"));
		gfx[6] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[6] = gfx[6].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"floodlight", "drawable", "zentetra.dagazEhwas"));
		gfx[7] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[7] = gfx[7].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"recap", "drawable", "zentetra.dagazEhwas"));
		gfx[8] = Bitmap
				.createScaledBitmap(animSprites, mCanvasWidth, mCanvasHeight,
						true);
		gfx[8] = gfx[8].copy(Bitmap.Config.RGB_565, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"perfectstar", "drawable", "zentetra.dagazEhwas"));
		gfx[9] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[9] = gfx[9].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"bullet", "drawable", "zentetra.dagazEhwas"));
		gfx[10] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[10] = gfx[10].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"stagecomplete", "drawable", "zentetra.dagazEhwas"));
		gfx[11] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[11] = gfx[11].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"withstar", "drawable", "zentetra.dagazEhwas"));
		gfx[12] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[12] = gfx[12].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"stageincomplete", "drawable", "zentetra.dagazEhwas"));
		gfx[13] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[13] = gfx[13].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"catchallline", "drawable", "zentetra.dagazEhwas"));
		gfx[19] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatWidth),
						(int) (animSprites.getHeight() * aspRatWidth), true);
		gfx[19] = gfx[19].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"off", "drawable", "zentetra.dagazEhwas"));
		gfx[22] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[22] = gfx[22].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"gameplaymenu", "drawable", "zentetra.dagazEhwas"));
		gfx[23] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[23] = gfx[23].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"gameover", "drawable", "zentetra.dagazEhwas"));
		gfx[26] = Bitmap
				.createScaledBitmap(animSprites, mCanvasWidth, mCanvasHeight,
						true);
		gfx[26] = gfx[26].copy(Bitmap.Config.RGB_565, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"secretdoor", "drawable", "zentetra.dagazEhwas"));
		gfx[29] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[29] = gfx[29].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"gsignin", "drawable", "zentetra.dagazEhwas"));
		gfx[30] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[30] = gfx[30].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
		animSprites = BitmapFactory.decodeResource(res, res.getIdentifier(
				"gsignout", "drawable", "zentetra.dagazEhwas"));
		gfx[31] = Bitmap
				.createScaledBitmap(animSprites,
						(int) (animSprites.getWidth() * aspRatLess),
						(int) (animSprites.getHeight() * aspRatLess), true);
		gfx[31] = gfx[31].copy(Bitmap.Config.ARGB_8888, false);
		animSprites.recycle();
	
		// Tell the system to do some garbage collection
		System.gc();
	}

	
	// Load the chosen instruction screen into gfx[20]
	// and set the scaler to fit it into the ad area
	private static void updateGfx20(int picToUse) {
		// Loads instruction picture 0 or 1 into gfx[20] and maps it onto the play area through
		// scaler.
		Bitmap smallBrd = null;
		
		if (gfx[20] != null) {
			gfx[20].recycle();
			gfx[20] = null;
		}

		if (picToUse == 0) {
			smallBrd = BitmapFactory.decodeResource(res,
					res.getIdentifier("instructions", "drawable",
							"zentetra.dagazEhwas"));
			gfx[20] = smallBrd.copy(Bitmap.Config.RGB_565, false);
			scaler.reset();
			RectF orig = new RectF(0, 0, gfx[20].getWidth(), gfx[20].getHeight());
			scaler.setRectToRect(orig, adRect, Matrix.ScaleToFit.FILL);
			scaler.postTranslate(0, yZ);
		}
		if (picToUse == 1) {
			smallBrd = BitmapFactory.decodeResource(res,
					res.getIdentifier("instructionsref", "drawable",
							"zentetra.dagazEhwas"));
			gfx[20] = smallBrd.copy(Bitmap.Config.RGB_565, false);
			scaler.reset();
			RectF orig = new RectF(0, 0, gfx[20].getWidth(), gfx[20].getHeight());
			scaler.setRectToRect(orig, adRect, Matrix.ScaleToFit.FILL);
			scaler.postTranslate(0, yZ);
		}
		smallBrd.recycle();
	}

	// For creating the animating frames dynamically.
	// Could be used for any of the sprites for animating
	private static void createSprite(int spriteNum, Bitmap animationSheet,
			int frameX, int frameY, int frameRate, int offsetX, int offsetY,
			int spriteW, int spriteH, int sheetHeight) {
		// Cuts frameX by frameY frames from a sheet of frameX columns and sheetHeight rows,
		// starting at row offsetY, into slot spriteNum. Frames are stored row by row and scaled to
		// spriteW x spriteH or by aspRatLess; a 60-pixel, 3-column sheet gives 20-pixel frames, 30
		// pixels at aspRatLess 1.5.
		sprNumFrames[spriteNum] = frameX * frameY;
		sprWidth[spriteNum] = animationSheet.getWidth() / frameX;
		sprHeight[spriteNum] = animationSheet.getHeight() / sheetHeight;
		sprFrameRate[spriteNum] = frameRate;

		for (int y = offsetY; y < (frameY + offsetY); y++) {
			for (int x = offsetX; x < (frameX + offsetX); x++) {
				sprFrames[spriteNum][(x - offsetX)
						+ ((y - offsetY) * (frameX - offsetX))] = Bitmap
						.createBitmap(animationSheet, sprWidth[spriteNum] * x,
								sprHeight[spriteNum] * y, sprWidth[spriteNum],
								sprHeight[spriteNum]);
				if (spriteW != 0 && spriteH != 0) {
					sprFrames[spriteNum][(x - offsetX)
							+ ((y - offsetY) * (frameX - offsetX))] = Bitmap
							.createScaledBitmap(sprFrames[spriteNum][(x - offsetX)
									+ ((y - offsetY) * (frameX - offsetX))],
									spriteW, spriteH, true);
				} else {
					sprFrames[spriteNum][(x - offsetX)
							+ ((y - offsetY) * (frameX - offsetX))] = Bitmap
							.createScaledBitmap(sprFrames[spriteNum][(x - offsetX)
									+ ((y - offsetY) * (frameX - offsetX))],
									(int) (sprFrames[spriteNum][(x - offsetX)
											+ ((y - offsetY) * (frameX - offsetX))]
											.getWidth() * aspRatLess),
											(int) (sprFrames[spriteNum][(x - offsetX)
											         					+ ((y - offsetY) * (frameX - offsetX))]
											         					.getHeight() * aspRatLess), true);
				}
			}
		}
		// Final size comes from the scaled first frame.
		sprWidth[spriteNum] = sprFrames[spriteNum][0].getWidth();
		sprHeight[spriteNum] = sprFrames[spriteNum][0].getHeight();
	}

	/**
	 * Unlocks an episode: settings index episode + 3 matches episodeAvail[episode], so episode 1
	 * is saved at index 4. With removeAds, ads are switched off and the UI is told.
	 */
	public void activate(int episode, boolean removeAds) {
		if (removeAds) {
			settings[8] = "false";
			showAds = false;
			msg = mHandle.obtainMessage();
			bund = new Bundle();
			bund.putInt("viz", 1000);
			bund.putString("purchase", "none");
			bund.putInt("dash", 1000);
			bund.putString("feint", "none");
			bund.putBoolean("removeAd", true);
			msg.setData(bund);
			mHandle.sendMessage(msg);
		}
		settings[episode+3] = "true";
		episodeAvail[episode] = true;
		setts.saveSettings(settings);
	}

	
	/**
	 * Relocks an episode and turns ads back on unless the third or fourth episode (indices 2, 3)
	 * is still owned.
	 */
	public void deActivate(int episode) {
		settings[episode+3] = "false";
		episodeAvail[episode] = false;
		setts.saveSettings(settings);
		boolean displayAd = true;
		if (episodeAvail[2] || episodeAvail[3]) {
			displayAd = false;
		}
		if (displayAd) {
			settings[8] = "true";
			showAds = true;
			msg = mHandle.obtainMessage();
			bund = new Bundle();
			bund.putInt("viz", View.VISIBLE);
			bund.putString("purchase", "none");
			bund.putInt("dash", 1000);
			bund.putString("feint", "none");
			msg.setData(bund);
			mHandle.sendMessage(msg);
		}
	}

  
	/**
	 * Reads the level files into levelDataB and secretLevelData: text up to the last '~' is split
	 * into rows by ';' and values by ','; row i is level i, and levelSize holds its value count
	 * ("1,2,3;4,5" gives sizes 3 and 2).
	 */
	private static void readFile() { //gets the level data
		InputStreamReader br1 = null;
		int rsPW = 47600;
		String rs1 = null;
    
		try {
			 char charR[] = new char[rsPW];
			 InputStream is = res.openRawResource(R.raw.leveldata);
			 br1 = new InputStreamReader(is);
			 // One read into a fixed buffer (47 600 chars); the scan back for '~' drops the unused
			 // tail.
			 br1.read(charR);
			 rsPW--;
			 while(charR[rsPW] != '~') {
			 	rsPW--;
			 }//everything from the last '~' on is dropped
			 rs1 = new String(charR, 0, rsPW);
		} catch (Exception e) {
	      e.printStackTrace();
		} finally {
				try {
					 if (br1 != null)
				      br1.close();
				} catch (IOException e) {
				     e.printStackTrace();
				} //end catch
		} //end finally
		String rs2P[] = rs1.split(";");
		String rs3P[];
		int nSize = Array.getLength(rs2P);
		for(int i = 0; i < nSize; i++) { //the data is split into levels by ';', this splits each level into its values
			rs3P = rs2P[i].split(",");
			int a = Array.getLength(rs3P);
			int k = 0;
			for(int j = 0; j < a; j++) { //parsing into a 2 dimensional int array from there
				levelDataB[i][j] = Integer.parseInt(rs3P[j]);
				k ++;
			}
			levelSize[i] = k;
		}
    
		//once again, with the secret levels
		rs1 = null;
		rsPW = 10300;
		try {
			 char charR[] = new char[rsPW];
			 InputStream is = res.openRawResource(R.raw.secretleveldata);
			 br1 = new InputStreamReader(is);
			 br1.read(charR);
			 rsPW--;
			 while(charR[rsPW] != '~') {
			 	rsPW--;
			 }
			 rs1 = new String(charR, 0, rsPW);
			 
		} catch (Exception e) {
	      e.printStackTrace();
		} finally {
				try {
					 if (br1 != null)
				      br1.close();
				} catch (IOException e) {
				     e.printStackTrace();
				} //end catch
		} //end finally
		rs2P = rs1.split(";");
		nSize = Array.getLength(rs2P);
		for(int i = 0; i < nSize; i++) {
			rs3P = rs2P[i].split(",");
			int a = Array.getLength(rs3P);
			int k = 0;
			for(int j = 0; j < a; j++) {
				secretLevelData[i][j] = Integer.parseInt(rs3P[j]);
				k ++;
			}
			secretLevelSize[i] = k;
		}
		System.gc();
	} //end readFile

	
	/**
	 * Records 2 for a starred level, else 1, in levelsCompleted.
	 */
	private void checkStarredLevel(int lev, boolean starred) {
		if (starred)
			levelsCompleted[lev] = 2;
		else
			levelsCompleted[lev] = 1;
		updateProfile();
	} //end checkStarredLevel

	
	private void updateProfile() {
	} //end updateProfile

  
	/**
	 * Back key: sub-screens return to the main menu (the code screen frees its pictures), play
	 * toggles the pause menu, and game over returns to the menu.
	 */
	public void doBack() {
		if (state == 2 || state == 7 || state == 4 || state == 5 || state == 6 || state == 10 || state == 11 || state == 19) {
			if (state == 19) {
				unldGfxEpisode();
				if (cards != null)
		       cards.recycle();
				cards = null;
				System.gc();
			}
			state = 1;
			doRestartMusic = true;
		}
    
		if (state == 0) {
			if (menuPause) {
				menuUnpause();
			} else {
				if (mp1 != null) {
		       mp1.release();
		       mp1 = null;
				}
				menuPause = true; //pause the menu and remember when it was paused
				menuPauseTime = System.currentTimeMillis();
			}
		}
		if (state == 16) {
			oneMoreClick = false;
			state = 1;
			doRestartMusic = true;
		}
  } //end doBack

	
	/**
	 * Frees the story card and instruction picture if loaded.
	 */
	private void nullCard() {
		if (cards != null) {
			cards.recycle();
			cards = null;
		}
		if (gfx[20] != null) {
			gfx[20].recycle();
			gfx[20] = null;
		}
	}

  
	/**
	 * Loads story card c of the current episode into cards and maps it onto the play area; state
	 * is set to 100 during the swap, so callers must set the next state afterwards.
	 */
	private void updateCards(int c) {
		Bitmap card = null;
		state = 100;
		if (cards != null)
			cards.recycle();
		cards = null;
		
		if(pageI == 0) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card01", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card02", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card03", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card04", "drawable", "zentetra.dagazEhwas"));
		}
		if(pageI == 1) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card05", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card06", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card07", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card08", "drawable", "zentetra.dagazEhwas"));
			if(c == 4)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card09", "drawable", "zentetra.dagazEhwas"));
		}
		if(pageI == 2) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card10", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card11", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card12", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card13", "drawable", "zentetra.dagazEhwas"));
		}
		if(pageI == 3) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card14", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card15", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card16", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card17", "drawable", "zentetra.dagazEhwas"));
			if(c == 4)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card18", "drawable", "zentetra.dagazEhwas"));
		}

		cards = card.copy(Bitmap.Config.RGB_565, false);
		scaler.reset();
		RectF rec = new RectF(0, 0, cards.getWidth(), cards.getHeight());
		scaler.setRectToRect(rec, adRect, Matrix.ScaleToFit.FILL);
		scaler.postTranslate(0, yZ);
		card.recycle();
	}

  
	/**
	 * Frees the episode background, block images and sprites 19-24.
	 */
	private static void unldGfxEpisode() {
		if (background != null)
	     background.recycle();
		background = null;
		int p, t;
		for(p = 0; p < 25; p++){
			if (blockImage[p] != null)
				blockImage[p].recycle();
			blockImage[p] = null;
		}
		for(p=19; p<numSprites; p++){
			for(t=0; t<sprMaxFrames; t++){
				if(sprFrames[p][t] != null)
					sprFrames[p][t].recycle();
				sprFrames[p][t] = null;
			}
		}
		System.gc();
	} //end unldGfxEpisode

/** ldGfxEpisode() assigns appropriate sprites and pic according to 1st,2nd,3rd ... page */
	 private static void ldGfxEpisode() 
	{
		// Frees the previous episode's graphics and loads the background, gem sprites 19-22, block
		// sprites 23-24 and block images for pageI. Images use kind + colour: kind 5 in colour 1
		// uses index 6, a kind 20 switch uses 20 or 21, and kinds 10 and 16 copy image 4.
		Bitmap original = null;
		boolean scaled = false;  
  
        if (background != null) background.recycle();
        background = null;

/** deallocate all bitmaps of the previous level! */
        for (int i = 0; i < 25; i++)
        {
                if (blockImage[i] != null) blockImage[i].recycle();
                blockImage[i] = null;
        }
        
        for (int j = 19; j < numSprites; j++)
            for (int i = 0; i < sprMaxFrames; i++)
            {
                    if (sprFrames[j][i] != null) sprFrames[j][i].recycle();
                    sprFrames[j][i] = null;
            }
        
        
        if (pageI == 0) 
        {
               	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gamebackground","drawable", "zentetra.dagazEhwas"));
           	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
           	  background = background.copy(Bitmap.Config.RGB_565, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem1","drawable", "zentetra.dagazEhwas"));
           	  createSprite(19,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem2","drawable", "zentetra.dagazEhwas"));
           	  createSprite(20,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem3","drawable", "zentetra.dagazEhwas"));
           	  createSprite(21,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem4","drawable", "zentetra.dagazEhwas"));
           	  createSprite(22,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block0","drawable", "zentetra.dagazEhwas"));
          	  createSprite(23,original,4,2,100,0,0,0,0,2); 
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("blockdis","drawable", "zentetra.dagazEhwas"));
              createSprite(24,original,4,4,75,0,0,0,0,4); 
              original.recycle();
              original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block4","drawable", "zentetra.dagazEhwas"));
              blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block5","drawable", "zentetra.dagazEhwas"));
              blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block6","drawable", "zentetra.dagazEhwas"));
              blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block7","drawable", "zentetra.dagazEhwas"));
              blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block8","drawable", "zentetra.dagazEhwas"));
              blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
              blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block11","drawable", "zentetra.dagazEhwas"));
             blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block12","drawable", "zentetra.dagazEhwas"));
             blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
            original.recycle();
            original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block13","drawable", "zentetra.dagazEhwas"));
           blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           blockImage[16] = blockImage[4];
           blockImage[10] = blockImage[4];
           blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
           blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
           original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
           blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
           blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           blockImage[20] = blockImage[19];
           blockImage[21] = blockImage[18];
           blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
           blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
           original = BitmapFactory.decodeResource(res, 
     			   res.getIdentifier("block22","drawable", "zentetra.dagazEhwas"));
           blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block23","drawable", "zentetra.dagazEhwas"));
           blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block24","drawable", "zentetra.dagazEhwas"));
           blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           scaled = false;
           original = null;
        }
        
        if (pageI == 1) 
        {
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gamebackground2","drawable", "zentetra.dagazEhwas"));
           	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
           	  background = background.copy(Bitmap.Config.RGB_565, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem1at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(19,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem2at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(20,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem3at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(21,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem4at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(22,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block0at","drawable", "zentetra.dagazEhwas"));
          	  createSprite(23,original,4,2,100,0,0,0,0,2); 
              original.recycle();
              original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("blockdisat","drawable", "zentetra.dagazEhwas"));
              createSprite(24,original,4,4,75,0,0,0,0,4); 
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block4at","drawable", "zentetra.dagazEhwas"));
          	  blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block5at","drawable", "zentetra.dagazEhwas"));
             	 blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block6at","drawable", "zentetra.dagazEhwas"));
             	  blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block7at","drawable", "zentetra.dagazEhwas"));
             	 blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block8at","drawable", "zentetra.dagazEhwas"));
             	  blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
             	 blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
            	  original.recycle();
            	  original = BitmapFactory.decodeResource(res, 
            			   res.getIdentifier("block11at","drawable", "zentetra.dagazEhwas"));
            	 blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block12at","drawable", "zentetra.dagazEhwas"));
           	 blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           	 blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("block13at","drawable", "zentetra.dagazEhwas"));
          blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[16] = blockImage[4];
          blockImage[10] = blockImage[4];
          blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
          
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
          blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();

          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
          blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[20] = blockImage[19];
          blockImage[21] = blockImage[18];
          blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
          original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block22at","drawable", "zentetra.dagazEhwas"));
          blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block23at","drawable", "zentetra.dagazEhwas"));
          blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
      			   res.getIdentifier("block24at","drawable", "zentetra.dagazEhwas"));
          blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          scaled = false;
          original = null;
        }

        if (pageI == 2) 
        {
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gamebackground3","drawable", "zentetra.dagazEhwas"));
           	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
           	  background = background.copy(Bitmap.Config.RGB_565, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem1ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(19,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem2ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(20,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem3ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(21,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem4ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(22,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block0ao","drawable", "zentetra.dagazEhwas"));
          	  createSprite(23,original,4,2,100,0,0,0,0,2); 
              original.recycle();
              original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("blockdisao","drawable", "zentetra.dagazEhwas"));
              createSprite(24,original,4,4,75,0,0,0,0,4); 
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block4ao","drawable", "zentetra.dagazEhwas"));
          	  blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block5ao","drawable", "zentetra.dagazEhwas"));
             	 blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block6ao","drawable", "zentetra.dagazEhwas"));
             	  blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block7ao","drawable", "zentetra.dagazEhwas"));
             	 blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block8ao","drawable", "zentetra.dagazEhwas"));
             	  blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
             	 blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
            	  original.recycle();
            	  original = BitmapFactory.decodeResource(res, 
            			   res.getIdentifier("block11ao","drawable", "zentetra.dagazEhwas"));
            	 blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block12ao","drawable", "zentetra.dagazEhwas"));
           	 blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           	 blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("block13ao","drawable", "zentetra.dagazEhwas"));
          blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[16] = blockImage[4];
          blockImage[10] = blockImage[4];
          blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
          
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
          blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();

          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
          blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[20] = blockImage[19];
          blockImage[21] = blockImage[18];
          blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
          original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block22ao","drawable", "zentetra.dagazEhwas"));
          blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block23ao","drawable", "zentetra.dagazEhwas"));
          blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
      			   res.getIdentifier("block24ao","drawable", "zentetra.dagazEhwas"));
          blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          scaled = false;
          original = null;
        }
        
        if (pageI == 3) 
        {
        	   	  original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("gamebackground4","drawable", "zentetra.dagazEhwas"));
        	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
        	  background = background.copy(Bitmap.Config.RGB_565, false);
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem1be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(19,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem2be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(20,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem3be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(21,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem4be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(22,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block0be","drawable", "zentetra.dagazEhwas"));
       	  createSprite(23,original,4,2,100,0,0,0,0,2); 
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("blockdisbe","drawable", "zentetra.dagazEhwas"));
           createSprite(24,original,4,4,75,0,0,0,0,4); 
       	  original.recycle();
       	  original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block4be","drawable", "zentetra.dagazEhwas"));
       	  blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       	  blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	 original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block5be","drawable", "zentetra.dagazEhwas"));
          	 blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	 blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block6be","drawable", "zentetra.dagazEhwas"));
          	  blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	 original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block7be","drawable", "zentetra.dagazEhwas"));
          	 blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	 blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block8be","drawable", "zentetra.dagazEhwas"));
          	  blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	 original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
          	 blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
         	 blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
         	  original.recycle();
         	  original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("block11be","drawable", "zentetra.dagazEhwas"));
         	 blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
         	 blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block12be","drawable", "zentetra.dagazEhwas"));
        	 blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
        	 blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       original = BitmapFactory.decodeResource(res, 
      			   res.getIdentifier("block13be","drawable", "zentetra.dagazEhwas"));
       blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       blockImage[16] = blockImage[4];
       blockImage[10] = blockImage[4];
       blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
       blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
       
       original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
       blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();

       original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
       blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       blockImage[20] = blockImage[19];
       blockImage[21] = blockImage[18];
       blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
       blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
       original = BitmapFactory.decodeResource(res, 
 			   res.getIdentifier("block22be","drawable", "zentetra.dagazEhwas"));
       blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block23be","drawable", "zentetra.dagazEhwas"));
       blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       original = BitmapFactory.decodeResource(res, 
   			   res.getIdentifier("block24be","drawable", "zentetra.dagazEhwas"));
       blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       scaled = false;
       original = null;
     }

        // Gem size comes from the first gem sprite just loaded.
        gemWidth = sprFrames[19][0].getWidth();
        gemHeight = sprFrames[19][0].getHeight();
        
        if (scaled) {
               original.recycle();
        }
        
        System.gc();
	}

	
	
	
	/**
	 * Releases current music and flags startMusic so updateGame() creates the right track for the
	 * screen.
	 */
	private void restartMusic() {
		// get rid of all of the music
		if (mp1 != null) {
			if (mp1.isPlaying()) {mp1.stop();};
			mp1.release();
			mp1 = null;			
		}
		// start the music again
		startMusic = true;		
	}

	
	/** Stops the music from playing. */
	private void stopMusic() {
		// get rid of all of the music
		if (mp1 != null) {
			// Stops and releases music without asking for a restart.
			if (mp1.isPlaying()) {mp1.stop();};
			mp1.release();
			mp1 = null;
		}
	}

	/**
	 * Bullet position; bullets move only upward, so no direction is stored.
	 */
	class bullet {
		// in-game pad bullet
		int X, Y;

		public bullet(int X1, int Y1) {
			X = X1;
			Y = Y1;
		}
	}

	/**
	 * reviver left behind by a broken block
	 *
	 */
	class reviver
	{
		/**
		 * Position and kind of the broken block, with t1 the break time for the 34-second rebuild.
		 */
		int X, Y, K;
		public long t1;

		public reviver(int x, int y, int k, long time)
		{
			X = x;
			Y = y;
			K = k;
			t1 = time;
		}
	}

	
	// powerup class
	class powup {
		int X;
		int Y;
		int kind;
		int dx;
		int dy;
		float rx;
		float ry;
		float fx;
		float fy;
		
		public powup(int x, int y, int k) {
			X = x;
			Y = y;
			kind = k;
			// random directions
			dx = getRandomInt(0,1);
			dy = getRandomInt(0,1);
			// random ratio of direction
			rx = getRandomInt(0,100)/100.0f;
			ry = 1 - rx;
			if (rx < 0.2) {rx = 0.2f;}
			if (ry < 0.3) {ry = 0.3f;}
			
			// initial current X and Y
			fx = x;
			fy = y;
		}
	}

	
	// class for storing explosion data
	class explo {
		int expX;
		int expY;
		int expC;
		boolean block;
		
		public explo(int x, int y, int c, boolean isBlock) {
			expX = x;
			expY = y;
			expC = c;
			block = isBlock;
		}
	}

	
	// class for storing ball data
	class ball {
		
		public float ballX;
		public float ballY;
		public int ballSpeed;
		public boolean ballHold;
		public int ballDY;
		public int ballDX;
		public float ballRX;
		public float ballRY;
		public int ballMCX;
		public int ballMCY;
		public int ballWidth;
		public int ballHeight;
		public int ballKind;
		public int holdOffset;
		public int lastBroke;
		public int ballFrI;
		public long ballTimer;
		public long holdTimer;
		
		public ball(int x, int y, int speed, boolean hold, int bWidth, int bHeight, int bKind) {
			ballX = x;
			ballY = y;
			ballSpeed = speed;
			ballHold = hold;
			// if the ball is held then the ball starts moving up at first
			if (hold) {
				ballDY = 1;
				ballDX = 0;
				ballRX = 0.5f;
				ballRY = 0.5f;				
			}
			else 
			{
				ballDX = getRandomInt(0,1);
				ballDY = getRandomInt(0,1);
				// random direction
				ballRX = getRandomInt(150,1000)/1000.0f;
				ballRY = 1 - ballRX;
				if (ballRY < 0.15) {
					ballRY = 0.15f;
				}
			}
			
			// a kind 7 ball starts moving almost straight down and then counts as a normal ball
			if (bKind == 7) {
				ballDX = getRandomInt(0,1);
				ballDY = 0;
				ballRX = 0.05f;
				ballRY = 1;
				bKind = 0;					
			}
			
			ballMCX = 0;
			ballMCY = 0;
			ballWidth = bWidth;
			ballHeight= bHeight;
			ballKind = bKind;
			holdOffset = 0;
			lastBroke = 1000;
			ballFrI = 0;
			ballTimer = System.currentTimeMillis();
			holdTimer = 0;
		}
		
		// function for moving the ball
		public void moveBall() {
			// Balls move only while breakable blocks remain. A step is ratio * aspRatLess * 2 * 50
			// * delta: 0.5 at aspRatLess 1.5 and delta 1/30 gives 2.5 pixels.
			if (numBlocksToKill > 0) {
	            if (ballDX == 0) {ballX = (float) (ballX + (ballRX * aspRatLess * 2.0 * frameRate * delta));}
	            if (ballDX == 1) {ballX = (float) (ballX - (ballRX * aspRatLess * 2.0 * frameRate * delta));}
	            if (ballDY == 0) {ballY = (float) (ballY + (ballRY * aspRatLess * 2.0 * frameRate * delta));}
	            if (ballDY == 1) {ballY = (float) (ballY - (ballRY * aspRatLess * 2.0 * frameRate * delta));}
			}			
		}					
	}

		
	// class for storing block data
	class block {
		public long t1;
		public int whatKind;
		public int blockWidth;
		public int blockHeight;
		public int blockX;
		public int blockY;
		public float blkX; 
		public int blockColor;
		public boolean whatDir;
		public int orgX;
		public int switchedI;
		public int switchI;
		public int onOff;
		
		/**
		 * Unlinked block: switchedI 1000 and switchI blockIdxOffset never match a switch, so
		 * switches ignore it.
		 */
		public block(int whatK, int bWidth, int bHeight, int bX, int bY, int bC) {
			// which kind of block
			whatKind = whatK;
			// the width and height
			blockWidth = bWidth;
			blockHeight = bHeight;
			// x position, y position and float x
			blockX = bX;
			blockY = bY;
			blkX = blockX;
			// color and bounce direction
			blockColor = bC;
			// random color for kind 0 blocks
			if (whatKind == 0) {blockColor = getRandomInt(0,7);}
			whatDir = true;
			// bounce origin, switch iterator and on/off
			orgX = blockX;
			switchedI = 1000;
			switchI = blockIdxOffset;
			onOff = 0;
		}
		
		/**
		 * Linked form from addBlock(): sI is the block's own switch index, swdI the switch it
		 * follows, oo its starting visibility.
		 */
		public block(int whatK, int bWidth, int bHeight, int bX, int bY, int bC, int sI, int swdI, int oo) {
			// which kind of block
			whatKind = whatK;
			// the width and height
			blockWidth = bWidth;
			blockHeight = bHeight;
			// x position, y position and float x
			blockX = bX;
			blockY = bY;
			blkX = blockX;
			// color and bounce direction
			blockColor = bC;
			// random color for kind 0 blocks
			if (whatKind == 0) {blockColor = getRandomInt(0,7);}
			whatDir = true;
			// bounce origin, switch iterator and on/off
			orgX = blockX;
			switchedI = swdI;
			switchI = sI;
			onOff = oo;
		}		
	}

}
