package zentetra.dagazEhwas;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class GameThread extends Thread {
	// Members for this thread
	private Handler mHandle;
	private static int mCanvasWidth;
	private static int mCanvasHeight;
	public static boolean showAds;
	private saveSet setts;
	private static String[] settings;
	private static Message msg;
	private Bundle bund;
	private static Resources res;
	private static Bitmap[] gfx;
	private static Bitmap[][] sprFrames;
	private static Bitmap[] blockImage;
	private static Bitmap[] powupImage;
	private static long[] sprFrameRate;
	private static int[] sprWidth;
	private static int[] sprHeight;
	private static int[] sprNumFrames;
	private static Matrix scaler;
	private static RectF adRect;
	private static float aspRatWidth;
	private static float aspRatLess;
	private static int yZ;
	private static boolean[] episodeAvail = {true, false, false, false,
			false};

	// Create the graphic objects from the spritesheets
	private static void loadGFX() {
		gfx = new Bitmap[32];
		blockImage = new Bitmap[25];

		// Create animation frames for paddle, & add to sprFrames array
		Bitmap animSprites = BitmapFactory.decodeResource(res,
				res.getIdentifier("paddlenormal", "drawable",
						"zentetra.dagazEhwas"));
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
		sprWidth[spriteNum] = sprFrames[spriteNum][0].getWidth();
		sprHeight[spriteNum] = sprFrames[spriteNum][0].getHeight();
	}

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
			bund.putInt("viz", 0);
			bund.putString("purchase", "none");
			bund.putInt("dash", 1000);
			bund.putString("feint", "none");
			msg.setData(bund);
			mHandle.sendMessage(msg);
		}
	}
}
