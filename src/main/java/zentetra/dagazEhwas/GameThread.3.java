package zentetra.dagazEhwas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import java.util.HashMap;

class GameThread extends Thread {
	public static int state;

	private static Bitmap[] gfx;

	private static Resources res;
	private static Bitmap cards, bf;
	private static int padWidth;
	private static RectF adRect;

	private static String code;
	private static boolean doFace, doTwitter;

	private static Message msg;
	private Bundle bund;

	private saveSet setts;

	private static int scoreLevelStart;
	// movingleftrightstill: 0=left, 1=right, 2=still
	private static int yZ, padX, movingLeftRightStill, oldPadX, padFrI;
	private static boolean newTouch, flashScreen;
	private static long timeSinceTouched, storyTimer;
	public static boolean oneMoreClick;
	// menuPause: if paused via menu
	private static boolean menuPause;
	private static boolean needRestoreTrans, waitTouch;
	public static boolean showAds;

	private static SurfaceHolder mSurfaceHolder;
	private static int mCanvasHeight;
	private static int mCanvasWidth;

	private static int optTouched;
	private static boolean optTouch, optTouchFlip;
	private static long optTouchTimer;
	private static float musicVol;
	private static boolean doRestartMusic;
	private static boolean vibOnOff;
	private static boolean doNewGame, doNewGame2;
	private static int newGameNum;
	public boolean signedIn;
	private static boolean doSuperLevel;

	private Vibrator v;
	private static SoundPool sp;
	HashMap<Integer, Integer> hmap;
	private Handler mHandle;

	private Context mContext; // needed for vibrate
	private static boolean soundOnOff;

	private static String[] settings;

	private static int numBalls, curLevel, pageI, score;
	private static Matrix scaler;
	private static float aspRatWidth;
	private static float aspRatHeight;
	private static float aspRatLess;
	private static boolean superLevel;
	private static int numSecrets;
	private static boolean doChangeColor;
	private static final String[] episodeID = { "0001", "0002_alien_tombs",
			"0003_orb_x", "0004_base_escape" };
	private static int[] levels;
	private static boolean[] episodeAvail = { true, false, false, false, false };

	private ball[] balls;

	public boolean doTouchEvent(MotionEvent event) {
		synchronized (mSurfaceHolder) {
			boolean tb = false;

			timeSinceTouched = System.currentTimeMillis();
			int moLR = movingLeftRightStill, x = (int) event.getX(), y = ((int) event
					.getY()) - yZ, ii;
			if (state == 0) {
				newTouch = false;
				if (menuPause == false) {
					if (x - gfx[0].getWidth() / 2 > 3 * aspRatWidth
							&& gfx[0].getWidth() / 2 + x < mCanvasWidth - 3
									* aspRatWidth
							&& x < padX + padWidth + 20 * aspRatWidth
							&& x > padX - 20 * aspRatWidth) {
						oldPadX = padX;
						padX = x - padWidth / 2;
						// held balls follow the pad
						for (ii = 0; ii < numBalls; ii++) {
							if (balls[ii].ballHold == true) {
								balls[ii].ballX = padX + padWidth / 2
										- balls[ii].ballWidth / 2
										+ balls[ii].holdOffset;
							}
						}
					}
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
						if (y > 334 * aspRatHeight && y < 400 * aspRatHeight) {
							doTwitter = true;
						}
						if (y > 404 * aspRatHeight && y < 473 * aspRatHeight) {
							doFace = true;
						}

						state = 1;
						bf.recycle();
						bf = null;
						doRestartMusic = true;
						tb = true;
						if (showAds) {
							msg = mHandle.obtainMessage();
							bund = new Bundle();
							bund.putInt("viz", 0);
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
							for (ii = 0; ii < 5; ii++) {
								if (y > 190 * aspRatHeight + ii * 44
										* aspRatLess
										&& y < 240 * aspRatHeight + ii * 44
												* aspRatLess) {
									if (soundOnOff == true) {
										sp.play(hmap.get(17), (float) musicVol,
												(float) musicVol, 1, 0,
												(float) 1.0f);
									}
									optTouched = ii;
									optTouch = true;
									optTouchFlip = true;
									optTouchTimer = System.currentTimeMillis();
									tb = true;
								}
							}
						}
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
										.getSystemService(mContext.VIBRATOR_SERVICE);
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
						int xSpacer = (int) mCanvasWidth / 20, xwidth, ySpacer = (int) ((mCanvasHeight - 40 * aspRatHeight) / 18), ywidth, k, l;
						// ok 6 boxes so must divide
						// canvaswidth|(spacer|box)x5|spacer
						// so yes get box width from the 6 of them
						xwidth = (int) ((mCanvasWidth - (xSpacer * 6)) / 5);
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
													(float) musicVol,
													(float) musicVol, 1, 0,
													(float) 1.0f);
										}
										tb = true;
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
									}
								} else {
									if (x > (k + 1) * xSpacer + k * xwidth
											&& y > 40 * aspRatHeight + ySpacer
													* l + l * ywidth
											&& x < (k + 1) * xSpacer + k
													* xwidth + xwidth
											&& y < 40 * aspRatHeight + ySpacer
													* l + l * ywidth + ywidth) {
										if (soundOnOff == true) {
											sp.play(hmap.get(17),
													(float) musicVol,
													(float) musicVol, 1, 0,
													(float) 1.0f);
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
						if (x > (mCanvasWidth - gfx[15].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[15].getWidth()) / 2
								&& y > 90 * aspRatHeight
								&& y < 90 * aspRatHeight + gfx[15].getHeight()) {
							if (episodeAvail[0] == true) {
								flashScreen = true;
								if (soundOnOff == true) {
									sp.play(hmap.get(17), (float) musicVol,
											(float) musicVol, 1, 0,
											(float) 1.0f);
								}
								pageI = 0;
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
									sp.play(hmap.get(17), (float) musicVol,
											(float) musicVol, 1, 0,
											(float) 1.0f);
								}
								if (doNewGame) {
									newGame(0);
								} else {
									state = 2;
								}

							} else {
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
									sp.play(hmap.get(17), (float) musicVol,
											(float) musicVol, 1, 0,
											(float) 1.0f);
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
						} else if (x > (mCanvasWidth - gfx[15].getWidth()) / 2
								&& x < (mCanvasWidth + gfx[15].getWidth()) / 2
								&& y > 351 * aspRatHeight
								&& y < 351 * aspRatHeight + gfx[15].getHeight()) {
							pageI = 3;
							flashScreen = true;
							if (episodeAvail[3] == true) {
								if (soundOnOff == true) {
									sp.play(hmap.get(17), (float) musicVol,
											(float) musicVol, 1, 0,
											(float) 1.0f);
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
						tb = true;
					}
				}
				// win screen
				if (state == 3 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (newTouch == true) {
							waitTouch = true;
							if (soundOnOff == true) {
								sp.play(hmap.get(17), (float) musicVol,
										(float) musicVol, 1, 0, (float) 1.0f);
							}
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
						updateGfx20(0);
						state = 10;
						tb = true;
					}
				}

				if (state == 10 && tb == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						storyTimer = System.currentTimeMillis();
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
							bund.putInt("viz", 0);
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
							bund.putInt("viz", 0);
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
									if (code.length() > 5) {
										code = "";
									}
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
								&& y > 391 * aspRatHeight && y < 436)
						{
							doTwitter = true;
						}
						if (x > 183 * aspRatWidth && x < 296 * aspRatWidth
								&& y > 391 * aspRatHeight && y < 436)
						{
							doFace = true;
						}
					}
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				newTouch = true;
				waitTouch = false;
			}
		}
		return true;
	}

}
