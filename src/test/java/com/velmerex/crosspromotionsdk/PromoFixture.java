package com.velmerex.crosspromotionsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velmerex.crosspromotionsdk.CrossPromote.Loader.AdContainer;
import com.velmerex.crosspromotionsdk.CrossPromote.Loader.AdDescriptionContainer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

/** Shared set-up for the CrossPromote tests: served sample, loading, scripted randomness. */
public final class PromoFixture {

	/**
	 * A relative path, resolved against the working directory of the test run.
	 */
	static final Path SAMPLE = Paths.get("stubs/promo-server");
	static final String SKY = "com.velmerex.skyhopper", TILE = "com.velmerex.tilerush",
			WORD = "com.velmerex.wordmine", POND = "com.velmerex.pondpuzzle",
			FUTURE = "com.velmerex.future";

	private PromoFixture() {}

	/**
	 * Copies the shipped sample into folder, dating its four ads (SKY, TILE, WORD, POND, in
	 * that order) 2, 15, 25 and 60 days before today (tier 1, 2, 3, older than 30 days) so
	 * tiers don't drift with time, and adds one ad
	 * (FUTURE) that needs a newer Android than the device.
	 */
	static Path sample(Path folder) throws Exception {
		try (Stream<Path> files = Files.walk(SAMPLE)) {
			for (Path from : (Iterable<Path>) files::iterator) {
				// Resolving by string keeps the sample's sub-folders, such as Images and Icons,
				// under folder.
				Path to = folder.resolve(SAMPLE.relativize(from).toString());
				if (Files.isDirectory(from)) Files.createDirectories(to);
				else Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Path json = folder.resolve("ads_v3.json");
		JSONObject root = new JSONObject(new String(Files.readAllBytes(json), StandardCharsets.UTF_8));
		JSONArray ads = root.getJSONArray("ads");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		int[] daysAgo = {2, 15, 25, 60};
		for (int i = 0; i < daysAgo.length; i++) {
			ads.getJSONObject(i).put("date",
					format.format(new Date(System.currentTimeMillis() - daysAgo[i] * 86_400_000L)));
		}
		// The copy is parsed from a string, so putting FUTURE's fields into it leaves SKY
		// unchanged.
		ads.put(new JSONObject(ads.getJSONObject(0).toString())
				.put("packageName", FUTURE).put("minAndroidVersion", 99));
		// Indents by one space; this affects only the file's layout.
		Files.write(json, root.toString(1).getBytes(StandardCharsets.UTF_8));
		return folder;
	}

	/** preLoadAds from the server at url, waiting for the loader; counts adsLoaded() calls. */
	static AtomicInteger preLoad(Context context, String url, boolean debug) throws InterruptedException {
		AtomicInteger calls = new AtomicInteger();
		// The callback counts adsLoaded() calls, so a test can check 0 or 1.
		CrossPromote.preLoadAds(context, new String[] {url}, debug, calls::incrementAndGet);
		// The loader is a Thread; waits up to 20 s, then fails if it is still running.
		CrossPromote.loader.join(20_000);
		if (CrossPromote.loader.isAlive()) fail("loader still running");
		return calls;
	}

	/**
	 * haveNetworkConnection() reads getAllNetworkInfo()'s type names, which Robolectric leaves
	 * null on its default networks (MOBILE connected, WIFI not): names them as Android does.
	 */
	public static void nameNetworks(Context context) {
		ConnectivityManager connectivity =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			String name = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
					: info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
			// The type name is a private field, set here by reflection.
			ReflectionHelpers.setField(info, "mTypeName", name);
		}
	}

	static void install(Context context, String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Registers the package with Robolectric's package manager, so the loader sees the app as
		// installed.
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Puts the sample's pictures and icons in the files dir, as if already downloaded. */
	static void seedImages(Context context, Path folder) throws IOException {
		for (String pkg : new String[] {SKY, TILE, WORD, POND}) {
			Files.copy(folder.resolve("Images/" + pkg + ".jpg"),
					context.getFilesDir().toPath().resolve(pkg + ".jpg"));
			Files.copy(folder.resolve("Icons/" + pkg + ".png"),
					context.getFilesDir().toPath().resolve(pkg + "_icon.png"));
		}
	}

	/** A Random whose every nextInt(bound) answers value % bound. */
	static Random fixed(int value) {
		return new Random() {
			@Override
			public int nextInt(int bound) {
				// For example, fixed(1) gives 1 for nextInt(2) and 1 for nextInt(100).
				return value % bound;
			}
		};
	}

	/** A Random answering nextInt(100) (the tier draw) from draws, in turn, and 0 otherwise. */
	static Random draws(Integer... draws) {
		Deque<Integer> queue = new ArrayDeque<>(Arrays.asList(draws));
		return new Random() {
			@Override
			public int nextInt(int bound) {
				// remove() throws once the queue is empty, so an extra tier draw fails the test.
				return bound == 100 ? queue.remove() : 0;
			}
		};
	}

	static List<String> names(List<AdContainer> ads) {
		List<String> names = new ArrayList<>();
		for (AdContainer ad : ads) names.add(ad.packageName);
		return names;
	}

	/** The ad's name in language, read from the parsed descriptions. */
	static String name(AdContainer ad, String language) {
		for (AdDescriptionContainer d : ad.descriptions) {
			if (d.language.equals(language)) return d.name;
		}
		throw new AssertionError("no " + language + " description for " + ad.packageName);
	}

	/** Runs the main looper until condition holds (background downloads post to it). */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20_000;
		while (true) {
			// Posted download results run only when the main looper idles; the sleep gives the
			// background thread time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			Thread.sleep(10);
		}
	}

}
