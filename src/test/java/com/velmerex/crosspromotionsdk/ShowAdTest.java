/*
 * Robolectric tests of CrossPromote.showAd's two dialogs, a modal and an app wall, with native
 * graphics so images decode. setUp serves the dated sample, installs TILE and preloads, so
 * orderedAds holds the three other ads. show fixes loader.random to choose the dialog kind and
 * returns the new dialog. The tests check locale texts, picture and icon downloads into the files
 * dir, the market intent, analytics log lines, close and back callbacks, the once-a-day limit and
 * finish.
 */
package com.velmerex.crosspromotionsdk;

import static com.velmerex.crosspromotionsdk.PromoFixture.TILE;
import static com.velmerex.crosspromotionsdk.PromoFixture.fixed;
import static com.velmerex.crosspromotionsdk.PromoFixture.name;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerex.crosspromotionsdk.CrossPromote.Loader.AdContainer;
import com.velmerex.promoserver.PromoServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes the downloaded files
public class ShowAdTest {

	/**
	 * fixed(kind) makes every nextInt(bound) answer kind % bound. show checks that 0 gives the
	 * dialog with imgImage, the modal, and that 1 gives the app wall.
	 */
	private static final int MODAL = 0, APP_WALL = 1;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Path folder;
	private PromoServer server;
	private Activity activity;
	private int downloads, closes;
	/**
	 * JUnit creates a new instance for each test, so downloads and closes count only the current
	 * test's clicks.
	 */
	private final CrossPromote.Loader.ShowAdEventsCallback callback =
			new CrossPromote.Loader.ShowAdEventsCallback() {
				@Override
				public void downloadClicked() {
					downloads++;
				}

				@Override
				public void closeClicked() {
					closes++;
				}
			};

	@Before
	public void setUp() throws Exception {
		// The server stays open across the test and is closed in tearDown.
		folder = PromoFixture.sample(tmp.getRoot().toPath());
		server = new PromoServer(0, folder);
		// setup drives the activity through create, start and resume.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PromoFixture.nameNetworks(activity);
		PromoFixture.install(activity, TILE);
		// preLoad has already joined the loader, so the dialogs below have ads to show.
		PromoFixture.preLoad(activity, server.getUrl(), false);
		assertTrue(CrossPromote.areAdsLoaded());
	}

	@After
	public void tearDown() {
		server.close();
	}

	@Test
	public void modalShowsAdsAndDownloadOpensMarket() throws Exception {
		Dialog dialog = show(MODAL);
		List<AdContainer> ads = CrossPromote.loader.orderedAds;
		// Under the default locale the first ordered ad shows its English name and the English
		// labels.
		assertEquals(name(ads.get(0), "en"), text(dialog, R.id.txtName));
		assertEquals("FREE", text(dialog, R.id.txtFree));
		assertEquals("Download", text(dialog, R.id.btnDownload));
		// The picture is fetched only now, when the ad is shown.
		awaitPicture(dialog, ads.get(0));

		// Next moves the same dialog on to the second ordered ad.
		dialog.findViewById(R.id.btnNext).performClick();
		assertEquals(name(ads.get(1), "en"), text(dialog, R.id.txtName));
		awaitPicture(dialog, ads.get(1));

		// Download closes the dialog, calls downloadClicked once and logs the action.
		dialog.findViewById(R.id.btnDownload).performClick();
		assertMarket(ads.get(1), "Modal");
		assertFalse(dialog.isShowing());
		assertEquals(1, downloads);
		assertTracked("Show Modal", "Download (Modal)");
	}

	@Test
	public void appWallListsAdsAndDownloadOpensMarket() throws Exception {
		Dialog dialog = show(APP_WALL);
		List<AdContainer> ads = CrossPromote.loader.orderedAds;
		assertEquals("Free apps and games", text(dialog, R.id.txtTitle));
		ListView list = dialog.findViewById(R.id.lstAds);
		// The list has one row per ordered ad.
		assertEquals(ads.size(), list.getAdapter().getCount());

		// A null convertView makes the adapter inflate a new row.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(name(ads.get(0), "en"), text(row, R.id.txtName));
		assertEquals("FREE", text(row, R.id.txtFree));
		ImageView icon = row.findViewById(R.id.imgIcon);
		// The icon's animation clearing is taken as the end of its download.
		PromoFixture.idleUntil(() -> icon.getAnimation() == null);
		assertArrayEquals(Files.readAllBytes(folder.resolve("Icons/" + ads.get(0).packageName + ".png")),
				Files.readAllBytes(new File(activity.getFilesDir(), ads.get(0).packageName + "_icon.png").toPath()));

		row.findViewById(R.id.btnDownload).performClick();
		assertMarket(ads.get(0), "AppWall");
		assertFalse(dialog.isShowing());
		assertEquals(1, downloads);
		assertTracked("Show AppWall", "Download (AppWall)");
	}

	@Test
	public void appWallLaysOutAnAdWithoutDescriptions() throws Exception {
		PromoFixture.seedImages(activity, folder);
		// Clearing the descriptions matches an ad whose descriptions array is empty.
		CrossPromote.loader.orderedAds.get(0).descriptions.clear(); // "descriptions": [] in ads_v3.json
		ListView list = show(APP_WALL).findViewById(R.id.lstAds);
		// Measured and laid out at 480x800, every row must get a child view, so the child count
		// equals the ad count.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(CrossPromote.loader.orderedAds.size(), list.getChildCount());
	}

	@Test
	public void closeButtonAndBackKeyCallCloseClicked() throws Exception {
		// Seeded images keep the dialogs from fetching anything.
		PromoFixture.seedImages(activity, folder);
		for (int kind : new int[] {MODAL, APP_WALL}) {
			Dialog dialog = show(kind);
			dialog.findViewById(R.id.btnClose).performClick();
			assertFalse(dialog.isShowing());

			// A second showAd on the same day returns false, so the limit is reset between shows.
			// Two kinds, each closed once by the button and once by back, make 4 closes.
			CrossPromote.resetLastDayAd();
			dialog = show(kind);
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(dialog.isShowing());
			CrossPromote.resetLastDayAd();
		}
		assertEquals(4, closes);
		assertEquals(0, downloads);
	}

	@Test
	public void showsOncePerDayUntilReset() throws Exception {
		PromoFixture.seedImages(activity, folder);
		show(MODAL).dismiss();
		// The same day, a second showAd refuses to show.
		assertFalse(CrossPromote.showAd(activity, callback));
		CrossPromote.resetLastDayAd();
		assertTrue(show(APP_WALL).isShowing());
	}

	@Test
	public void finishClosesDialogAndNoNewOneOpens() throws Exception {
		PromoFixture.seedImages(activity, folder);
		Dialog dialog = show(MODAL);
		// finish dismisses the open dialog. Even after the daily reset, showAd then opens nothing,
		// so the latest dialog stays the same one.
		CrossPromote.finish();
		assertFalse(dialog.isShowing());
		CrossPromote.resetLastDayAd();
		assertFalse(CrossPromote.showAd(activity, callback));
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void picksDescriptionAndLabelsByLocale() throws Exception {
		PromoFixture.seedImages(activity, folder);
		Locale saved = Locale.getDefault();
		try {
			// es-ES picks the Spanish description and labels.
			Locale.setDefault(new Locale("es", "ES"));
			Dialog dialog = show(MODAL);
			AdContainer ad = CrossPromote.loader.orderedAds.get(0);
			assertEquals(name(ad, "es"), text(dialog, R.id.txtName));
			assertEquals("GRATIS", text(dialog, R.id.txtFree));
			assertEquals("Descargar", text(dialog, R.id.btnDownload));

			// getAdDescription and getLabel are called directly, without opening another dialog.
			Locale.setDefault(Locale.FRENCH); // not in the sample: English
			assertEquals(name(ad, "en"), CrossPromote.Loader.getAdDescription(ad).name);
			assertEquals("FREE", CrossPromote.loader.getLabel().free);
		} finally {
			Locale.setDefault(saved);
		}
	}

	/** showAd with the modal/app-wall draw fixed; the dialog it opened. */
	private Dialog show(int kind) {
		CrossPromote.loader.random = fixed(kind);
		// The latest dialog is captured first, so the one after showAd must be new.
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(CrossPromote.showAd(activity, callback));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != before && dialog.isShowing());
		assertEquals(kind == MODAL, dialog.findViewById(R.id.imgImage) != null);
		return dialog;
	}

	/** Waits for the modal's picture of ad to be fetched from the server and shown. */
	private void awaitPicture(Dialog dialog, AdContainer ad) throws Exception {
		ImageView image = dialog.findViewById(R.id.imgImage);
		PromoFixture.idleUntil(() -> image.getAnimation() == null);
		// The file saved in the files dir must equal the one served.
		assertArrayEquals(Files.readAllBytes(folder.resolve("Images/" + ad.packageName + ".jpg")),
				Files.readAllBytes(new File(activity.getFilesDir(), ad.packageName + ".jpg").toPath()));
	}

	private void assertMarket(AdContainer ad, String from) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The referrer is URL-encoded, so %3D stands for = and %26 for &. utm_content carries the
		// dialog kind.
		assertEquals("market://details?id=" + ad.packageName
				+ "&referrer=utm_source%3DCrossPromoting%26utm_medium%3Dreferral%26utm_content%3D" + from
				+ "%26utm_campaign%3Dzentetra.dagazEhwas", intent.getDataString());
	}

	/** Each action was sent to analytics, labelled with the installed sample app. */
	private static void assertTracked(String... actions) {
		List<String> hits = new ArrayList<>();
		// Analytics hits are read back from log lines with the Tracker tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) hits.add(item.msg);
		for (String action : actions) {
			// Every action must appear in some hit that also carries label=TR.
			assertTrue(action + " in " + hits, hits.stream().anyMatch(
					hit -> hit.contains("action=" + action) && hit.contains("label=TR")));
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

}
