package zentetra.dagazEhwas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;
import java.util.HashMap;
import java.util.Random;

class GameThread extends Thread 
{
	private dagazAct mAct;
	public boolean signedIn;
	private Handler mHandle;
	private Bundle bund;
	private static Resources res;	
	private Vibrator v;
	private static long timeSinceTouched;
	private Context mContext;
	private saveSet setts;
	HashMap<Integer, Integer> hmap;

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
	private static int mCanvasWidth;
	/** The current height of the canvas */
	private static int mCanvasHeight;
	/** Used to figure out elapsed time between frames */
	private static long mLastTime;
	private static int frameCount;
	private static int frames;
	private static int yZ;
	public static boolean mRun;
	
	private static String code;
	private static boolean gunpadd;
	
	private static String[] settings;
	private static Bitmap debugLogo;
	
	private static final int frameRate = 50;
	private static int SPEED;
	private static int Sleeper;
	
	public static boolean showAds;
	private static int adHeight;
	private static RectF adRect;
	
	private static boolean needRestoreTrans;
	private static boolean doRestartMusic;
	private static Bitmap bf;
	private static boolean menuPause;
	private static long menuPauseTime;
	
	/** Pointer to the paint object */
	private static Paint paint;
	private static boolean newTouch;
	/** Pointer to the canvas object */
	private static Canvas c;
	private static String text;
	private static Random randomizer;
	private static Message msg;
	
	private static int numGemsCol;
	private static int gemsCollected;
	private static int gemHeight;
	private static int gemWidth;
	private static int curLevel;
	private static int saveLevel;
	private static int numGemsPerLevel;
	private static int pageI;
	
	
	private static int[][] levelDataB;
	private static int[][] secretLevelData;
	private static int[] levelSize;
	private static int[] secretLevelSize;
	private static int[] levels;
	private static int[] levelsCompleted;
	
	
	private static int width;
	private static int height;
	private static int topStripHeight;
	private static int sliderY;
	private static int sliderWidth;

	private static float musicVol;

	private static int fntSizeLarge;
	private static int fntSizeMedium;
	private static int fntSizeSmall;
	private static int fntSizeTitle;
	
	
	private static RectF screenRect;
	private static boolean waitTouch;
	private static final String[] levelText = new String[]{
		"THE PIRATE'S VAULT",
		"ALIEN TOMBS",
		"ORB X",
		"BASE ESCAPE"
	};
	private static final String[] episodeID = new String[]{
		"0001",
		"0002_alien_tombs",
		"0003_orb_x",
		"0004_base_escape"
	};
	private static boolean[] episodeAvail = new boolean[]{
		true,
		false,
		false,
		false,
		false,
	};
	
	private static SoundPool sp;
	private MediaPlayer mp1;
	private static boolean soundOnOff;
	private static boolean vibOnOff;
	private static boolean startMusic;

	private static boolean ani1;
	private static boolean ani2;
	private static float aspRatCard;
	private static float aspRatHeight;
	private static float aspRatLess;
	private static float aspRatWidth;
	private static boolean backGroundBlack;
	private static long backGroundTimer;
	private static Bitmap background;
	private static int ballHeight;
	private static int ballPlaceX;
	private static int ballRand;
	private static int ballType;
	private static int ballWidth;
	private static boolean ballsCaught;
	private static boolean ballsTurned;
	private static int blockHeight;
	private static Bitmap[] blockImage;
	private static int blockWidth;
	private static int bulHeight;
	private static long bulTimer;
	private static int bulWidth;
	private static Bitmap cards;
	private static double delta;
	private static int[] disI;
	private static long[] disTimer;
	private static int[] disX;
	private static int[] disY;
	private static boolean discolor;
	private static boolean doChangeColor;
	private static boolean doFace;
	private static boolean doNewGame;
	private static boolean doNewGame2;
	private static boolean doOptTouch;
	private static boolean doSuperLevel;
	private static boolean doTwitter;
	private static boolean endAniDone;
	private static boolean explodeScreen;
	private static boolean explodeScreen1;
	private static boolean explodeScreen2;
	private static int fade;
	private static boolean fadeToBlack;
	private static boolean fadeToBlack2;
	private static boolean feintInitd;
	private static boolean flashScreen;
	private static boolean flashScreen1;
	private static boolean flashScreen2;
	private static boolean flyShip;
	private static int gemFrI;
	private static boolean gemHold;
	private static long gemSprTimer;
	private static int gemTallyI;
	private static long gemTallyTimer;
	private static int[] gemTallyType;
	private static int[] gemTallyX;
	private static int[] gemTallyY;
	private static Bitmap[] gfx;
	private static int gunOffset1;
	private static int gunOffset2;
	private static int highestLevel;
	private static boolean holdem;
	private static boolean leftRightGun;
	private static boolean leveled;
	public static boolean lockError;
	private static int movingLeftRightStill;
	private static int newGameNum;
	private static int numBalls;
	private static int numBlocks;
	private static int numBlocksToKill;
	private static int numBullets;
	private static int numDis;
	private static int numExp;
	private static int numPowups;
	private static int numRevivers;
	private static int numSecrets;
	private static final int numSprites = 25;
	private static int oldPadX;
	public static boolean oneMoreClick;
	private static boolean openDoor;
	private static boolean optTouch;
	private static boolean optTouchFlip;
	private static long optTouchTimer;
	private static int optTouched;
	private static boolean padDestroy;
	private static int padFrI;
	private static int padHeight;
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
	private static int playerBalls;
	private static int pow8FrI;
	private static long pow8SprTimer;
	private static int powup8Height;
	private static int powup8Width;
	private static int powupHeight;
	private static Bitmap[] powupImage;
	private static int powupWidth;
	private static boolean sAFlip;
	private static int sAI;
	private static int sATF;
	private static float sAZoom;
	private static Matrix scaler;
	private static int score;
	private static int scoreLevelStart;
	private static boolean secretAni;
	private static int setRemove;
	private static int shipY;
	private static int slideButtonY;
	private static long[] sprFrameRate;
	private static Bitmap[][] sprFrames;
	private static int[] sprHeight;
	private static int[] sprIndex;
	private static final int sprMaxFrames = 18;
	private static int[] sprNumFrames;
	private static int[] sprWidth;
	private static long storyTimer;
	private static int stripWordsY;
	private static boolean superGem;
	private static boolean superLevel;
	private static boolean superLeveled;
	private static Rect tempBounder;
	private static long timeAdd;
	private static int totalGemsCol;
	private static Typeface typef;
	private static boolean wentThroughDoor;
	
	
   /**
    * Creates the thread with the handler used to send messages to the UI.
    * @param handle
    */
	public GameThread(Handler handle)
	{		
		
		// get handles to some important objects
		mHandle = handle;		
		initialized = false;
		paused = false;	
	}
	
	public void setAct(dagazAct act, int aH) {
		if (act != null) mAct = act;
		adHeight = aH;
	}
	
	public void setView(SurfaceHolder surfaceHolder, Context context, int width, int height) {
		mSurfaceHolder = surfaceHolder;
		mContext = context.getApplicationContext();
		
		int p;
	
		this.mCanvasWidth = width;
		this.height = height;
		
		
		//get settings
		this.setts = new saveSet(mContext,"saveData",3+150+4+1+1);
		this.settings = new String[158];
		settings = setts.getSettings();
		levels = new int[150];
		showAds = true;
		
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
			for (p = 0; p < 150; p++){
				levels[p] = 1;				
			}
		}
		    
		// without ads the ad area is hidden and the full height is used
		if (!showAds) {			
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
			mCanvasHeight = height - adHeight;
			yZ = adHeight;
		}
		
		adRect = new RectF(0,0,mCanvasWidth,mCanvasHeight);
	}
	
	/**
     * Pauses the physics update & animation.
     */
    public void pause() {
    	paused = true;
		pauseTime = System.currentTimeMillis();
		if (mp1 != null){
			mp1.release();
			mp1=null;
		}
		if ((state == 0 || state == 3) && !menuPause){
			menuPause = true;
			menuPauseTime = pauseTime;
		}
    }

    /**
     * Resumes from a pause.
     */
    public void unpause() {
    	paused = false;
    	if (!menuPause) restartMusic();
    	if (state == 3)menuUnpause();
    	
    }

    /**
     * Shifts all running timers forward by the time spent in the menu pause.
     */
    public void menuUnpause(){
    	
    	menuPause = false;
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
	
	
	class powup{
		
		int X,Y;
		int kind;
		int dx,dy;
		float rx,ry;
		float fx,fy;
		
		public powup(int x, int y, int k){
			X = x;
			Y = y;
			kind = k;
			dx = getRandomInt(0,1);
			dy = getRandomInt(0,1);
			rx = ((float) getRandomInt(0,100)/(float) 100);
			ry = 1f - rx;
			if (rx < .2) rx = .2f;
			if (ry < .3) ry = .3f;
			fx = x;
			fy = y;
		}
		
	}
	
	class reviver{
		
		int X,Y;
		int K;
		public long t1;
		
		public reviver(int x, int y, int k, long time){
			X = x;
			Y = y;
			K = k;
			t1 = time;
		}
	}
	
	class bullet{
		
		int X,Y;
		
		public bullet(int x, int y){
			X = x;
			Y = y;
		}
	}

	class explo{
		
		int expX, expY, expC;
		boolean block;
		
		public explo(int x, int y, int c, boolean bbb){
			expX = x;
			expY = y;
			expC = c;
			block = bbb;
		}
	}

	

}
