package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velmerex.crosspromotionsdk.PromoFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** Starts the game as Android does: dagazAct, then the surface the window system would hand GameView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {

	static final int W = 480, H = 800;
	dagazAct act;
	ActivityController<dagazAct> controller;
	GameView view;
	/**
	 * Volatile because the game thread writes it in lockCanvas and the test thread reads it.
	 */
	volatile int frames; // frames the game loop has begun to draw
	final Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	final ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			frames++;
			return new Canvas(screen);
		}
	};

	// GameThread keeps its state in static fields: give every test the state of a new class
	@Before
	public void freshStatics() throws Exception {
		for (Field f : GameThread.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				// Element 0 of a new one-element array is the type's default: 0, false or null.
				// Final fields cannot be set and are skipped.
				f.set(null, Array.get(Array.newInstance(f.getType(), 1), 0));
			}
		}
		set("episodeAvail", new boolean[] {true, false, false, false, false});
	}

	@After
	public void stop() throws Exception {
		// Ends the loop and waits up to 5 s, so the old thread cannot touch the statics the next
		// test resets.
		GameThread.mRun = false;
		if (act != null) act.thread.join(5000);
	}

	/** Creates the activity, hands GameView its surface and waits out the loading logo until the title screen is drawn. */
	void start() {
		// Android names its networks, as the cross-promotion loader that dagazAct starts expects
		PromoFixture.nameNetworks(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(dagazAct.class).setup();
		act = controller.get();
		view = (GameView) act.findViewById(R.id.gameView);
		// Robolectric never creates the surface, so the test hands GameView one by hand.
		view.surfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
		waitFor(() -> GameThread.state == 18 && (Boolean) get("initialized"));
		int drawn = frames;
		// Waits for two more frames after initialisation, so the title screen is fully drawn and
		// not just begun.
		waitFor(() -> frames > drawn + 1);
	}

	/** Starts the game and taps the title screen: the main menu. */
	void toMenu() {
		start();
		tap(160, 200);
		assertEquals(1, GameThread.state);
	}

	/** From the main menu: "new game", episode 1 and a tap on each story card, to the first level in play. */
	void newGame() {
		tap(160, 215);
		waitFor(() -> GameThread.state == 7);
		tap(160, 120);
		for (int s : new int[] {4, 5, 6, 10, 11}) {
			assertEquals(s, GameThread.state);
			tap(160, 240);
		}
		assertEquals(0, GameThread.state);
	}

	void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
		idle();
	}

	// runs the main looper (dagazAct's Handler) while the game thread goes on for 20 ms
	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A touch at a point of the game's 320x480 base screen. */
	void touch(int action, float x, float y) {
		float h = (Integer) get("mCanvasHeight");
		// x scales 320 to W, so 160 becomes 240. y scales by canvas height / 480 and is shifted by
		// yZ.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x * W / 320f, (Integer) get("yZ") + y * h / 480f, 0));
		idle();
	}

	void tap(float x, float y) {
		// A tap is a single ACTION_UP.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void back() {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The next Intent the activity starts, waiting for it. */
	Intent started() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The last frame the game drew. */
	Bitmap frame() {
		idle();
		// The game draws holding the holder's lock, so the copy never catches a half-drawn frame.
		synchronized (holder) {
			return screen.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	void save(Bitmap b, String name) throws Exception {
		File f = new File("target/frames/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Writes a saved game whose first levels have the given states. */
	static void savedLevels(String... states) {
		// 159 settings: the first nine are flags, then level states from index 9.
		String[] settings = new String[159];
		Arrays.fill(settings, "0");
		System.arraycopy(new String[] {"false", "false", "true", "true", "false", "false", "false", "false", "true"}, 0, settings, 0, 9);
		System.arraycopy(states, 0, settings, 9, states.length);
		new saveSet(RuntimeEnvironment.getApplication(), "saveData", 159).saveSettings(settings);
	}

	static String[] saved() {
		return new saveSet(RuntimeEnvironment.getApplication(), "saveData", 159).getSettings();
	}

	/** The one colour of a placeholder drawable. */
	static int color(String drawable) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Placeholder drawables are one colour, so pixel (0, 0) is enough.
		return BitmapFactory.decodeResource(res, res.getIdentifier(drawable, "drawable", "zentetra.dagazEhwas")).getPixel(0, 0);
	}

	static Object get(String name) {
		try {
			Field f = GameThread.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(String name, Object value) {
		try {
			Field f = GameThread.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs one of GameThread's own methods on the game's thread lock, as the loop does. */
	Object call(String name, Object... args) {
		try {
			for (Method m : GameThread.class.getDeclaredMethods()) {
				// Matched by name and parameter count only; among overloads of the same arity, the
				// first found wins.
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					synchronized (holder) {
						// Static methods are invoked with a null receiver.
						return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : act.thread, args);
					}
				}
			}
			throw new NoSuchMethodException(name);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

}
