package zentetra.dagazEhwas;
import android.graphics.Canvas;
import android.media.MediaPlayer;

class GameThread extends Thread {

	private static float aspRatLess;
	private static Canvas c;
	
	// some values for the music 
	private MediaPlayer mp1;
	private static boolean startMusic;
	
	private static double delta;
	
	private static int numBlocksToKill;
	
	
	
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
			if (mp1.isPlaying()) {mp1.stop();};
			mp1.release();
			mp1 = null;
		}
	}
	
	class bullet {
		int X;
		int Y;
		
		public bullet(int x, int y) {
			 X = x;
			 Y = y;
		}
	}
	
	class reviver {
		int X;
		int Y;
		int K;
		public long t1;
		
		public reviver(int x, int y, int k, long time) {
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
			rx = (float) (getRandomInt(0,100)/100.0f);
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
				ballRX = (float) (getRandomInt(150,1000)/1000.0f);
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
			if (numBlocksToKill > 0) {
	            if (ballDX == 0) {ballX = (float) (ballX + (ballRX * aspRatLess * 2.0 * 50.0 * delta));}
	            if (ballDX == 1) {ballX = (float) (ballX - (ballRX * aspRatLess * 2.0 * 50.0 * delta));}
	            if (ballDY == 0) {ballY = (float) (ballY + (ballRY * aspRatLess * 2.0 * 50.0 * delta));}
	            if (ballDY == 1) {ballY = (float) (ballY - (ballRY * aspRatLess * 2.0 * 50.0 * delta));}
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
			switchI = 9000;
			onOff = 0;
		}
		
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
