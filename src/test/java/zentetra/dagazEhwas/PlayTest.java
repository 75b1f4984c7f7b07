/*
 * Plays the game from the activity through taps, touches and reflective access to GameThread's
 * private fields. It covers the story cards into the first level, paddle and ball movement,
 * cleared levels, the secret level, pausing, game over, music and effects, the cross promotion,
 * and level data. held parks the loop behind its menuPause flag, then runs a change under the
 * holder lock, so blocks, balls and power-ups can be moved without racing the loop. levelData
 * parses the raw level files, so block counts and kinds can be checked against what the level call
 * builds.
 */
package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.velmerex.crosspromotionsdk.CrossPromote;
import com.velmerex.promoserver.PromoServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The game played from dagazAct; then rules of level data and saved level states. */
public class PlayTest extends GameTest {

	// block kinds addBlock leaves out of numBlocksToKill, and the ones a normal ball can't break
	static final List<Integer> NOT_COUNTED = Arrays.asList(4, 7, 10, 16, 18, 20, 22, 23, 24);
	/**
	 * A subset of NOT_COUNTED: hitAlone expects a hit to leave these kinds unchanged and to change
	 * every other kind.
	 */
	static final List<Integer> UNBREAKABLE = Arrays.asList(4, 10, 16, 24);

	@Test
	public void newGameTellsTheStoryThenPlays() {
		start();
		tap(160, 200);
		tap(160, 215);
		waitFor(() -> GameThread.state == 7);
		tap(160, 120);
		assertEquals(4, GameThread.state);
		assertTrue(shows("card01", 160, 240));
		tap(160, 240);
		assertEquals(5, GameThread.state);
		assertTrue(shows("card02", 160, 240));
		// After 9 s the second card is still up; the test then waits for state 6 to come without
		// any tap.
		later(9000);
		assertEquals(5, GameThread.state);
		waitFor(() -> GameThread.state == 6);
		assertTrue(shows("card03", 160, 240));
		tap(160, 240);
		assertEquals(10, GameThread.state);
		assertTrue(shows("instructions", 160, 240));
		tap(160, 240);
		assertEquals(11, GameThread.state);
		assertTrue(shows("instructionsref", 160, 240));
		tap(160, 240);
		assertEquals(0, GameThread.state);
		// Level index 0 is the first level, which holds 10 blocks.
		assertEquals(0, get("curLevel"));
		assertEquals(10, get("numBlocks"));
		assertTrue(shows("gamebackground", 5, 400));
	}

	@Test
	public void paddleFollowsTheFingerAndTheBallBouncesBreaksAndCatchesPowerUps() {
		play();
		SoundPool sp = (SoundPool) get("sp");
		GameThread.ball ball = this.<GameThread.ball[]>field("balls")[0];
		int padWidth = num("padWidth"), padY = num("padY");
		// Turns the paddle centre back into the 320-wide base and adds 20. For example, with W
		// 640, padX 300 and padWidth 80, x is 190, and the move puts padX at 380 - 40 = 340.
		float x = (num("padX") + padWidth / 2) * 320f / W + 20;
		touch(MotionEvent.ACTION_MOVE, x, 440);
		int padX = num("padX");
		assertEquals((int) (x * W / 320f) - padWidth / 2, padX);
		assertTrue(ball.ballHold);
		// While ballHold is set, the ball rides centred on the paddle.
		assertEquals(padX + padWidth / 2 - ball.ballWidth / 2, (int) ball.ballX);
		touch(MotionEvent.ACTION_UP, x, 440);
		assertFalse(ball.ballHold);
		// Waits until the launched ball is 60 pixels above the paddle before it is moved by hand.
		waitFor(() -> ball.ballY < padY - 60);
		held(() -> {
			// Puts the ball one pixel past the right wall with DX 0; the test then waits for the
			// loop to set ballDX to 1.
			ball.ballX = W - ball.ballWidth + 1;
			ball.ballDX = 0;
		});
		waitFor(() -> ball.ballDX == 1);
		held(() -> {
			// Puts the ball a quarter of the way along the paddle, overlapping its top by 3
			// pixels, so the next frame counts a paddle hit and sets ballDY to 1.
			ball.ballX = padX + padWidth / 4;
			ball.ballY = padY - ball.ballHeight + 3;
			ball.ballDY = 0;
		});
		waitFor(() -> ball.ballDY == 1);
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.ballhitpad));
		held(() -> {
			// Centres the ball just under block 3 and calls checkBlockHit directly. The 10 blocks
			// drop to 9, the score gains 25, ballDY becomes 0 and the vibrator runs for 50 ms.
			GameThread.block b = this.<GameThread.block[]>field("blocks")[3];
			ball.ballX = b.blockX + b.blockWidth / 2 - ball.ballWidth / 2;
			ball.ballY = b.blockY + b.blockHeight - 1;
			ball.ballDY = 1;
			call("checkBlockHit", 0);
		});
		assertEquals(9, get("numBlocks"));
		assertEquals(9, get("numBlocksToKill"));
		assertEquals(25, get("score"));
		assertEquals(0, ball.ballDY);
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.brickhit));
		assertEquals(50, shadowOf((Vibrator) field("v")).getMilliseconds());
		// Power-up kinds 3, 5 and 9 are applied directly; the asserts show their effects on
		// padSize, padWidth, playerBalls and gunpadd.
		held(() -> call("processPowup", 3));
		assertEquals(2, get("padSize"));
		assertEquals(get("padWidth3"), get("padWidth"));
		held(() -> call("processPowup", 5));
		assertEquals(4, get("playerBalls"));
		held(() -> call("processPowup", 9));
		assertEquals(true, get("gunpadd"));
		assertEquals(get("padWidth2"), get("padWidth"));
		// With gunpadd set, the loop fires bullets by itself; the first bullet also proves the
		// fire sound.
		waitFor(() -> num("numBullets") > 0);
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.padfireguns));
	}

	@Test
	public void clearedLevelIsTalliedSavedAndLeadsOnUntilTheEpisodeEnds() {
		play();
		// Signing in first lets the final score reach act.games when the episode ends.
		act.games.signIn();
		clear(false);
		assertEquals(0, get("numGemsCol"));
		waitFor(() -> GameThread.state == 3);
		assertTrue(shows("recap", 5, 5));
		// Entry 9 + n of the saved settings holds level n's result; a level cleared without its
		// gems saves 1.
		assertEquals("1", saved()[9]);
		tap(160, 240);
		assertEquals(0, GameThread.state);
		assertEquals(1, get("curLevel"));
		assertEquals(22, get("numBlocks"));
		// Jumps to level 29, whose clearing leads to state 14 and card04 instead of the next
		// level.
		held(() -> call("level", 29));
		clear(false);
		waitFor(() -> GameThread.state == 3);
		assertEquals("1", saved()[9 + 29]);
		tap(160, 240);
		assertEquals(14, GameThread.state);
		assertTrue(shows("card04", 160, 240));
		tap(160, 240);
		assertEquals(17, GameThread.state);
		assertTrue(shows("recap", 5, 5));
		tap(160, 240);
		assertEquals(1, GameThread.state);
		// The wait allows time for the end-of-episode score to arrive in act.games.
		waitFor(() -> act.games.scores.containsValue((long) num("score")));
	}

	@Test
	public void keyOfAFifthLevelOpensTheDoorToItsSecretLevel() {
		// Registers level001 with the shadow media player so that music() can see it playing.
		playable(R.raw.level001);
		play();
		// Level index 4 is the fifth level; clearing it while taking the gems and key sets
		// doSuperLevel, drops mp1 and plays blingsfx.
		held(() -> call("level", 4));
		waitFor(() -> music() == R.raw.level001);
		clear(true);
		assertNull(field("mp1"));
		assertTrue(shadowOf((SoundPool) get("sp")).wasResourcePlayed(R.raw.blingsfx));
		assertEquals(true, get("doSuperLevel"));
		waitFor(() -> (Boolean) get("backGroundBlack"));
		assertEquals(false, get("openDoor"));
		waitFor(() -> (Boolean) get("openDoor"));
		// The door is checked at the right edge, at the paddle's mid height converted from canvas
		// pixels back to the 480-high base.
		assertTrue(shows("secretdoor", 315, (num("padY") + num("padHeight") / 2) * 480f / num("mCanvasHeight")));
		// Drags the paddle right in steps of 10 up to 290, where the door is drawn; releasing
		// there ends the level with a saved result of 3.
		for (int x = 170; x <= 290; x += 10) touch(MotionEvent.ACTION_MOVE, x, 440);
		touch(MotionEvent.ACTION_UP, 290, 440);
		waitFor(() -> GameThread.state == 3);
		assertEquals("3", saved()[9 + 4]);
		tap(160, 240);
		assertEquals(0, GameThread.state);
		assertEquals(true, get("superLevel"));
		// The secret level's block count comes from entry 0 of secretleveldata; afterwards
		// curLevel is still 4, and the next tap moves on to level 5's normal data.
		assertEquals(blocks(levelData("secretleveldata").get(0)), get("numBlocks"));
		clear(false);
		waitFor(() -> GameThread.state == 3);
		assertEquals(4, get("curLevel"));
		assertEquals(true, get("superLeveled"));
		tap(160, 240);
		assertEquals(5, get("curLevel"));
		assertEquals(false, get("superLevel"));
		assertEquals(blocks(levelData("leveldata").get(5)), get("numBlocks"));
	}

	@Test
	public void backKeyPausesPlayAndThePauseMenuResumesRestartsOrQuits() {
		play();
		act.games.signIn();
		// Removes block 0 so the score is 25; the restart must put it back to 0, and the quit must
		// submit it.
		held(() -> call("removeBlock", 0, 1000));
		back();
		assertEquals(true, get("menuPause"));
		assertTrue(shows("gameplaymenu", 160, 240));
		// Pause menu taps: y 196 resumes, y 240 restarts the level, and y 285 quits to state 1.
		tap(160, 196);
		assertEquals(false, get("menuPause"));
		back();
		tap(160, 240);
		assertEquals(false, get("menuPause"));
		assertEquals(0, get("score"));
		assertEquals(10, get("numBlocks"));
		held(() -> call("removeBlock", 0, 1000));
		back();
		tap(160, 285);
		assertEquals(1, GameThread.state);
		waitFor(() -> act.games.scores.containsValue(25L));
	}

	@Test
	public void losingTheLastLifeEndsTheGameUntilTwoTapsOrBack() {
		play();
		loseLastLife();
		assertTrue(shows("gameover", 5, 5));
		// The first tap leaves state 16 unchanged and only the second returns to state 1, while
		// back leaves at once.
		tap(160, 240);
		assertEquals(16, GameThread.state);
		tap(160, 240);
		assertEquals(1, GameThread.state);
		newGame();
		loseLastLife();
		back();
		assertEquals(1, GameThread.state);
	}

	@Test
	public void appPauseHoldsPlayAndResumeLeavesThePauseMenuUp() {
		play();
		// The final assert needs bulTimer to have moved on by at least 1700 ms, the 200 + 1500 ms
		// spent paused.
		long bulTimer = (Long) get("bulTimer");
		controller.pause();
		assertEquals(true, get("paused"));
		assertEquals(true, get("menuPause"));
		// After 200 ms to settle, not a single frame may be drawn during the next 1.5 s of pause.
		later(200);
		int n = frames;
		later(1500);
		assertEquals(n, frames);
		controller.resume();
		assertEquals(false, get("paused"));
		waitFor(() -> frames > n + 1);
		assertEquals(true, get("menuPause"));
		assertTrue(shows("gameplaymenu", 160, 240));
		tap(160, 196);
		assertEquals(false, get("menuPause"));
		assertTrue((Long) get("bulTimer") - bulTimer >= 1700);
	}

	@Test
	public void menuAndEpisodeMusicAndEffectsPlayAndAllIsSilentWithSoundOff() throws Exception {
		playable(R.raw.musicintro, R.raw.level001);
		start();
		tap(160, 200);
		waitFor(() -> music() == R.raw.musicintro);
		newGame();
		waitFor(() -> music() == R.raw.level001);
		held(() -> call("processPowup", 11));
		SoundPool sp = (SoundPool) get("sp");
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.menuclick));
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.treasure));
		stop();
		freshStatics();
		String[] off = saved();
		off[2] = "false";
		// Entry 2 is the sound setting the menu toggles; writing false straight into the file
		// makes the next start run with sound off.
		new saveSet(RuntimeEnvironment.getApplication(), "saveData", 159).saveSettings(off);
		start();
		tap(160, 200);
		newGame();
		held(() -> call("processPowup", 11));
		// Ten idle passes give the loop time to start any sound before the checks that none
		// played.
		for (int i = 0; i < 10; i++) idle();
		assertNull(field("mp1"));
		sp = (SoundPool) get("sp");
		assertFalse(shadowOf(sp).wasResourcePlayed(R.raw.menuclick));
		assertFalse(shadowOf(sp).wasResourcePlayed(R.raw.treasure));
	}

	/** dagazAct shows the cross-promotion, from the stand-in server, when a level is completed while ads are on. */
	@Test
	public void completedLevelWithAdsOnShowsTheCrossPromotion() throws Exception {
		// Serves the promotion files on a free loopback port; try-with-resources stops the server
		// when the test ends.
		try (PromoServer server = new PromoServer(0, Paths.get("stubs/promo-server"))) {
			play();
			CrossPromote.preLoadAds(act, new String[] {server.getUrl()}, false, null);
			waitFor(CrossPromote::areAdsLoaded);
			// The dialog wait passes once the cross promotion shows after the recap state 3.
			assertTrue(GameThread.showAds);
			clear(false);
			waitFor(() -> GameThread.state == 3);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/** Levels 1-5 of episode 1 hold the blocks of the shipped data; a hit changes every kind but the unbreakable ones; all counted blocks can be cleared. */
	@Test
	public void levelsHoldTheirDataAndEveryBlockKindTakesItsHit() {
		play();
		set("playerBalls", 99);
		List<int[]> data = levelData("leveldata");
		Set<Integer> kindsSeen = new LinkedHashSet<>();
		for (int lvl = 0; lvl < 5; lvl++) {
			int[] d = data.get(lvl);
			int level = lvl;
			// The level runs three frames before its blocks are read, so kind 11 blocks have had
			// frames in which they could have changed colour.
			held(() -> call("level", level));
			int n = frames;
			waitFor(() -> frames > n + 2);
			// colour-changing blocks keep their first colour for 7 s from the level's start
			GameThread.block[] shown = field("blocks");
			for (int i = 0; i < num("numBlocks"); i++) if (shown[i].whatKind == 11) assertEquals(0, shown[i].blockColor);
			// Rebuilding the level under the lock gives a block array that matches the data index
			// for index before any block is moved.
			held(() -> {
				call("level", level);
				GameThread.block[] b = field("blocks");
				int kill = 0;
				Set<Integer> kinds = new LinkedHashSet<>();
				for (int i = 0; i < blocks(d); i++) {
					// A block's kind sits at d[0] + 1 + 3i, after the switch count and d[0] switch
					// sizes. With d[0] = 2, block 0's kind is at index 3 and block 1's at index 6.
					int kind = d[d[0] + 1 + 3 * i];
					assertEquals(kind, b[i].whatKind);
					kinds.add(kind);
					if (!NOT_COUNTED.contains(kind)) kill++;
				}
				assertEquals(blocks(d), num("numBlocks"));
				assertEquals(kill, num("numBlocksToKill"));
				List<Integer> order = new ArrayList<>(kinds);
				// Comparing on a boolean puts false first, so kinds 18 and 20 end the list.
				order.sort(Comparator.comparing(k -> k == 18 || k == 20)); // switches last, as they hide blocks
				int column = 0;
				for (int kind : order) {
					// Each kind gets its own column of the bottom row, so moved blocks never
					// overlap.
					hitAlone(kind, column++);
					kindsSeen.add(kind);
				}
			});
			// clear then removes the counted blocks that remain; only uncounted kinds may be left.
			clear(false);
			assertEquals(0, get("numBlocksToKill"));
			GameThread.block[] b = field("blocks");
			for (int i = 0; i < num("numBlocks"); i++) assertTrue(NOT_COUNTED.contains(b[i].whatKind));
		}
		// Across the five levels, 15 distinct kinds must have been hit, and the loop thread must
		// have survived all the direct calls.
		assertEquals(15, kindsSeen.size());
		assertTrue(act.thread.isAlive());
	}

	/** 2 for all gems (with the perfect bonus); a starred level stays starred on a replay without them, and after a new surface. */
	@Test
	public void starredLevelsStayStarred() {
		// Seeds results 0 for levels 0 to 3 and 3 for level 4 before the game starts.
		savedLevels("0", "0", "0", "0", "3");
		play();
		clear(true);
		int score = num("score");
		waitFor(() -> GameThread.state == 3);
		// Taking all the gems adds 1000 on the way to the recap, and level 0 is saved as 2.
		assertEquals(score + 1000, get("score"));
		assertEquals("2", saved()[9]);
		// After surfaceChanged, the levels array must still hold 2 for level 0, 0 for level 1 and
		// 3 for level 4.
		view.surfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
		assertEquals(2, ((int[]) get("levels"))[0]);
		assertEquals(0, ((int[]) get("levels"))[1]);
		assertEquals(3, ((int[]) get("levels"))[4]);
		// Replays levels 0 and 4 without gems; each saved result must stay as it was rather than
		// drop to 1.
		for (int lvl : new int[] {0, 4}) {
			tap(160, 240);
			held(() -> call("level", lvl));
			clear(false);
			waitFor(() -> GameThread.state == 3);
		}
		assertEquals("2", saved()[9]);
		assertEquals("3", saved()[9 + 4]);
	}

	// ---- helpers

	/** The title, then "new game", episode 1 and a tap on each story card: the first level in play. */
	void play() {
		toMenu();
		newGame();
	}

	/**
	 * With one ball left, removing ball 0 ends the game, which the loop shows as state 16.
	 */
	void loseLastLife() {
		set("playerBalls", 1);
		held(() -> call("removeBall", 0));
		waitFor(() -> GameThread.state == 16);
	}

	/** Runs r on the surface lock while the loop leaves updateGame alone, as it does under its pause menu. */
	void held(Runnable r) {
		// The old menuPause value is put back afterwards, so held also works while the pause menu
		// is really up.
		Object was = get("menuPause");
		set("menuPause", true);
		int n = frames;
		// Waits for two new frames so the loop has seen menuPause before r runs; a dead thread
		// ends the wait and fails the assert instead of hanging.
		waitFor(() -> frames > n + 1 || !act.thread.isAlive());
		assertTrue("game loop stopped", act.thread.isAlive());
		synchronized (holder) {
			r.run();
		}
		set("menuPause", was);
	}

	/** Hits the counted blocks (switching hidden ones on) until none is left; then the falling gems and key are caught if take, the rest dropped. */
	void clear(boolean take) {
		held(() -> {
			GameThread.block[] b = field("blocks");
			// Repeats until numBlocksToKill reaches 0; 500 tries caps a level that never empties.
			for (int tries = 0; num("numBlocksToKill") > 0; tries++) {
				assertTrue(tries < 500);
				int hit = -1, hidden = -1;
				// Scanning downward leaves hit at the lowest-index counted block that is showing
				// (onOff 0), and hidden at the switchedI of the lowest hidden one.
				for (int i = num("numBlocks") - 1; i >= 0; i--) {
					if (!NOT_COUNTED.contains(b[i].whatKind)) {
						if (b[i].onOff == 0) hit = i;
						else hidden = b[i].switchedI;
					}
				}
				// When no counted block is showing, the block whose switchI equals that switchedI
				// is hit instead.
				for (int i = 0; hit < 0 && i < num("numBlocks"); i++) if (b[i].switchI == hidden) hit = i;
				call("removeBlock", hit, 1000);
			}
			GameThread.powup[] p = field("powups");
			// Kinds above 10 are processed only when take is set; every power-up is removed either
			// way.
			while (num("numPowups") > 0) {
				if (take && p[0].kind > 10) call("processPowup", p[0].kind);
				call("removePowup", 0);
			}
		});
	}

	/** Moves the first shown block of this kind to a column of the empty bottom row and hits it from below with ball 0. */
	void hitAlone(int kind, int column) {
		GameThread.block[] b = field("blocks");
		// Precondition: a shown block of this kind exists, or the scan below finds none.
		int i = 0, n = num("numBlocks");
		while (b[i].whatKind != kind || b[i].onOff != 0) i++;
		GameThread.block target = b[i];
		int color = target.blockColor;
		// Column 0 starts five block widths plus 2-pixel gaps left of centre. For example,
		// blockWidth 30 puts column 0 at W/2 - 160 and column 1 at W/2 - 128.
		target.blockX = target.orgX = W / 2 - (num("blockWidth") + 2) * 5 + column * (num("blockWidth") + 2);
		target.blkX = target.blockX;
		// Row 12 below the top strip, counted in block heights plus 2-pixel gaps.
		target.blockY = num("topStripHeight") + 12 * (num("blockHeight") + 2);
		GameThread.ball ball = this.<GameThread.ball[]>field("balls")[0];
		// Ball kind is set to 0 for every hit, so each block kind meets the same ball.
		ball.ballKind = 0;
		ball.ballX = target.blockX + target.blockWidth / 2 - ball.ballWidth / 2;
		ball.ballY = target.blockY + target.blockHeight - 1;
		call("checkBlockHit", 0);
		// A hit counts as a change if the block count drops, another block takes slot i, or the
		// block's colour changes.
		boolean changed = num("numBlocks") != n || b[i] != target || target.blockColor != color;
		assertEquals("kind " + kind + " changed by a hit", !UNBREAKABLE.contains(kind), changed);
	}

	/** Lets the host's MediaPlayer play these raw resources, a minute each. */
	static void playable(int... ids) {
		for (int id : ids) {
			// Each id gets a 60000 ms length and no preparation delay under its android.resource
			// URI.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://zentetra.dagazEhwas/" + id), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	/** The resource the menu or level music plays, 0 if none. */
	int music() {
		MediaPlayer mp = field("mp1");
		return mp != null && mp.isPlaying() ? shadowOf(mp).getSourceResId() : 0;
	}

	/** Whether the last frame shows the one-colour placeholder drawable at this point of the base screen. */
	boolean shows(String drawable, float x, float y) {
		int want = color(drawable);
		// x scales from 320 to W; y scales from 480 to the canvas height and is shifted down by
		// yZ, the canvas's top offset.
		int got = frame().getPixel((int) (x * W / 320f), (Integer) get("yZ") + (int) (y * num("mCanvasHeight") / 480f));
		// Each channel must lie within 8 of the wanted colour.
		return Math.abs(Color.red(got) - Color.red(want)) < 9 && Math.abs(Color.green(got) - Color.green(want)) < 9 && Math.abs(Color.blue(got) - Color.blue(want)) < 9;
	}

	/** Lets ms pass: the game's clock is the host's own. */
	void later(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) idle();
	}

	static int num(String name) {
		return (Integer) get(name);
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) {
		try {
			// Reads fields declared on GameThread itself from the running thread; an unknown name
			// becomes a RuntimeException.
			Field f = GameThread.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(act.thread);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The levels of a raw level file: switch count, switch sizes, then kind,x,y triples. */
	static List<int[]> levelData(String name) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Only the text before the first ~ is read; levels split on ; and numbers on commas.
		try (InputStream in = res.openRawResource(res.getIdentifier(name, "raw", "zentetra.dagazEhwas"));
				Scanner s = new Scanner(in).useDelimiter("~")) {
			List<int[]> levels = new ArrayList<>();
			for (String level : s.next().split(";")) levels.add(Arrays.stream(level.split(",")).mapToInt(Integer::parseInt).toArray());
			return levels;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	static int blocks(int[] level) {
		// For example, a 12-number level whose first number is 2 has (12 - 2 - 1) / 3 = 3 blocks.
		return (level.length - level[0] - 1) / 3;
	}

}
