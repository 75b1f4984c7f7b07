package zentetra.dagazEhwas;

import android.media.SoundPool;
import android.os.Vibrator;
import java.util.HashMap;

class GameThread extends Thread
{
	/**
	 * 
	 * Various needed variables
	 */
	private Vibrator v;
	private static int padSize;
	private static int pdI;
	private static long pdTimer;
	private static SoundPool sp;
	HashMap<Integer, Integer> hmap;
	private static int score;
	private static int powupHeight;
	private static int powupWidth;
	private static boolean ani1;
	private static boolean ani2;
	private static int numPowups;
	private static int setRemove;
	private static int ballWidth;
	private static int ballHeight;
	private static int numBalls;
	private static int numBlocks;
	private static int numBullets;
	private static int numGemsPerLevel;
	private static int blockWidth;
	private static int blockHeight;
	private static int numRevivers;
	private static int curLevel;
	private static int numExp;
	private static boolean holdem;
	private static boolean gemHold;
	private static boolean gunpadd;
	private static int numDis;
	private static boolean padDestroy;
	private static int gemWidth;
	private static int gemHeight;
	private static boolean superGem;
	private static boolean explodeScreen;
	private static boolean flashScreen;
	private static boolean vibOnOff;
	private static float musicVol;
	private static boolean soundOnOff;
	private static int playerBalls;
	private static int numBlocksToKill;
	private static int padWidth;
	private static int padWidth2;

	private ball[] balls;
	private powup[] powups;
	private block[] blocks;
	private bullet[] bullets;
	private explo[] explos;
	private reviver[] revivers;
	private static int[] disX;
	private static int[] disY;
	private static int[] disI;
	private static long[] disTimer;

	/**
	 * reviver left behind by a broken block
	 *
	 */
	class reviver
	{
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

	// explosion at a position
	class explo
	{
		int expX, expY, expC;
		boolean block;

		public explo(int x, int y, int c, boolean isBlock)
		{
			expX = x;
			expY = y;
			expC = c;
			block = isBlock;
		}
	}

	/**
	 * power-up dropped by a broken block
	 *
	 */
	class powup
	{
		public powup(int x, int y, int k)
		{
			X = x;
			Y = y;
			kind = k;
			dx = getRandomInt(0, 1);
			dy = getRandomInt(0, 1);
			rx = getRandomInt(0, 100) / 100.0f;
			ry = 1.0f - rx;

			if (rx < .2)
				rx = .2f;
			if (ry < .3)
				ry = .3f;

			fx = x;
			fy = y;
		}

		int X, Y, kind;
		int dx, dy;
		float rx, ry, fx, fy;
	}

	/**
	 * Explodes the blocks next to this position in X or Y;
	 * exploding blocks (kind 7) blow up their neighbours in turn
	 *
	 */
	private void explodeBlock(int thisx, int thisy)
	{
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
		boolean r = false;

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
						revivers[numRevivers] = new reviver(blocks[which].blockX, blocks[which].blockY, blocks[which].whatKind, System.currentTimeMillis());
						numRevivers++;
					}
					if (blocks[which].whatKind != 4 && blocks[which].whatKind != 10 && blocks[which].whatKind != 16 && blocks[which].whatKind != 24 && blocks[which].whatKind != 23 && blocks[which].whatKind != 22
							&& blocks[which].whatKind != 7)
					{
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
				if (blocks[which].blockColor == 0)
					blocks[which].blockColor = 1;
				else
					blocks[which].blockColor = 0;
				switchOnBlocks(which, blocks[which].blockColor);
			}

			// a hit kind-13 block turns into a random other kind
			if (r == false && blocks[which].whatKind == 13)
			{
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

			flashScreen = r;
		}

		return r;
	}

}
