package zentetra.dagazEhwas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import java.util.HashMap;

class GameThread extends Thread {

	private Handler mHandle;
	
	private saveSet setts;

	private Bundle bund;
	private static Message msg;

	private block blocks[];
	private powup powups[];
	private ball balls[];
	private bullet bullets[];
	private explo explos[];
	private reviver revivers[];

	HashMap<Integer, Integer> hmap;

	private dagazAct mAct;

	private MediaPlayer mp1;
	private Context mContext;

	
	public static int state;
	public static boolean showAds;
	
	private static int padFrI;
	private static long padSprTimer;
	private static int pdI;
	private static int pow8FrI;
	private static int gemFrI;
	private static long gemSprTimer;
	private static boolean fadeToBlack;
	private static boolean discolor;
	private static boolean fadeToBlack2;
	private static boolean openDoor;
	private static boolean wentThroughDoor;
	private static boolean backGroundBlack;
	private static boolean doChangeColor;
	private static boolean needRestoreTrans;
	private static boolean superLeveled;
	private static boolean soundOnOff;
	private static boolean startMusic;
	private static boolean endAniDone;
	private static int ballHeight;
	private static int ballWidth;
	private static int padY;
	private static int padSize;
	private static boolean gemHold;
	private static boolean holdem;
	private static boolean gunpadd;
	private static boolean secretAni;
	private static boolean padDestroy;
	private static boolean ani1;
	private static boolean ani2;
	private static boolean flyShip;
	private static boolean explodeScreen;
	private static boolean superGem;
	private static boolean ballsTurned;
	private static int gemTallyI;
	private static long gemTallyTimer;
	private static long backGroundTimer;
	private static boolean leftRightGun;
	private static boolean ballsCaught;
	private static boolean optTouch;
	private static long optTouchTimer;
	private static boolean doNewGame;
	private static boolean doNewGame2;
	private static int newGameNum;
	private static boolean optTouchFlip;
	private static int optTouched;
	private static boolean flashScreen;
	private static boolean flashScreen1;
	private static boolean flashScreen2;
	private static long storyTimer;
	private static int saveLevel;
	private static long pdTimer;
	private static long pow8SprTimer;
	private static int playerBalls;
	private static int pageI;

	private static boolean doTwitter;
	private static boolean doFace;
	
	private static long bulTimer;

	private static float aspRatHeight;
	private static float aspRatLess;
	private static float aspRatWidth;
	private static int ballRand;
	private static int ballType;
	private static int blockHeight;
	private static int blockWidth;
	private static int bulHeight;
	private static int bulWidth;
	private static Bitmap cards;
	private static int curLevel;
	private static int[] disI;
	private static long[] disTimer;
	private static int[] disY;
	private static boolean doOptTouch;
	private static boolean doRestartMusic;
	private static int fade;
	private static int fntSizeMedium;
	private static int gemHeight;
	private static int[] gemTallyType;
	private static int[] gemTallyX;
	private static int[] gemTallyY;
	private static int gemWidth;
	private static Bitmap[] gfx;
	private static int gunOffset1;
	private static int gunOffset2;
	private static int[] levels;
	private static int mCanvasHeight;
	private static int mCanvasWidth;
	private static int movingLeftRightStill;
	private static float musicVol;
	private static int numBalls;
	private static int numBlocks;
	private static int numBlocksToKill;
	private static int numBullets;
	private static int numDis;
	private static int numExp;
	private static int numGemsCol;
	private static int numGemsPerLevel;
	private static int numPowups;
	private static int numRevivers;
	private static int padHeight;
	private static int padWidth;
	private static int padWidth2;
	private static int padX;
	private static Paint paint;
	private static int powup8Height;
	private static int powup8Width;
	private static int powupHeight;
	private static int powupWidth;
	private static int score;
	private static int setRemove;
	private static String[] settings;
	private static int shipY;
	private static SoundPool sp;
	private static long[] sprFrameRate;
	private static int[] sprNumFrames;
	private static boolean superLevel;
	private static long timeSinceTouched;
	private static int topStripHeight;
	private static int width;
	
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

		public powup(int x, int y, int kn) {
			X = x;
			Y = y;
			kind = kn;
			
			dx = getRandomInt(0, 1);
			dy = getRandomInt(0, 1);
			rx = (float) ((getRandomInt(0, 100))) / 100.0f;
			ry = 1 - rx;
			if (rx < .2f)
				rx = .2f;
			if (ry < .3f)
				ry = .3f;
			
			fx = (float) x;
			fy = (float) y;

		}
	}

	class explo {
		int expX;
		int expY;
		int expC;
		boolean block;

		public explo(int x, int y, int c, boolean block) {
			expX = x;
			expY = y;
			expC = c;
			this.block = block;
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

	private static double delta;

	private void updateGame() {
		
		if (doFace) {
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
				fade += 10;
				if (fade > (255 - (255 / 16))) {
					fadeToBlack = false;
					backGroundBlack = true;
				}
			}

			if (fadeToBlack2) {
				fade += 5;
				if (fade > 45) {
					fadeToBlack2 = false;
					discolor = true;
				}
			}
			
			if (flyShip) {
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
				if (System.currentTimeMillis() - balls[i].ballTimer > sprFrameRate[ballType]) {
					balls[i].ballTimer = System.currentTimeMillis();
					balls[i].ballFrI++;
					if (balls[i].ballFrI >= sprNumFrames[ballType])
						balls[i].ballFrI = 0;
				}
			}

			// bricks exploding and breaking
			for (int i = 0; i < numDis; i++) {
				disY[i] += (int) ((blockHeight / 6) * 50 * delta);

				if (System.currentTimeMillis() - disTimer[i] > sprFrameRate[15]) {
					disTimer[i] = System.currentTimeMillis();
					disI[i]++;
					if (disI[i] >= sprNumFrames[16]) {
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

				if (!balls[i].ballHold) {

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
					
					if(balls[i].ballY + ballHeight > padY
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
							balls[i].ballRX = (float) (1 - ((balls[i].ballX - (padX - balls[i].ballWidth)) / (padWidth / 2)));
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
								balls[i].ballRX = (float) ((balls[i].ballX + ballWidth / 2.0f - (padX + padWidth / 2)) / (padWidth / 2.0f));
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
									balls[i].ballRX = (float) (1 - ((balls[i].ballX - (padX - balls[i].ballWidth)) / (padWidth / 2)));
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
										balls[i].ballRX = (float) ((balls[i].ballX + ballWidth / 2.0f - (padX + padWidth / 2)) / (padWidth / 2.0f));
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
											balls[i].ballRX = (float) (1 - ((balls[i].ballX - (padX - balls[i].ballWidth)) / (padWidth / 2)));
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
												balls[i].ballRX = (float) ((balls[i].ballX + ballWidth / 2.0f - (padX + padWidth / 2)) / (padWidth / 2.0f));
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
					if (balls[i].ballY + ballHeight / 2 > padY + padHeight) {
						setRemove = i;
					}
					
					if (balls[i].ballRX < .05) {
						balls[i].ballRX = (float) .05;
					}
					if (balls[i].ballRY < .15) {
						balls[i].ballRY = (float) .15;
					}
				}
			}

			for (int i = 0; i < numExp; i++) {
				explos[i].expC++;
				if (explos[i].expC >= 12) {
					removeExp(i);
					numExp--;
				}

			}

			if (numBlocksToKill < 1 && ballsTurned == false) {
				ballsTurned = true;
				for (int i = 0; i < numBalls; i++) {
					balls[i].ballFrI = 0;
					balls[i].ballKind = 0;
				}
			}
			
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
						if (levels[curLevel] != 2) {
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
				for (int i = 0; i < numGemsCol; i++) {
					if (getRandomInt(0, 1) == 0) {
						gemTallyX[i] = getRandomInt(0, (int) (60.0f * aspRatWidth));
					} else {
						gemTallyX[i] = getRandomInt((int) (250.0f * aspRatWidth), mCanvasWidth- gemWidth);
					}
					gemTallyY[i] = getRandomInt((int) (50.0f * aspRatHeight), (int) (450.0f * aspRatHeight));
					gemTallyType[i] = getRandomInt(19, 22);
				}
				if (superLevel) {
					curLevel = saveLevel;
					superLeveled = true;
					superLevel = false;
				}
				msg = mHandle.obtainMessage();
				bund = new Bundle();
				bund.putInt("viz", 1000);
				bund.putString("purchase", "none");
				bund.putString("gplus", "incAchv");
				bund.putInt("achvm", (int)numGemsCol);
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
					bund.putInt("achvm", (int)ach);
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
				if (blocks[i].whatKind == 10) {
					if (blocks[i].whatDir) {
						blocks[i].blkX += (float) (1.0 * aspRatLess * 50.0 * delta);

					} else {
						blocks[i].blkX -= (float) (1.0 * aspRatLess * 50.0 * delta);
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

			boolean pUDis = false;
			for (int i = 0; i < numPowups; i++) {
				if (pageI == 2 && powups[i].kind >= 11) {
					if (gemHold) {
						if (powups[i].Y + gemHeight / 2 >= padY + padHeight / 2
								&& powups[i].Y <= padY + padHeight) {

						} else {
							if (powups[i].dx == 0) {
								powups[i].fx += (powups[i].rx * 3.0f) * 50.0f * delta;
							}
							if (powups[i].dx == 1) {
								powups[i].fx -= (powups[i].rx * 3.0f) * 50.0f * delta;
							}
							if (powups[i].dy == 0) {
								powups[i].fy += (powups[i].ry * 3.0f) * 50.0f * delta;
							}
							if (powups[i].dy == 1) {
								powups[i].fy -= (powups[i].ry * 3.0f) * 50.0f * delta;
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
							powups[i].fx += (powups[i].rx * 3.0f) * 50.0f * delta;
						}
						if (powups[i].dx == 1) {
							powups[i].fx -= (powups[i].rx * 3.0f) * 50.0f * delta;
						}
						if (powups[i].dy == 0) {
							powups[i].fy += (powups[i].ry * 3.0f) * 50.0f * delta;
						}
						if (powups[i].dy == 1) {
							powups[i].fy -= (powups[i].ry * 3.0f) * 50.0f * delta;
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
							powups[i].Y += mCanvasHeight/300;
						}
					} else {
						powups[i].Y += mCanvasHeight/300;
					}
				}
				if (pUDis == false) {
					if (powups[i].Y > padY + padHeight) {
						if (powups[i].kind > 10 && powups[i].kind < 15) {
							superGem = false;
						}
						removePowup(i);
						pUDis = true;
					}
					if (pUDis == false) {
						if (powups[i].kind <= 10) {
							if (powups[i].kind != 8) {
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

			if (setRemove != 520) {
				removeBall(setRemove);
			}

			if (numBalls < 1) {
				if (ani1 == false && ani2 == false) {
					balls[0] = new ball(padX + padWidth / 2 - ballWidth / 2, padY
							- ballHeight - 2, 3, true, ballWidth, ballHeight, 0);
					numBalls++;
				}
			}

			if (numBlocksToKill > 0) {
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
					bullets[i].Y -= (int) (8 * aspRatLess * 50 * delta);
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
									if (blocks[b].whatKind != 4
											&& blocks[b].whatKind != 10
											&& blocks[b].whatKind != 24
											&& blocks[b].whatKind != 16
											&& (blocks[b].whatKind != 11 || blocks[b].blockColor != 1)) { // normal block
										if(blocks[b].whatKind == 7) {
											int blX = blocks[b].blockX;
											int blY = blocks[b].blockY;
											explodeBlock(blX, blY);
											removeBullet(i);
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
						bund.putInt("viz", 0);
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
}
