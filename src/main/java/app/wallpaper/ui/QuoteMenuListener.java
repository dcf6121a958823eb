/*
 * Handles the bottom menu of the quote wallpaper view. Download saves the current bitmap once
 * storage permission is granted, refresh redraws the visible page's image, and the quotes item
 * toggles the stored show-quotes flag. Refresh and toggle both end by rebuilding the pager at the
 * activity's current position, while download and unknown items return before that.
 */
package app.wallpaper.ui;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.WallpaperState;
import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WallpaperActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import imaging.WallpaperBitmaps;

public class QuoteMenuListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final WallpaperActivity activity;

    public QuoteMenuListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();


        SharedPreferences store = activity.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = store.edit();

        // Downloads return immediately, so the pager refresh at the end is skipped. The request
        // code matches the one in WallpaperMenuListener.
        if (itemId == R.id.mnuDownload) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQ_CODE);
            } else {
                activity.saveBitmapToFile();
            }
            return true;
        } else if (itemId == R.id.mnuQuotesRefresh) {
            // Needs WallpaperState.pagerItemView and position to be set for the page on screen,
            // and the bitmap uses the background color at that position. The editor holds no
            // changes here, so apply writes nothing.
            WallpaperState.wallpaperView = (ImageView) WallpaperState.pagerItemView.findViewById(R.id.ivWallpaper);
            WallpaperState.wallpaperView.setImageBitmap(WallpaperBitmaps.create(activity, WallpaperState.backgroundColors[WallpaperState.position], false, true, true));
            editor.apply();
        } else if (itemId == R.id.mnuQuotes) {
            // The default of true means quotes show until first turned off. The item title is set
            // to name what the next tap will do.
            if (store.getBoolean(PrefKeys.showQuotesKey, true)) {
                item.setTitle(R.string.show_quote);
                editor.putBoolean(PrefKeys.showQuotesKey, false);
            } else {
                item.setTitle(R.string.hide_quote);
                editor.putBoolean(PrefKeys.showQuotesKey, true);
            }
            editor.apply();

            // apply has already updated the in-memory preferences, so anything reloadWallpapers
            // reads sees the new flag.
            activity.reloadWallpapers();
        } else
            return true;

        // Setting the adapter again after refresh makes the pager recreate its pages. It also
        // resets the pager to the first page, so the current position is restored afterwards.
        activity.pagerAdapter.refresh();
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setCurrentItem(activity.currentPosition);

        return true;
    }
}
