/*
 * One pager page that shows a single image, configured by the position, scale and mode flags that
 * newInstance puts in its arguments. The image comes from one of three sources: a generated
 * background bitmap colored from backgroundColors, a saved file listed by WallpaperDatabase, or a
 * remote URL taken from the search JSON kept in shared preferences. Glide loads the image, and
 * WallpaperDownloadTask streams it to a file, drives the progress bar and records the saved path.
 * position and several view fields are static, so they hold whatever the page that most recently
 * created its view set. loadBackgroundColors must run before any background page is created.
 */
package app.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.LightingColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.wallpaper.ui.PrefKeys;
import app.data.WallpaperDatabase;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WallpaperActivity;
import com.milazo.autowallpaper.common.MyPagerLinearLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import imaging.WallpaperBitmaps;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperState extends Fragment {

    /**
     * Static, so all pages share it and each onCreateView overwrites it.
     */
    public static int position;
    /**
     * Filled by loadBackgroundColors from the bg_colors resource array and indexed by page
     * position in background mode.
     */
    public static Integer[] backgroundColors;
    /**
     * Rebuilt on every onCreateView; position indexes into it.
     */
    public List<String> imageUrls;
    public static LinearLayout pagerItemView;
    public Boolean showLocal;
    public FloatingActionButton downloadFab;
    public FloatingActionButton cropFab;
    /**
     * Static like pagerItemView, so it refers to the image view of the page that most recently
     * created its view.
     */
    public static ImageView wallpaperView;
    public ImageView loadingView;
    public ProgressBar progressBar;
    public Boolean showBackground;
    public WallpaperDatabase dataStore;
    public boolean unlocked;
    public ImageView lockIcon;

    /**
     * Streams the URL in paramas[0] to the file path in paramas[1], publishing percent progress,
     * then records the path in the saved-wallpaper table. A failed download removes the file and
     * gives null, which records nothing.
     */
    class WallpaperDownloadTask extends AsyncTask<String, Integer, String> {
        public final WallpaperState state = WallpaperState.this;

        public WallpaperDownloadTask() {
        }

        /**
         * Opens a connection once to read the content length, then opens a second stream on the
         * URL for the copy. Data is copied in 1024-byte chunks, and after each chunk the
         * percentage 100*total/length is published; for example, 2048 of 4096 bytes gives 50.
         * Returns the target path on success.
         */
        public String doInBackground(String... paramas) {
            int count;
            try {
                URL url = new URL(paramas[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                // Both streams are closed however the copy ends.
                try (BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);
                     FileOutputStream output = new FileOutputStream(paramas[1])) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    while (true) {
                        count = input.read(data);
                        if (count == -1) {
                            break;
                        }
                        total += count;
                        try {
                            // Progress is published before the chunk is written, so the bar can
                            // run one chunk ahead of the file.
                            publishProgress((int) (100 * total / lenghtOfFile), lenghtOfFile);
                            output.write(data, 0, count);
                        } catch (Exception e) {
                            Log.e("Error: ", e.getMessage());
                            // A failed write ends the task early and reports the failure.
                            new File(paramas[1]).delete();
                            return null;
                        }
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // Connecting or streaming threw: the failure is reported, not the path.
                new File(paramas[1]).delete();
                return null;
            }
            return paramas[1];
        }

        /**
         * Only the first value, the percentage, is used; the content length published with it is
         * ignored.
         */
        public void onProgressUpdate(Integer... progress) {
            updateProgress(progress[0]);
        }

        public void onPostExecute(String filePath) {
            // Views are touched only while getActivity() is non-null. The database insert below runs either
            // way, but only for a finished download; a failed one leaves the button to try again.
            if (getActivity() != null) {
                progressBar.setVisibility(View.INVISIBLE);
                downloadFab.setEnabled(true);
                if (filePath == null) {
                    Toast.makeText(getActivity(), R.string.strUnexpectedError, Toast.LENGTH_SHORT).show();
                    return;
                }
                downloadFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.bg_screen1)));
                downloadFab.setImageResource(R.drawable.ic_download_complete);
                downloadFab.setOnClickListener(new DownloadedSnackbarAltListener(this));
            }
            if (filePath != null) dataStore.addWallpaper(filePath);
            if (getActivity() != null) {
                ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(102);
            }
        }

        /**
         * Runs on the UI thread before doInBackground and resets the bar to 0 of 100, so the
         * published percentages map onto it directly.
         */
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        JSONArray jsonArray;
        dataStore = WallpaperDatabase.getInstance(getActivity());
        pagerItemView = (LinearLayout) inflater.inflate(R.layout.pager_item, container, false);
        position = getArguments().getInt("pos");
        wallpaperView = (ImageView) pagerItemView.findViewById(R.id.ivWallpaper);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Integer percent of the display size; for example, a 1080 by 2400 display gives an 864 by
        // 1920 image view.
        int imageHeight = (metrics.heightPixels * 80) / 100;
        int imageWidth = (metrics.widthPixels * 80) / 100;
        wallpaperView.getLayoutParams().height = imageHeight;
        wallpaperView.getLayoutParams().width = imageWidth;
        wallpaperView.requestLayout();
        loadingView = (ImageView) pagerItemView.findViewById(R.id.pbLoading);
        downloadFab = (FloatingActionButton) pagerItemView.findViewById(R.id.fabDownload);
        cropFab = (FloatingActionButton) pagerItemView.findViewById(R.id.fabCrop);
        progressBar = (ProgressBar) pagerItemView.findViewById(R.id.pbDownloadProgress);
        // Multiplying by cyan and adding 0 clears the red channel of the progress drawable, which
        // tints it cyan.
        progressBar.getProgressDrawable().setColorFilter(new LightingColorFilter(Color.CYAN, 0));
        SharedPreferences store = getActivity().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        imageUrls = new ArrayList<>();
        showLocal = getArguments().getBoolean("showLocal");
        showBackground = getArguments().getBoolean("showBackground");
        String imageUrl;
        if (showLocal) {
            for (Wallpaper wallpaper : dataStore.getAllWallpapers()) {
                imageUrls.add("file://" + wallpaper.path);
            }
        } else {
            try {
                imageUrl = store.getString("JSONRESULT", "");
                // An empty stored string means no search result is saved, so the list stays empty.
                // Malformed JSON or a missing hits or largeImageURL key falls into the catch and
                // shows a toast.
                if (!imageUrl.equals("")) {
                    jsonArray = new JSONObject(store.getString("JSONRESULT", "")).getJSONArray("hits");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        imageUrls.add(jsonArray.getJSONObject(j).getString("largeImageURL"));
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), getString(R.string.strUnexpectedError) + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (showBackground) {
            loadingView.setVisibility(View.GONE);
            // backgroundColors[position] needs loadBackgroundColors to have run and position to be
            // inside the color array; this mode does not use the image list. The showQuotes
            // preference, true by default, is passed to the generator.
            wallpaperView.setImageBitmap(WallpaperBitmaps.create(getActivity(), backgroundColors[position], false, store.getBoolean(PrefKeys.showQuotesKey, true), false));
            return pagerItemView;
        }
        // A position past the end of the list falls back to the first image; an empty list loads
        // nothing, so the page shows the error image.
        if (position >= imageUrls.size()) {
            position = 0;
        }
        imageUrl = imageUrls.isEmpty() ? null : imageUrls.get(position);
        // The decoded size is fixed at 1080 by 1920 whatever view size was computed above, and
        // centerCrop fills that size.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(imageUrl).error(R.drawable.image_error).centerCrop().override(1080, 1920);
        requestBuilder.listener(new ImageLoadListener(this, imageUrl));
        requestBuilder.into(wallpaperView);
        ((MyPagerLinearLayout) pagerItemView.findViewById(R.id.root)).setScaleBoth(getArguments().getFloat("scale"));
        return pagerItemView;
    }

    /**
     * Builds the page arguments. The bundle keys here are the ones read back in onCreateView.
     */
    public static Fragment newInstance(WallpaperActivity activity, int position, float scale, boolean showLocal, boolean showBackground) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putFloat("scale", scale);
        bundle.putBoolean("showLocal", showLocal);
        bundle.putBoolean("showBackground", showBackground);
        // Fragment.instantiate creates the page through its no-argument constructor and attaches
        // the bundle as its arguments.
        return Fragment.instantiate(activity, WallpaperState.class.getName(), bundle);
    }

    /**
     * Stores each entry of the bg_colors array as a resolved color, or 0 for an entry that is not
     * a color, then recycles the TypedArray.
     */
    public static void loadBackgroundColors(Context context) {
        TypedArray a = context.getResources().obtainTypedArray(R.array.bg_colors);
        backgroundColors = new Integer[a.length()];
        for (int i = 0; i < a.length(); i++) {
            backgroundColors[i] = a.getColor(i, 0);
        }
        a.recycle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled. An empty result or a denial opens a dialog that
        // offers the settings screen.
        if (requestCode == MainActivity.REQ_CODE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(R.string.permission_required);
                dialog.setMessage(R.string.permission_required_desc);
                dialog.setPositiveButton(R.string.go_to_settings, new OpenSettingsListener(this));
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.show();
            }
        }
    }

    /**
     * Called from onProgressUpdate on the UI thread with a value from 0 to 100, matching the
     * maximum set in onPreExecute.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
