package zentetra.dagazEhwas;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.SoundPool;
import java.util.HashMap;
import java.util.Random;

class GameThread extends Thread {

	private static int numBlocks;

	private static Resources res;

	private static Bitmap[] gfx; // we use this to refer to graphics

	// controls whether the sound is off or on
	private static boolean soundOnOff;

	private static float aspRatLess;

	private static int playerBalls;

	private static boolean flashScreen;

	private static int mCanvasHeight;
	private static float musicVol; 

	private static int mCanvasWidth;
	private static int fade;

	private static int score;
	private explo[] explos; 
	private static boolean padDestroy;
	private static long pdTimer;
	private static int pdI;
	private static boolean ani2;

	private static int numExp;	
	private static boolean doSuperLevel; 
	private static float sAZoom;
	private static int sAI; 
	private static int padWidth1;
	private static int padWidth2;
	private static int padWidth3;
	private static int sATF;
	private static boolean sAFlip ; 
	private static SoundPool sp; 
	private static int numBalls;
	private static int ballWidth;
	private static int ballHeight;
	HashMap<Integer, Integer> hmap;
	private static Random randomizer;
	private MediaPlayer mp1;
	private static boolean holdem;
	private static boolean gemHold;
	private static boolean gunpadd;
	private static int padSize;
	private static int gemsCollected;
	private static int numGemsCol;
	private static int totalGemsCol;
	private static int numBlocksToKill;
	private static boolean explodeScreen;
	private ball[] balls;
	private static long backGroundTimer;
	private static boolean fadeToBlack;
	private block[] blocks;
	private static int padWidth;

	
	class explo {
		int expX;
		int expY;
		int expC; //color
		boolean block;
		public explo(int x, int y, int c, boolean isBlock) {
			expX = x; expY = y; expC = c;
			block = isBlock;
		}
	}
	
	// switches the blocks linked to a switch block (kind 20 sets them as given, kind 18 inverts)
	private void switchOnBlocks(int whatSwitch, int onOff) {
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

	private void processPowup(int kind) {
		// replicate ball
		if (kind == 0) {
			int savenumBalls = numBalls;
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
			score = score + ((kind - 10) * 10);
			if (soundOnOff) {sp.play(hmap.get(18), musicVol, musicVol, 1, 0, 1);}	
			numGemsCol++;
			totalGemsCol++;
			gemsCollected++;
		}
		// flash
		if (kind == 15) {
			soundOnOff=false;
			if (mp1!=null && soundOnOff) {
				mp1.release();
				mp1=null;
			}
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

	public static int getRandomInt(int low, int high) {
		return randomizer.nextInt((high - low) + 1) + low;
	}

	
	// loads the episode select screen (gfx 14), episode buttons (gfx 15-18) and price (gfx 27)
	private static void loadEpisodeSelect() {
		Bitmap temp01;
		temp01=BitmapFactory.decodeResource(res, res.getIdentifier("episodeselect", "drawable", "zentetra.dagazEhwas"));
		gfx[14] = Bitmap.createScaledBitmap(temp01,(int) mCanvasWidth,(int) mCanvasHeight, true);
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

	private static void nullEpisodeSelect() {
		for (int p = 14; p < 19; p++) {
			if (gfx[p] != null) { gfx[p].recycle(); } gfx[p] = null; 
		} 
		if (gfx[27] != null) { gfx[27].recycle(); } gfx[27] = null; 
		System.gc();
	}
}
