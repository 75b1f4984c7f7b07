package zentetra.dagazEhwas;

import android.content.Context;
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
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import java.util.HashMap;
import java.util.Random;

class GameThread extends Thread {
	/** Handle to the surface manager object we interact with */
	private static SurfaceHolder mSurfaceHolder;
	public static boolean mRun = false, lockError;
	/*****
	 * current game state - 10000 = blank screen while loading
	 *****/
	public static int state;
	private static Canvas c;
	private static long mLastTime, bulTimer;
	private static double delta;// seconds since last loop
	// sprite, gem, powup animation variables
	private static Bitmap[][] sprFrames;
	private static int[] sprWidth, sprHeight, sprNumFrames;
	private static long[] sprFrameRate;
	private static int[] disX, disY, disI;
	private static long[] disTimer;
	private static int frameCount, SPEED, numDis, score, scoreLevelStart;
	private static Paint paint;
	private static Typeface typef;
	private static Random randomizer;
	// paddle dimension variables
	private static int padHeight, padSize, padWidth, gunOffset1,
			gunOffset2, bulHeight, bulWidth;
	private static int padWidth1, padWidth2, padWidth3;
	private static int blockWidth, blockHeight;
	private static int ballWidth, ballHeight;
	private static int powupWidth, powupHeight, powup8Width, powup8Height;
	// variables for levels/data
	private static int[] levelsCompleted;
	private static int[] levelSize;
	// level data is stored in double array for all levels
	private static int[][] levelDataB;
	private static int stripWordsY;
	/*****
	 * bonus level data is stored in double array for all secret bonus levels
	 *****/
	private static int[][] secretLevelData;
	private static int[] secretLevelSize;
	private static SoundPool sp;
	private static boolean soundOnOff, vibOnOff, menuPause;
	public static boolean showAds;
	private static RectF screenRect;
	private static int mCanvasWidth, mCanvasHeight, height, width, padY,
			padX, setRemove, ballPlaceX;
	private static Bitmap debugLogo;
	private static String[] settings;
	private static int[] levels;
	private static float musicVol, aspRatWidth, aspRatHeight, aspRatCard,
			aspRatLess;
	private static int fntSizeLarge, fntSizeSmall, fntSizeMedium, fntSizeTitle;
	private static boolean initialized, newTouch, gunpadd, holdem;
	private static Matrix scaler;
	private static Resources res;
	private static Rect tempBounder;
	private static int numPowups, numExp, numRevivers, pow8FrI, gemFrI;
	private static int sliderY, sliderWidth, slideButtonY;
	private static int[] gemTallyX, gemTallyY, gemTallyType;// gem tally
	private static int numBalls;
	private static boolean needRestoreTrans, gemHold;
	private static long pow8SprTimer, gemSprTimer;// sprite timers
	private static boolean episodeAvail[] = { true, false, false, false, false };// episode
																				// list
	private static int topStripHeight;
	private static Bitmap[] gfx;
	private static Bitmap[] powupImage;
	private static boolean doRestartMusic, paused;
	private static Bitmap bf;
	private static Message msg;
	private ball balls[];// balls on screen
	private Context mContext;
	private block blocks[];// blocks on screen
	private powup powups[];// powups on screen
	private explo explos[];// explosion animations on screen
	private bullet bullets[];// bullet shots on screen
	private reviver revivers[];// reviver shots on screen
	HashMap<Integer, Integer> hmap;// sound ids by effect number
	private Handler mHandle;
	private Bundle bund;
	private saveSet setts;
	private Vibrator v;// vibrating phone

	class bullet {
		// in-game pad bullet
		int X, Y;

		public bullet(int X1, int Y1) {
			X = X1;
			Y = Y1;
		}
	}

	class reviver {
		int X, Y, K;
		public long t1;

		public reviver(int X1, int Y1, int K1, long T1) {
			X = X1;
			Y = Y1;
			K = K1;
			t1 = T1;
		}
	}

	class explo {
		boolean block;
		int expX, expY, expC;

		public explo(int expX1, int expY1, int expC1, boolean block1) {
			expX = expX1;
			expY = expY1;
			expC = expC1;
			block = block1;
		}
	}

	class powup {
		int X, Y, kind, dx, dy;// dx/dy are directions, fx/fy are
								// the float X/Ys, rx/ry random deltas
		float rx, ry, fx, fy;

		public powup(int X1, int Y1, int KIND1) {
			X = X1;
			Y = Y1;
			kind = KIND1;
			// randomly move left or right for dx, up or down for dy

			dx = getRandomInt(0, 1);
			dy = getRandomInt(0, 1);
			// random x and y movement rates
			rx = (float) (getRandomInt(0, 100)) / 100;
			ry = 1 - rx;
			// set minimum amount of x and y movement
			if (rx < 0.2)
				rx = 0.2f;
			if (ry < 0.3)
				ry = 0.3f;
			fx = (float) X1;
			fy = (float) Y1;
		}
	}

	@Override
	public void run() {
		long initWait = System.currentTimeMillis();
		while (initialized == false) {
			state = 10000;// blank screen during loading
			// wait until the canvas size is known:
			if (mCanvasWidth > 0 && mCanvasHeight > 0) {
				paint = new Paint();
				typef = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/dagaz.ttf");
				typef = Typeface.create(typef, Typeface.BOLD_ITALIC);
				paint.setTypeface(typef);
				fntSizeSmall = 18;
				fntSizeMedium = 24;
				fntSizeLarge = 28;
				fntSizeTitle = 32;

				if (mCanvasWidth < 300) {
					// font sizes for narrow screens
					fntSizeSmall = 12;
					fntSizeMedium = 16;
					fntSizeLarge = 10;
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
				float aspRatCardY = (float) mCanvasHeight / 640;
				// use the smaller ratio
				if (aspRatCardX < aspRatCardY)
					aspRatCard = aspRatCardX;
				else
					aspRatCard = aspRatCardY;
				// ratios of the canvas to the 320x480 base size:
				aspRatWidth = (float) mCanvasWidth / 320;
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
				while (debugLogo.getWidth() < 1) {
				}
				debugLogo = Bitmap.createScaledBitmap(
						debugLogo,
						(int) ((float) ((float) debugLogo.getWidth() * aspRatLess)),
						(int) ((float) ((float) debugLogo.getHeight() * aspRatLess)),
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
					try {
						if (c != null) {
							mSurfaceHolder.unlockCanvasAndPost(c);
						}
						c = null;
					} catch (Exception ex) {
					}

				}
				sprFrames = new Bitmap[25][18];
				sprWidth = new int[25];
				sprHeight = new int[25];
				sprNumFrames = new int[25];
				sprFrameRate = new long[25];
				disX = new int[151];
				disY = new int[151];
				disI = new int[151];
				disTimer = new long[151];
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
				loadGFX();

				bulWidth = gfx[10].getWidth();
				bulHeight = gfx[10].getHeight();
				musicVol = (float) 1.0;
				hmap = new HashMap<Integer, Integer>();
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
				paint.getTextBounds("Lives 55", 0, 8, tempBounder);
				ballPlaceX = width - tempBounder.width();
				setRemove = 520;
				padWidth3 = sprFrames[2][0].getWidth();

				padWidth2 = sprFrames[0][0].getWidth();
				padHeight = sprFrames[0][0].getHeight();
				padWidth1 = sprFrames[1][0].getWidth();
				padWidth = padWidth2;
				// gun placement is relative to the paddle width
				gunOffset1 = (int) (padWidth * .12f);
				gunOffset2 = padWidth - (int) (padWidth * .12f);

				ballWidth = sprFrames[9][0].getWidth();
				ballHeight = sprFrames[9][0].getHeight();

				powupWidth = powupImage[0].getWidth();
				powupHeight = powupImage[0].getHeight();
				powup8Width = sprFrames[18][0].getWidth();
				powup8Height = sprFrames[18][0].getHeight();
				blockWidth = (int) (30 * aspRatLess);
				blockHeight = (int) (15 * aspRatLess);
				pow8SprTimer = System.currentTimeMillis();
				pow8FrI = 0;
				gemSprTimer = System.currentTimeMillis();
				gemFrI = 0;
				sliderY = mCanvasHeight - gfx[1].getHeight();
				sliderWidth = gfx[0].getWidth() / 2;
				slideButtonY = mCanvasHeight - (int) (5 * aspRatHeight)
						- gfx[0].getHeight();

				topStripHeight = gfx[3].getHeight();
				// centre text vertically in the top strip:
				stripWordsY = (topStripHeight + tempBounder.height()) / 2;

				readFile();

				bf = BitmapFactory.decodeResource(res, R.drawable.blackfriday);
				// stretch bf over the whole screen
				scaler.reset();
				RectF rec = new RectF(0, 0, bf.getWidth(), bf.getHeight());
				scaler.setRectToRect(rec, screenRect, Matrix.ScaleToFit.FILL);

				state = 18;
				doRestartMusic = true;
				mRun = true;
				debugLogo.recycle();
				debugLogo = null;

				soundOnOff = true;
				vibOnOff = true;

				// load saved settings here
				setts = new saveSet(mContext, "saveData", 159);
				settings = new String[158];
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
					for (int one = 0; one < 150; one++) {
						levels[one] = 0;
						settings[one + 9] = 0 + "";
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

				if (showAds) {
					// switch on ads
					msg = mHandle.obtainMessage();
					bund = new Bundle();
					bund.putInt("viz", 4);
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
				while (System.currentTimeMillis() - initWait < 3000) {
					// keep the logo up for at least three seconds
					initialized = false;
				}
				initialized = true;
			}
		}
		mLastTime = System.nanoTime();

		while (mRun) {
			if (paused == false) {
				if (menuPause == false)
					updateGame();
				lockError = false;
				try {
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
				delta = (double) (System.nanoTime() - mLastTime) / 1E9;
				// cap the frame time
				if (delta > .033333333333) {
					delta = .03333333333;
				}

				mLastTime = System.nanoTime();

			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}

		}

	}


}
