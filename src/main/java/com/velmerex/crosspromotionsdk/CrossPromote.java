/*
 * Shows cross-promotion ads for other apps, described in a JSON catalogue fetched from one of
 * several base URLs. preLoadAds captures display metrics and the context in static fields, then
 * starts a Loader thread. The Loader reuses or downloads the cached catalogue and parses tier
 * percentages, localized labels and the ads that fit this screen and API level. It then orders the
 * ads whose apps are not installed by weighted random draws. showAd, once adsLoaded is true, picks
 * either a modal pager or a list-style app wall at random, allows one display per day unless in
 * debug mode, and reports views and download clicks as analytics events. Shared state sits in
 * static fields of this class and of Loader, so only one loader and one dialog are referenced at a
 * time.
 */
package com.velmerex.crosspromotionsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromote {
    private static final String LOG_TAG = "com.VelmeRex.CrossPromote";
    /**
     * Kept only so refreshModalAd can load the loading animation from the application context.
     */
    private static Context mContext;
    /**
     * Filled once by preLoadAds before the Loader starts, because Loader.run filters ads by these
     * pixel sizes and showModal sizes its image from them.
     */
    private static DisplayMetrics metrics = new DisplayMetrics();
    /**
     * The dialog created most recently; close handlers, callActionDownload and finish all dismiss
     * whatever this points to.
     */
    private static Dialog dialog;
    /**
     * These view references belong to the current modal and are rebound by showModal;
     * refreshModalAd writes into them each time the pager index changes.
     */
    private static ImageView imgImage;
    private static Button btnDownload;
    private static ImageButton btnNext, btnPrev;
    private static TextView txtTitle, txtName, tvDescription, tvFree;
    private static Display display;
    /**
     * Percentages read from the catalogue by Loader.run and used by fillOrderedAds; whatever is
     * left of 100 after the three goes to ads older than 30 days.
     */
    private static int tier1, tier2, tier3;
    private static Tracker tracker = null;
    private static Loader.PreLoadAdsEventsCallback preLoadAdsEventsCallback;
    /**
     * Set by finish and cleared by preLoadAds; while it is true, both show methods return false
     * without building a dialog.
     */
    private static boolean appInPause = false;
    static Loader loader;
    /**
     * Codes passed to Loader.downloadFile to choose the remote subfolder: the base URL itself,
     * "/Images/" or "/Icons/".
     */
    static int REMOTE_FILE_TYPE_JSON = 0;
    static int REMOTE_FILE_TYPE_IMAGE = 1;
    static int REMOTE_FILE_TYPE_ICON = 2;
    /**
     * Metrics are captured before the thread starts because run filters ads against them. Each
     * call builds a new Loader and replaces the static reference, and the Loader constructor reads
     * and writes the first-run flag synchronously on the calling thread.
     */
    public static void preLoadAds (Context context, String[] jsonUrls,
            boolean debugMode, Loader.PreLoadAdsEventsCallback callback) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay(); 
        display.getMetrics(metrics);
        mContext = context;
        tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        preLoadAdsEventsCallback = callback;
        appInPause = false;
        loader = new Loader(context, jsonUrls, debugMode, preLoadAdsEventsCallback);
        loader.start();
    }
    
    /**
     * With the stored date gone, isAlreadyShowedToday no longer matches today, so the next showAd
     * is not held back by the daily limit.
     */
    public static void resetLastDayAd() {
        if (Loader.prefs != null) {
            SharedPreferences.Editor editor = Loader.prefs.edit();
            editor.remove("LastDayAd");
            editor.commit();
        }
    }
    
    private static String SDK_VERSION = "1.6.2";
    /**
     * The screen name is the host package plus the SDK version. The event category is the promoted
     * package, and the label is the comma-separated short codes of catalogue apps already
     * installed. tracker is assigned only in preLoadAds, so that method must have run first.
     */
    static void sendGoogleAnalyticsView(
            String sourcePackageName, String targetPackageName, String action) {
        tracker.setScreenName(sourcePackageName + " (SDK "+SDK_VERSION+")");
        String installedApps = "";
        if (loader != null) {
            installedApps = loader.getInstalledApps();
        }
        tracker.send(new HitBuilders.EventBuilder()
        .setCategory(targetPackageName)
        .setAction(action)
        .setLabel(installedApps)
        .build());
    }
    
    /**
     * True only after Loader.run parsed a catalogue without a JSON or date error.
     */
    public static boolean areAdsLoaded() {
        return loader != null ? loader.adsLoaded : false;
    }
    
    /**
     * orderedAds can be empty even when ads are loaded, for example when every catalogue app is
     * already installed.
     */
    public static boolean isAdAvailable() { 
        boolean retVal = loader != null ?
                (loader.orderedAds != null ? (loader.orderedAds.size() > 0 ? true : false) : false) : false; 
        return retVal;
    }
    
    /**
     * Returns true only if a dialog was actually shown.
     */
    public static boolean showAd (final Activity activity, final Loader.ShowAdEventsCallback callback) {
        boolean retVal = false;
        if (loader != null && activity != null && loader.adsLoaded) {
            // nextInt(2) yields 0 or 1 with equal chance: 0 opens the modal, 1 opens the app wall.
            int idx = loader.random.nextInt(2);
            // Debug mode skips the once-a-day check.
            if (!isAlreadyShowedToday() || loader.mDebugMode) {
                retVal = idx == 0 ? showModal(activity, callback) : showAppWall(activity, callback);
            }
            // Today's date is saved only after a successful show, so a failed or skipped attempt
            // does not use up the day.
            if (retVal) {
                saveLastDayAd();
            }
        }
        return retVal;
    }
    
    /**
     * Builds a full-screen dialog with a list of the ordered ads, served by an AdsAdapter given
     * the activity, callback and loader. The view is reported against the first ordered ad.
     * Returns false if appInPause is set, the loader or activity is null, there are no ordered
     * ads, or show throws.
     */
    private static boolean showAppWall (final Activity activity, final Loader.ShowAdEventsCallback callback) {
        boolean retVal = false;
        if (!appInPause) {
            if (loader != null && activity != null) {
                if (loader.orderedAds != null) {
                    if (loader.orderedAds.size() > 0) {
                        dialog = new Dialog(activity, android.R.style.Theme_Light);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.appwall);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (dialog != null) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {}
                                    }
                                    if (callback != null) {
                                        callback.closeClicked();
                                    }
                                }
                                // Returning true for every key code consumes all key events, not
                                // only Back, so none reach the activity while the dialog has
                                // focus.
                                return true;
                            }
                        });
                        // Label for the device language, or the "en" label when that language has
                        // no entry.
                        Loader.LabelContainer label = loader.getLabel();
                        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                        txtTitle.setText(label.freeAppsAndGames);
                        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {}
                                if (callback != null) {
                                    callback.closeClicked();
                                }
                            }
                        });
                        ListView lstAds = (ListView) dialog.findViewById(R.id.lstAds);
                        AdsAdapter adapter = new AdsAdapter(activity, callback, loader);
                        lstAds.setAdapter(adapter);
                        try { 
                            // If show throws, for example because the activity is finishing, the
                            // exception is swallowed and retVal stays false, so showAd saves no
                            // date.
                            dialog.show();
                            Loader.AdContainer ad = loader.orderedAds.get(0); 
                            sendGoogleAnalyticsView(
                                    activity.getApplicationContext().getPackageName(),
                                    ad.packageName,
                                    "Show AppWall");
                            retVal = true;
                        } catch (Exception e) {};
                    }
                }
            }
        }
        return retVal;
    }
    
    /**
     * A fixed US locale keeps the yyyy-MM-dd digits and format the same on every device; the date
     * follows the default time zone.
     */
    private static String getTodayStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date now = new Date();
        return sdf.format(now);
    }
    
    private static void saveLastDayAd() {
        if (Loader.prefs != null) {
            String strToday = getTodayStr();
            SharedPreferences.Editor editor = Loader.prefs.edit();
            editor.putString("LastDayAd", strToday);
            editor.commit();
        }
    }
    
    /**
     * Plain string equality with the saved date; when prefs was never set because no Loader was
     * built, the answer is false.
     */
    private static boolean isAlreadyShowedToday() {
        boolean retVal = false;
        if (Loader.prefs != null) {
            String strToday = getTodayStr();
            String lastDayAd = Loader.prefs.getString("LastDayAd", "");
            retVal = strToday.compareTo(lastDayAd) == 0 ? true : false;
        }
        return retVal;
    }
    
    /**
     * Builds a panel-style dialog that pages through orderedAds one at a time with previous and
     * next buttons. It starts at index 0 and fills the views through refreshModalAd. Returns false
     * under the same conditions as showAppWall.
     */
    private static boolean showModal (final Activity activity, final Loader.ShowAdEventsCallback callback) {
        boolean retVal = false;
        if (!appInPause) {
            if (loader != null && activity != null) {
                if (loader.orderedAds != null) {
                    if (loader.orderedAds.size() > 0) {
                        dialog = new Dialog(activity, android.R.style.Theme_Light_Panel);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.modal);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (dialog != null) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {}
                                    }
                                    if (callback != null) {
                                        callback.closeClicked();
                                    }
                                }
                                return true;
                            }
                        });
                        
                        // These lookups must come before refreshModalAd runs, because it writes
                        // into the static views without null checks.
                        txtName = (TextView) dialog.findViewById(R.id.txtName);
                        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {}
                                if (callback != null) {
                                    callback.closeClicked();
                                }
                            }
                        });
                        tvFree = (TextView) dialog.findViewById(R.id.txtFree);
                        tvDescription = (TextView) dialog.findViewById(R.id.txtDescription);
                        imgImage = (ImageView) dialog.findViewById(R.id.imgImage);
                        
                        // The image keeps a 700:450 aspect ratio. In portrait it spans the screen
                        // width minus 30dp; for example, widthPixels 1080 at density 3 gives width
                        // 990 and height 990/700*450 = 636. In landscape it spans the height minus
                        // 150dp; heightPixels 1080 at density 3 gives height 630 and width
                        // 630/450*700 = 980. The orientation is read now, but the pixel sizes are
                        // the ones captured by preLoadAds.
                        int width, height;
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            height = (int) (metrics.heightPixels - 150 * metrics.density);
                            width = (int) ((float) height/(float) 450 * (float) 700);
                        } else {
                            width = (int) (metrics.widthPixels - 30 * metrics.density);
                            height = (int) ((float) width/(float) 700 * (float) 450);
                        }
                        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(width, height);
                        // The three margins are each 10dp converted to pixels.
                        paramsImage.topMargin = (int) (10 * metrics.density);
                        paramsImage.leftMargin = (int) (10 * metrics.density);
                        paramsImage.rightMargin = (int) (10 * metrics.density);
                        imgImage.setLayoutParams(paramsImage);
                        
                        btnPrev = (ImageButton) dialog.findViewById(R.id.btnPrev);
                        btnPrev.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pager does not wrap: previous stops at index 0 and next
                                // stops at the last ordered ad.
                                if (loader.indexAd > 0) {
                                    loader.indexAd --;
                                    refreshModalAd(activity, callback);
                                }
                            }
                        });
                        btnDownload = (Button) dialog.findViewById(R.id.btnDownload);
                        btnNext = (ImageButton) dialog.findViewById(R.id.btnNext);
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (loader.indexAd < loader.orderedAds.size() - 1) {
                                    loader.indexAd ++;
                                    refreshModalAd(activity, callback);
                                }
                            }
                        });
                        
                        // Reset so a new modal always opens on the first ordered ad, which is the
                        // one reported in the view event below.
                        loader.indexAd = 0;
                        refreshModalAd(activity, callback);
                        try { 
                            dialog.show();
                            Loader.AdContainer ad = loader.orderedAds.get(0); 
                            sendGoogleAnalyticsView(
                                    activity.getApplicationContext().getPackageName(),
                                    ad.packageName,
                                    "Show Modal");
                            retVal = true;
                        } catch (Exception e) {};
                    }
                }
            }
        }
        return retVal;
    }
    
    /**
     * Opens the store entry for the ad's package with a referrer parameter. %3D and %26 are the
     * percent-encoded '=' and '&', so the utm pairs stay inside the single referrer value instead
     * of becoming separate query parameters. The market: scheme is tried first, and the https
     * store page is used when no activity handles it. Afterwards the current dialog is dismissed.
     */
    static void callActionDownload(Activity activity, Loader.AdContainer ad, boolean isModal) {
        String strModalOrAppWall = isModal ? "Modal" : "AppWall";
        Intent intent = new Intent (Intent.ACTION_VIEW);
        // NEW_TASK makes the store open as its own task, separate from the host app's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(
              Uri.parse(
                      "market://details?id=" + ad.packageName + 
                      "&referrer=utm_source%3DCrossPromoting" + 
                      "%26utm_medium%3Dreferral" +
                      "%26utm_content%3D" + strModalOrAppWall +
                      "%26utm_campaign%3D" + activity.getApplicationContext().getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException  e) {
            intent.setData(
                    Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + ad.packageName + 
                            "&referrer=utm_source%3DCrossPromoting" + 
                            "%26utm_medium%3Dreferral" +
                            "%26utm_content%3D" + strModalOrAppWall +
                            "%26utm_campaign%3D" + activity.getApplicationContext().getPackageName()));
            activity.startActivity(intent);
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {}
    }
    
    /**
     * Requires indexAd to be a valid position in orderedAds. It fills the name, description and
     * localized labels for the ad at that index and binds the download button to that ad. The
     * picture comes from the cached <package>.jpg if present; otherwise a loading animation is
     * shown while a background thread downloads it.
     */
    private static void refreshModalAd(final Activity activity, final Loader.ShowAdEventsCallback callback) {
        final Loader.AdContainer ad = loader.orderedAds.get(loader.indexAd);
        if (ad != null) {
            Loader.AdDescriptionContainer adDescription = Loader.getAdDescription(ad);
            if (adDescription != null) {
                txtName.setText(adDescription.name);
                tvDescription.setText(adDescription.description);
                Loader.LabelContainer label;
                // Same language choice as Loader.getLabel: the device language if the catalogue
                // has a label for it, otherwise "en".
                if (loader.labels.containsKey(Locale.getDefault().getLanguage())) {
                    label = loader.labels.get(Locale.getDefault().getLanguage());
                } else {
                    label = loader.labels.get("en");
                }
                tvFree.setText(label.free);
                btnDownload.setText(label.download);
                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callActionDownload(activity, ad, true);
                        if (callback != null) {
                            callback.downloadClicked();
                        }
                        sendGoogleAnalyticsView(
                            activity.getApplicationContext().getPackageName(),
                            ad.packageName, 
                            "Download (Modal)");
                    }
                });
                // The package name comes from the remote catalogue, so the file is used only if
                // isInsideDir confirms that its canonical path stays under the files directory.
                File f = new File(activity.getFilesDir(), ad.packageName + ".jpg");
                imgImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The loading drawable is set first, so the previous ad's picture does not stay
                // visible while the new one is missing.
                imgImage.setImageResource(R.drawable.loading);
                if (f.exists() && Loader.isInsideDir(activity.getFilesDir(), f)) {
                    imgImage.setAnimation(null);
                    imgImage.setImageURI(Uri.fromFile(f));
                    imgImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    Animation loading_animation = AnimationUtils.loadAnimation(
                            mContext.getApplicationContext(), R.drawable.loading_animation);
                    imgImage.startAnimation(loading_animation);
                    // downloadFile does network I/O, so it runs on a separate thread; the view is
                    // updated back on the UI thread through runOnUiThread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loader.downloadFile(REMOTE_FILE_TYPE_IMAGE, ad.packageName + ".jpg", ad.packageName + ".jpg");
                            final File f = new File(activity.getFilesDir(), ad.packageName + ".jpg");
                            activity.runOnUiThread(new Runnable() {    
                                @Override
                                public void run() {
                                    imgImage.setAnimation(null);
                                    // The file is checked again because downloadFile may have
                                    // failed or been refused, in which case the loading drawable
                                    // stays without its animation.
                                    if (f.exists() && Loader.isInsideDir(activity.getFilesDir(), f)) {
                                        imgImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        imgImage.setImageURI(Uri.fromFile(f));
                                    }
                                }
                            });
                        }
                    });
                    thread.start();
                }         
            }
        }
    }
    
    
    /**
     * Dismisses any open dialog and sets appInPause, so later showAd calls return false until
     * preLoadAds is called again.
     */
    public static void finish () {
        appInPause = true;
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {}
    }
    
    /**
     * A thread that loads the catalogue and holds the parsed ads, their draw order and the pager
     * index read by the outer class. Its constructor records the first-run flag, and run performs
     * the downloading and parsing. prefs and the base URLs are static, so the outer class's
     * daily-limit helpers can reach prefs without a loader reference.
     */
    public static class Loader extends Thread {
        /**
         * Set to true by run after a successful parse; when run finds it already true, it only
         * reorders the ads and fires the callback.
         */
        private boolean adsLoaded;
        public Random random;
        private Context c;
        private static String[] mBaseUrls;
        private static SharedPreferences prefs;
        /**
         * Holds the stored value read before the constructor overwrote it, so it is true only for
         * the first Loader built after the preferences were empty; run uses it to withhold the
         * adsLoaded callback on that run unless in debug mode.
         */
        private static boolean isFirstRun; 
        private PreLoadAdsEventsCallback preloadAdsEventsCallback;
        private boolean mDebugMode;
        
        /**
         * Name of the cached catalogue in the app's files directory, also appended to each base
         * URL to fetch it.
         */
        private static String ADS_JSON_FILENAME = "ads_v3.json";
        /**
         * ads holds every catalogue entry that passed the screen and API filters; orderedAds holds
         * those whose app is not installed, in draw order.
         */
        public ArrayList<AdContainer> ads;
        public ArrayList<AdContainer> orderedAds;
        public Hashtable<String, LabelContainer> labels;
        /**
         * Current position of the modal pager; the buttons keep it between 0 and orderedAds.size()
         * - 1.
         */
        public int indexAd;
        
        public class LabelContainer {
            public String language;
            public String free;
            public String download;
            public String freeAppsAndGames;
        }
        
        public class AdContainer {
            public Date date;
            public String packageName;
            public String shortCode;
            public ArrayList<AdDescriptionContainer> descriptions;
            public int minWidth;
            public int minHeight;
            /**
             * Compared against Build.VERSION.SDK_INT, and the two minimum sizes against the
             * captured pixel metrics, when the catalogue is parsed.
             */
            public int minAndroidVersion;
        }
        
        public class AdDescriptionContainer {
            public String language;
            public String name;
            public String description;
        }
        
        public interface PreLoadAdsEventsCallback {
            public void adsLoaded();
        }
        
        public interface ShowAdEventsCallback {
            public void downloadClicked();
            public void closeClicked();
        }
        
        /**
         * Runs on the caller's thread. The first-run flag is read and then committed as false
         * right away, so every later Loader sees false.
         */
        public Loader(Context context, String[] baseUrls,
                boolean debugMode, PreLoadAdsEventsCallback callback) {
            c = context;
            preloadAdsEventsCallback = callback;
            random = new Random();
            prefs = c.getSharedPreferences(
                    "Preferences", Context.MODE_PRIVATE);
            mBaseUrls = baseUrls;
            mDebugMode = debugMode;
            isFirstRun = prefs.getBoolean("isFirstRun", true);
            Log.d("CrossPromote","isFirstRun = " + isFirstRun);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFirstRun", false);
            editor.commit();
        }
        
        /**
         * Returns the label for the device language, falling back to the "en" entry.
         */
        LabelContainer getLabel() {
            LabelContainer label;
            if (CrossPromote.loader.labels.containsKey(Locale.getDefault().getLanguage())) {
                label = CrossPromote.loader.labels.get(Locale.getDefault().getLanguage());
            } else {
                label = CrossPromote.loader.labels.get("en");
            }
            return label;
        }
        
        /**
         * Scans every description, so if several share the device language, the last one wins.
         * With no match it falls back to the first description, and it returns null when the list
         * is null or empty.
         */
        static AdDescriptionContainer getAdDescription(AdContainer ad) {
            AdDescriptionContainer retVal = null;
            String language = Locale.getDefault().getLanguage();
            if (ad.descriptions != null) {
                for (int t = 0; t < ad.descriptions.size(); t++) {
                    AdDescriptionContainer adDescription = ad.descriptions.get(t);
                    if (adDescription.language.compareTo(language) == 0) {
                        retVal = adDescription;
                    }
                }
                if (retVal == null && ad.descriptions.size() > 0) {
                    retVal = ad.descriptions.get(0);
                }
            }
            return retVal;
        }
        
        /**
         * Returns the Content-Length the server reports, which is -1 when the header is absent, or
         * 0 when connecting throws. setFollowRedirects is a static switch, so it affects every
         * HttpURLConnection in the process.
         */
        public static long getRemoteFileSize(String url) {
            long size = 0;
            HttpURLConnection.setFollowRedirects(true);
            HttpURLConnection con;
            try {
                con = (HttpURLConnection) new URL(url).openConnection();
                con.connect();
                size = con.getContentLength();
                con.disconnect();
            } catch (Exception e) {}
            return size;
        }
        
        /**
         * Builds a random order of the not-installed ads, weighted by age tier. Each round draws n
         * in 0..99. With tier1=50, tier2=30 and tier3=15, n 0..49 picks from ads up to 10 days
         * old, 50..79 from 11..20 days, 80..94 from 21..30 days, and 95..99 from older ads, each
         * uniformly within its tier. A picked ad is removed, so the result is a permutation of the
         * available ads.
         */
        private void fillOrderedAds() {
            ArrayList<AdContainer> ordered = new ArrayList<AdContainer>();
            ArrayList<AdContainer> availableAds = getAvailableAds();
            AdContainer ad = null;
            while (availableAds.size() > 0) {
                while (ad == null) {
                    int n = random.nextInt(100);
                    if (n < tier1) {
                        ArrayList<AdContainer> adsTier1 = getAdsInTier(availableAds, 1);
                        if (adsTier1.size() > 0) {
                            int index = random.nextInt(adsTier1.size());
                            ad = adsTier1.get(index);
                        }
                    } else if (n>=tier1 && n<tier1+tier2) {
                        ArrayList<AdContainer> adsTier2 = getAdsInTier(availableAds, 2);
                        if (adsTier2.size() > 0) {
                            int index = random.nextInt(adsTier2.size());
                            ad = adsTier2.get(index);
                        }
                    } else if (n>=tier1+tier2 && n<tier1+tier2+tier3) {
                        ArrayList<AdContainer> adsTier3 = getAdsInTier(availableAds, 3);
                        if (adsTier3.size() > 0) {
                            int index = random.nextInt(adsTier3.size());
                            ad = adsTier3.get(index);
                        }
                    } else if (n>=tier1+tier2+tier3)  {
                        ArrayList<AdContainer> adsNoTier = getAdsInTier(availableAds, 4);
                        if (adsNoTier.size() > 0) {
                            int index = random.nextInt(adsNoTier.size());
                            ad = adsNoTier.get(index);
                        }
                    }
                    // If the drawn tier was empty, the loop draws again. When no reachable tier
                    // has any ad left, the draw falls back to a uniform pick from all remaining
                    // ads; otherwise the inner loop could never end.
                    if (ad == null && !hasDrawableAds(availableAds)) {
                        ad = availableAds.get(random.nextInt(availableAds.size()));
                    }
                }
                ordered.add(ad);
                availableAds.remove(ad);
                ad = null;
            }
            orderedAds = ordered;
        }
        
        /**
         * Tier k covers draws from bounds[k-1] up to bounds[k], clamped to 0..100, and can be hit
         * only if that range is non-empty. For example, with tier1=60 and tier2=50, tier 2 covers
         * 60..100 and tier 4's range is empty, so ads over 30 days old count only if tiers 1 to 3
         * have none left.
         */
        private boolean hasDrawableAds(ArrayList<AdContainer> availableAds) {
            int[] bounds = {0, tier1, tier1 + tier2, tier1 + tier2 + tier3, 100};
            for (int tier = 1; tier <= 4; tier++) {
                if (Math.min(bounds[tier], 100) > Math.max(bounds[tier - 1], 0)
                        && getAdsInTier(availableAds, tier).size() > 0) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed, which
         * leaves the result false.
         */
        private boolean isAppInstalled(String packageName) {
            boolean retVal = false; 
            PackageManager packageManager = c.getPackageManager();
            try {
                if (packageManager.getPackageInfo(packageName, 0) != null) {
                    retVal = true;
                }
            } catch (PackageManager.NameNotFoundException e) {}
            return retVal;
        }

        /**
         * Buckets by whole days since the ad's date: tier 1 is 10 or fewer (this includes future
         * dates, whose count is negative), tier 2 is 11..20, tier 3 is 21..30 and tier 4 is over
         * 30.
         */
        private ArrayList<AdContainer> getAdsInTier(
                ArrayList<AdContainer> ads, int tier) {
            ArrayList<AdContainer> retVal = new ArrayList<AdContainer>();
            for (int t = 0; t < ads.size(); t ++) {
                AdContainer ad = ads.get(t);
                long days = getDaysFromDate(ad.date);
                if (((tier == 1 && days <= 10) 
                        || (tier == 2 && (days > 10) && (days <= 20)) 
                        || (tier == 3 && (days > 20) && (days <= 30)) 
                        || (tier == 4 && (days > 30)))) {
                    retVal.add(ad);
                }
            }
            return retVal;
        }
               
        /**
         * Milliseconds are divided down to whole days, truncating toward zero, so 36 hours counts
         * as 1 day and minus 36 hours as -1.
         */
        private long getDaysFromDate(Date date) {
            Date today = new Date();
            long diff = today.getTime() - date.getTime();
            return diff/1000/60/60/24;
        }
               
        /**
         * Keeps, in catalogue order, only the ads whose package is not installed on this device.
         */
        private ArrayList<AdContainer> getAvailableAds() {
            ArrayList<AdContainer> retVal = new ArrayList<AdContainer>();
            if (ads != null) {
                for (int t = 0; t < ads.size(); t ++) {
                    AdContainer ad = ads.get(t);
                    if (!isAppInstalled(ad.packageName)) {
                        retVal.add(ad);  
                    }
                }
            }
            return retVal;
        }
        
        /**
         * Joins the short codes of installed catalogue apps with commas, for example "a,b", for
         * use as the analytics label.
         */
        private String getInstalledApps() {
            StringBuilder sb = new StringBuilder();
            if (ads != null) {
                for (int t=0; t<ads.size(); t++) {
                    AdContainer ad = ads.get(t);
                    if (isAppInstalled(ad.packageName)) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(ad.shortCode);
                    }
                }
            }
            return sb.toString();
        }
        
        /**
         * On the first call, the cached catalogue is used if it exists; otherwise it is
         * downloaded. It is then parsed into labels and ads, orderedAds is built, and the callback
         * may fire. When the cache was used, a fresh copy is downloaded at the end, which only
         * affects the next load. A JSON or date parse error leaves adsLoaded false and the ads
         * unordered.
         */
        @Override
        public void run() {
            if (!adsLoaded) {
                boolean ok = false;
                boolean jsonDownloaded = false;
                File f = new File(c.getFilesDir(), ADS_JSON_FILENAME);
                if (f.exists()) {
                    ok = true;
                } else {
                    ok = downloadFile(REMOTE_FILE_TYPE_JSON,
                            ADS_JSON_FILENAME, ADS_JSON_FILENAME);
                    if (ok) {
                        jsonDownloaded = true;
                    }
                }
                if (ok) {
                    ok = false;
                    // Returns null if the file cannot be read, which skips parsing but still
                    // allows the refresh download below.
                    String jsonText = getJSONTextFromInternalStorage();
                    if (jsonText != null) {
                        ok = true;
                    }
                    if (ok) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            JSONObject jsonRoot = new JSONObject(jsonText);

                            // These are written into the outer class's static fields and read by
                            // fillOrderedAds and hasDrawableAds.
                            tier1 = jsonRoot.getInt("tier1");
                            tier2 = jsonRoot.getInt("tier2");
                            tier3 = jsonRoot.getInt("tier3");

                            labels = new Hashtable<String, LabelContainer>();
                            JSONArray jsonLabels = jsonRoot.getJSONArray("labels");
                            for (int t=0; t<jsonLabels.length(); t++) {
                                JSONObject jsonLabel = jsonLabels.getJSONObject(t);
                                LabelContainer label = new LabelContainer();
                                label.language = jsonLabel.getString("language");
                                label.free = jsonLabel.getString("free");
                                label.download = jsonLabel.getString("download");
                                label.freeAppsAndGames = jsonLabel.getString("freeAppsAndGames");
                                // Labels are keyed by language; a later entry for the same
                                // language replaces an earlier one.
                                labels.put(label.language, label);
                            }

                            ads = new ArrayList<AdContainer>();
                            JSONArray jsonAds = jsonRoot.getJSONArray("ads");
                            for (int t=0; t<jsonAds.length(); t++) {
                                JSONObject jsonAd = jsonAds.getJSONObject(t);
                                AdContainer ad = new AdContainer();
                                ad.date = format.parse(jsonAd.getString("date"));
                                ad.packageName = jsonAd.getString("packageName");
                                ad.shortCode = jsonAd.getString("shortCode");
                                ad.minWidth = jsonAd.getInt("minWidth");
                                ad.minHeight = jsonAd.getInt("minHeight");
                                ad.minAndroidVersion = jsonAd.getInt("minAndroidVersion");
                                // Ads that need a larger screen or a newer API level are left out
                                // entirely, so they never reach ads or orderedAds.
                                if (
                                        (metrics.widthPixels >= ad.minWidth) && 
                                        (metrics.heightPixels >= ad.minHeight) && 
                                        (Build.VERSION.SDK_INT >= ad.minAndroidVersion)  
                                ) {
                                    ad.descriptions = new ArrayList<AdDescriptionContainer>();
                                    JSONArray jsonDescriptions = jsonAd.getJSONArray("descriptions");
                                    for (int t2=0; t2<jsonDescriptions.length(); t2++) {
                                        JSONObject jsonDescription = jsonDescriptions.getJSONObject(t2);
                                        AdDescriptionContainer adDescription = new AdDescriptionContainer();
                                        adDescription.language = jsonDescription.getString("language");
                                        adDescription.name = jsonDescription.getString("name");
                                        adDescription.description = jsonDescription.getString("description");
                                        ad.descriptions.add(adDescription);                    
                                    }
                                    ads.add(ad);
                                }
                            }
                            // adsLoaded is set before fillOrderedAds assigns orderedAds, which is
                            // why the show methods also check orderedAds for null.
                            adsLoaded = true;
                            fillOrderedAds();
                            if (preloadAdsEventsCallback != null) {
                                // On the first run after install the callback is withheld unless
                                // in debug mode.
                                if (!isFirstRun || mDebugMode) {
                                    preloadAdsEventsCallback.adsLoaded();
                                }
                            }
                            Log.d("CrossPromote", "Ads Loaded!");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A catalogue taken from the cache is refreshed here. downloadFile returns early
                // when the remote size matches the stored one.
                if (!jsonDownloaded) {
                    downloadFile(REMOTE_FILE_TYPE_JSON,
                        ADS_JSON_FILENAME, ADS_JSON_FILENAME);
                }
            } else {
                fillOrderedAds();
                if (preloadAdsEventsCallback != null) {
                    preloadAdsEventsCallback.adsLoaded();
                }
                Log.d("CrossPromote", "Ads Loaded!");
            }
        }
        
        /**
         * Treats a missing local file as changed. Otherwise it compares the size stored under
         * "FileSize_" plus the name with the remote Content-Length. The remote size is stored at
         * every check, so the saved value always reflects the last check.
         */
        private boolean fileHasChanged(String localFilename, String remoteUrl) {
            boolean retVal = true;
            File f = new File(c.getFilesDir(), localFilename);
            if (f.exists()) {
                long localFileSize = prefs.getLong("FileSize_" + localFilename, 0);
                long remoteFileSize = getRemoteFileSize(remoteUrl);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("FileSize_" + localFilename, remoteFileSize);
                editor.commit();
                if (localFileSize == remoteFileSize) {
                    retVal = false;
                }
            }
            return retVal;
        }
        
        /**
         * Returns a random permutation of 0..max-1 by picking random slots and skipping those
         * already taken, which are marked -1. For max=3, draws 2, 2, 0, 1 yield [2, 0, 1]. For max
         * 0 the result is empty.
         */
        private ArrayList<Integer> getRandomIndex(int max) {
            ArrayList<Integer> retVal = new ArrayList<Integer>();
            ArrayList<Integer> sourceIndexes = new ArrayList<Integer>();
            for (int t = 0; t < max; t++) {
                sourceIndexes.add(t);
            }
            while (retVal.size() < max) {
                int index = random.nextInt(max);
                if (sourceIndexes.get(index) != -1) {
                    retVal.add(sourceIndexes.get(index));
                    sourceIndexes.set(index, -1); 
                }
            }
            return retVal;
        }
        
        
        /**
         * Counts only networks whose type name is WIFI or MOBILE; other connected types do not
         * count.
         */
        private boolean haveNetworkConnection() {
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;

            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }
            return haveConnectedWifi || haveConnectedMobile;
        }
        
        /**
         * Canonical paths resolve ".." and symbolic links. Requiring a separator after the base
         * rejects siblings such as "files2" and the directory itself. An IOException counts as
         * outside.
         */
        static boolean isInsideDir(File dir, File f) {
            try {
                String base = dir.getCanonicalPath();
                String path = f.getCanonicalPath();
                return path.startsWith(base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }
        
        /**
         * Refuses names that resolve outside the files directory. Then, if a network is up, it
         * tries the base URLs in random order. It returns true when the remote file is unchanged
         * or a 200 response has been saved. A non-200 response or an exception moves on to the
         * next URL, and it returns false when every URL fails or there is no network.
         */
        boolean downloadFile(int fileType, String sourceFilename, String targetFilename) {
            boolean retVal = false;
            if (!isInsideDir(c.getFilesDir(), new File(c.getFilesDir(), targetFilename))
                    || !isInsideDir(c.getFilesDir(), new File(c.getFilesDir(), sourceFilename))) {
                return retVal;
            }
            if (haveNetworkConnection()) {
                ArrayList<Integer> indexes = getRandomIndex(mBaseUrls.length);
                for (int t=0; t<indexes.size(); t++){
                    String remotePath = null;
                    if (fileType == REMOTE_FILE_TYPE_JSON) {
                        remotePath = mBaseUrls[indexes.get(t)] + "/" + sourceFilename;
                    } else if (fileType == REMOTE_FILE_TYPE_IMAGE)  {
                        remotePath = mBaseUrls[indexes.get(t)] + "/Images/" + sourceFilename;
                    } else if (fileType == REMOTE_FILE_TYPE_ICON) {
                        remotePath = mBaseUrls[indexes.get(t)] + "/Icons/" + sourceFilename;
                    }
                    // The change check is keyed by sourceFilename, while the saved file uses
                    // targetFilename; every call in this class passes the same name for both.
                    if(!fileHasChanged(sourceFilename, remotePath)) {
                        return true;
                    }
                    try {
                        File f = new File(c.getFilesDir(), targetFilename);
                        // The old copy is removed before the request, so after a failed download
                        // no stale or partial file remains to be read as valid.
                        f.delete();
                        DefaultHttpClient httpClient = new DefaultHttpClient();
                        HttpPost httpPost = new HttpPost(remotePath);
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            HttpEntity httpEntity = httpResponse.getEntity();

                            InputStream is = httpEntity.getContent();

                            FileOutputStream os = c.openFileOutput(targetFilename, Context.MODE_PRIVATE);
                            byte[] buffer = new byte[1*1024]; // 1KB buffer
                            int len;
                            try {
                                // read returns -1 at end of stream, which ends the loop.
                                while ((len = is.read(buffer)) > 0) {
                                    os.write(buffer, 0, len);
                                }
                            } finally {
                                is.close();
                                os.close();
                            }
                            Log.d(LOG_TAG, String.format("File %s saved!", targetFilename));
                            return true;
                        }
                    } catch(Exception e) {
                        // A partly written file is deleted so the cache check in run does not
                        // accept it on the next start.
                        new File(c.getFilesDir(), targetFilename).delete();
                        e.printStackTrace();
                    }
                }
            }
            return retVal;
        }
        
        /**
         * Reads the cached catalogue as UTF-8 line by line, appending "\n" after each line. Any
         * failure, including a missing file, is logged and returns null.
         */
        private String getJSONTextFromInternalStorage ()  {
            String result = null;
            try {
                InputStream is = c.openFileInput(ADS_JSON_FILENAME);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is,"UTF-8"),8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                result = sb.toString();
            } catch(Exception e) {
                Log.e("Buffer Error", "Error converting result "+e.toString());
            }
            return result;
        }
    }
}
