/*
 * Robolectric tests of CrossPromote.preLoadAds against a local PromoServer that serves
 * PromoFixture's dated sample. They cover fetching, caching as ads_v3.json in the files dir,
 * parsing, filtering, weighted ordering, callback counts, falling back to the cache, UTF-8 text
 * and a cut-off download. Each test starts with CrossPromote.loader cleared and a fresh copy of
 * the sample, and preLoad joins the loader thread before anything is asserted.
 */
package com.velmerex.crosspromotionsdk;

import static com.velmerex.crosspromotionsdk.PromoFixture.POND;
import static com.velmerex.crosspromotionsdk.PromoFixture.SKY;
import static com.velmerex.crosspromotionsdk.PromoFixture.TILE;
import static com.velmerex.crosspromotionsdk.PromoFixture.WORD;
import static com.velmerex.crosspromotionsdk.PromoFixture.names;
import static com.velmerex.crosspromotionsdk.PromoFixture.preLoad;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velmerex.promoserver.PromoServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreLoadAdsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Context context;
	private Path folder;
	private File cache;

	@Before
	public void setUp() throws Exception {
		// loader is static, so it is cleared to keep one test's loaded ads from counting in the
		// next.
		CrossPromote.loader = null;
		context = RuntimeEnvironment.getApplication();
		// The loader's network check reads the network type names, which are filled in here.
		PromoFixture.nameNetworks(context);
		folder = PromoFixture.sample(tmp.newFolder().toPath());
		// This is where the loader keeps its copy of the fetched file, compared byte for byte
		// below.
		cache = new File(context.getFilesDir(), "ads_v3.json");
	}

	@Test
	public void fetchesCachesParsesAndOrdersAds() throws Exception {
		// With TILE installed, it should be left out of orderedAds.
		PromoFixture.install(context, TILE);
		assertFalse(CrossPromote.areAdsLoaded());
		assertFalse(CrossPromote.isAdAvailable());
		// Port 0 lets the system choose a free port. The server is closed only after preLoad has
		// joined the loader.
		try (PromoServer server = new PromoServer(0, folder)) {
			preLoad(context, server.getUrl(), false);
		}
		assertTrue(CrossPromote.areAdsLoaded());
		assertTrue(CrossPromote.isAdAvailable());
		assertArrayEquals(Files.readAllBytes(folder.resolve("ads_v3.json")), Files.readAllBytes(cache.toPath()));

		CrossPromote.Loader loader = CrossPromote.loader;
		// the ad for a newer Android is left out at parsing, the installed one at ordering
		assertEquals(Arrays.asList(SKY, TILE, WORD, POND), names(loader.ads));
		assertEquals("Descargar", loader.labels.get("es").download);
		// Compared as a set because the order comes from random draws.
		assertEquals(new HashSet<>(Arrays.asList(SKY, WORD, POND)), new HashSet<>(names(loader.orderedAds)));

		// tiers 60/25/10: draw 97 takes an ad over 30 days old, 70 tier 2 (only the installed
		// one: drawn again), 90 tier 3 (21-30 days), 10 tier 1 (up to 10 days)
		loader.random = PromoFixture.draws(97, 70, 90, 10);
		// run is called directly on the test thread with scripted draws. The tiers add up to
		// bounds of 60, 85 and 95, so 97 is past 95, 70 falls in 60 to 84, 90 falls in 85 to 94,
		// and 10 is below 60.
		loader.run();
		assertEquals(Arrays.asList(POND, WORD, SKY), names(loader.orderedAds));
	}

	@Test
	public void callsBackOnFirstRunOnlyInDebugMode() throws Exception {
		try (PromoServer server = new PromoServer(0, folder)) {
			// On a first run without debug the callback does not fire. A debug first run fires it
			// once, and a later non-debug run also fires it once.
			assertEquals(0, preLoad(context, server.getUrl(), false).get());

			// Clearing the "Preferences" store and the cache makes the next call a first run
			// again.
			context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().clear().commit();
			assertTrue(cache.delete());
			assertEquals(1, preLoad(context, server.getUrl(), true).get());

			assertEquals(1, preLoad(context, server.getUrl(), false).get());
			assertTrue(CrossPromote.areAdsLoaded());
		}
	}

	@Test
	public void readsCacheWhenServerIsGone() throws Exception {
		String url;
		try (PromoServer server = new PromoServer(0, folder)) {
			url = server.getUrl();
			preLoad(context, url, false);
		}
		// The server is closed by now, so this run can only load from the cache written by the
		// first run.
		AtomicInteger calls = preLoad(context, url, false);
		assertTrue(CrossPromote.areAdsLoaded());
		// The four ads are SKY, TILE, WORD and POND. Nothing is installed in this test, and FUTURE
		// was dropped at parsing.
		assertEquals(4, CrossPromote.loader.orderedAds.size());
		assertEquals(1, calls.get());
	}

	@Test
	public void missingFileLeavesAdsNotLoaded() throws Exception {
		AtomicInteger calls;
		// The empty folder serves no ads_v3.json, so nothing is cached and even a debug first run
		// gets no callback.
		try (PromoServer server = new PromoServer(0, tmp.newFolder().toPath())) {
			calls = preLoad(context, server.getUrl(), true);
		}
		assertFalse(CrossPromote.areAdsLoaded());
		assertFalse(CrossPromote.isAdAvailable());
		assertFalse(cache.exists());
		assertEquals(0, calls.get());
	}

	@Test
	public void readsNonLatinTextAsUtf8() throws Exception {
		Path json = folder.resolve("ads_v3.json");
		JSONObject root = new JSONObject(new String(Files.readAllBytes(json), StandardCharsets.UTF_8));
		root.getJSONArray("ads").getJSONObject(0).getJSONArray("descriptions").put(new JSONObject()
				.put("language", "ru").put("name", "Небесный прыгун").put("description", "С облака на облако."));
		Files.write(json, root.toString().getBytes(StandardCharsets.UTF_8));
		try (PromoServer server = new PromoServer(0, folder)) {
			preLoad(context, server.getUrl(), false);
		}
		// Parsing keeps file order, so ads.get(0) is SKY, the ad that got the new description.
		assertEquals("Небесный прыгун", PromoFixture.name(CrossPromote.loader.ads.get(0), "ru"));
	}

	@Test
	public void ordersAdsOutsideTheWeightedTiers() throws Exception {
		// tiers 60/25/15 leave no draw to ads over 30 days old, and only such an ad is not installed
		Path json = folder.resolve("ads_v3.json");
		JSONObject root = new JSONObject(new String(Files.readAllBytes(json), StandardCharsets.UTF_8));
		// With tier3 at 15 the bounds become 60, 85 and 100, so no draw from 0 to 99 lands past
		// them.
		Files.write(json, root.put("tier3", 15).toString().getBytes(StandardCharsets.UTF_8));
		for (String pkg : new String[] {SKY, TILE, WORD}) PromoFixture.install(context, pkg);
		try (PromoServer server = new PromoServer(0, folder)) {
			preLoad(context, server.getUrl(), false);
		}
		// POND still ends up in orderedAds although no tier draw can pick it.
		assertEquals(Arrays.asList(POND), names(CrossPromote.loader.orderedAds));
	}

	@Test
	public void cutDownloadIsFetchedAgain() throws Exception {
		byte[] json = Files.readAllBytes(folder.resolve("ads_v3.json"));
		// The cache already holds the whole file before the cut-off run.
		Files.write(cache.toPath(), json);
		try (ServerSocket cut = cutting(json)) {
			// The URL points at the cutting socket's loopback address and port.
			preLoad(context, "http://" + cut.getInetAddress().getHostAddress() + ":" + cut.getLocalPort(), false);
		}
		try (PromoServer server = new PromoServer(0, folder)) {
			preLoad(context, server.getUrl(), false);
		}
		assertTrue(CrossPromote.areAdsLoaded());
		// After the cut-off run and a full fetch, the cache must end equal to the served file.
		assertArrayEquals(json, Files.readAllBytes(cache.toPath()));
	}

	/** A server on the loopback address that sends half of body, declaring all of it, then hangs up. */
	private static ServerSocket cutting(byte[] body) throws IOException {
		// Port 0 with a backlog of 50, bound to loopback only.
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			// accept throws once the socket is closed. That exception is caught and the loop test
			// then ends the thread.
			while (!socket.isClosed()) {
				try (Socket client = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
					// The request headers are read up to the blank line and thrown away.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {}
					OutputStream out = client.getOutputStream();
					// Content-Length declares the whole body, but only half is written. Closing
					// the client then ends the stream short of the declared length.
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
					out.write(body, 0, body.length / 2);
				} catch (IOException e) {
					// closed
				}
			}
		});
		// As a daemon, the thread does not keep the JVM running after the tests.
		thread.setDaemon(true);
		thread.start();
		return socket;
	}

}
