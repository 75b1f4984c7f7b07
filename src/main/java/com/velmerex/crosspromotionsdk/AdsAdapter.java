/*
 * Builds one list row for each ad in the loader's ordered ad list, showing its name, description,
 * icon, a "free" label and a download button. Each row shows the icon from a file cached in the
 * app's files directory. If that file is missing, a background thread downloads it and the view is
 * updated on the UI thread. Tapping the download button starts the download action, notifies the
 * optional callback and logs an analytics event. The adapter and the loader hold the same list
 * object, so rows follow whatever the loader keeps in it.
 */
package com.velmerex.crosspromotionsdk;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class AdsAdapter extends ArrayAdapter<CrossPromote.Loader.AdContainer> {
    private final Activity context;
    private final CrossPromote.Loader loader;
    private final ArrayList<CrossPromote.Loader.AdContainer> orderedAds;
    private final CrossPromote.Loader.ShowAdEventsCallback callback;

    public AdsAdapter(Activity context, CrossPromote.Loader.ShowAdEventsCallback callback, CrossPromote.Loader loader) {
        // The loader's own list goes to the superclass, so the adapter's item count comes from
        // that same list.
        super(context, R.layout.single_row, loader.orderedAds);

        this.context = context;
        this.callback = callback;
        this.loader = loader;
        orderedAds = loader.orderedAds;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = null;

        // A null entry or a missing description leaves rowView null, and the method falls through
        // to the empty view returned at the end.
        final CrossPromote.Loader.AdContainer ad = orderedAds.get(position);
        if (ad != null) {
            CrossPromote.Loader.AdDescriptionContainer adDescription = CrossPromote.Loader.getAdDescription(ad);
            if (adDescription != null) {
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(R.layout.single_row, null, true);

                final ImageView imgIcon = (ImageView) rowView.findViewById(R.id.imgIcon);
                imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // Icon cache name is the package name plus "_icon.png", e.g. "com.example.game"
                // gives "com.example.game_icon.png" in the files directory.
                final File file = new File(context.getFilesDir(), ad.packageName + "_icon.png");

                imgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The loading image stays as a placeholder until a real icon is found or
                // downloaded.
                imgIcon.setImageResource(R.drawable.loading);

                if (file.exists()) {
                    imgIcon.setImageURI(Uri.fromFile(file));
                    imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    Animation loading_animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.drawable.loading_animation);
                    imgIcon.startAnimation(loading_animation);
                    // The download runs on its own thread because network work on the UI thread
                    // would block it.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            // Fetches the remote file "<package>.png" of the icon type and stores
                            // it under the same local cache name checked above.
                            CrossPromote.loader.downloadFile(CrossPromote.REMOTE_FILE_TYPE_ICON, ad.packageName + ".png", ad.packageName + "_icon.png");
                            // The file is checked again after the download, since the download may
                            // have produced no file.
                            final File file = new File(context.getFilesDir(), ad.packageName + "_icon.png");
                            // Views may only be changed on the UI thread, so the result is posted
                            // back to the activity.
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The spinner animation stops whether or not the download
                                    // worked; on failure the placeholder image stays.
                                    imgIcon.setAnimation(null);
                                    if (file.exists()) {
                                        imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        imgIcon.setImageURI(Uri.fromFile(file));
                                    }
                                }
                            });
                        }
                    });
                    thread.start();
                }

                TextView txtName = (TextView) rowView.findViewById(R.id.txtName);
                txtName.setText(adDescription.name);

                TextView txtDescription = (TextView) rowView.findViewById(R.id.txtDescription);
                txtDescription.setText(adDescription.description);

                TextView txtFree = (TextView) rowView.findViewById(R.id.txtFree);
                CrossPromote.Loader.LabelContainer label = loader.getLabel();
                // Button and label texts come from the loader's label set rather than fixed
                // resources.
                txtFree.setText(label.free);

                Button btnDownload = (Button) rowView.findViewById(R.id.btnDownload);
                btnDownload.setText(label.download);
                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrossPromote.callActionDownload(context, ad, false);
                        if (callback != null)
                            callback.downloadClicked();
                        // Reports the host app package, the promoted package and the "Download
                        // (AppWall)" label.
                        CrossPromote.sendGoogleAnalyticsView(context.getApplicationContext().getPackageName(), ad.packageName, "Download (AppWall)");
                    }
                });
            }
        }

        // A blank View stands in for ads that cannot be shown, because getView must not return
        // null.
        return rowView != null ? rowView : new View(context);
    }

}
