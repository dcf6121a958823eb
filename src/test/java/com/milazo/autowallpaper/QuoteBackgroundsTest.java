/*
 * Opens the quote backgrounds viewer from the main screen's quotes entry and checks the page
 * picture, download, refresh and the quote toggle. openBackgrounds requires the launch intent to
 * carry SHOWBG true and builds the viewer from that intent. shown returns the bitmap of the page
 * whose user-visible hint is set, and plain samples it to tell a bare background from one with a
 * quote drawn. Native graphics mode makes these bitmaps hold real pixels.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.data.WallpaperDatabase;
import app.ui.WallpaperState;
import app.wallpaper.ui.PrefKeys;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import imaging.WallpaperBitmaps;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J11: quote backgrounds from the main screen's entry: quote drawn, refresh, show/hide, download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteBackgroundsTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        WallpaperDatabase.instance = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        // -1 keeps the tutorial from opening over the main screen.
        prefs.edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
    }

    private WallpaperActivity openBackgrounds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvQuotes).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("SHOWBG", false));
        WallpaperActivity viewer = Robolectric.buildActivity(WallpaperActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private Bitmap shown(WallpaperActivity viewer) {
        // Returns the image bitmap of the WallpaperState fragment whose user-visible hint is set,
        // or null if no page is marked visible.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments())
            if (f instanceof WallpaperState && f.getUserVisibleHint())
                return ((BitmapDrawable) ((ImageView) f.getView().findViewById(R.id.ivWallpaper)).getDrawable()).getBitmap();
        return null;
    }

    /**
     * Samples every second pixel in each direction, a quarter of them, and stops at the first one
     * that differs from the given colour.
     */
    private boolean plain(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y += 2)
            for (int x = 0; x < bitmap.getWidth(); x += 2)
                if (bitmap.getPixel(x, y) != colour) return false;
        return true;
    }

    private void tap(WallpaperActivity viewer, int id) {
        viewer.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsAQuoteAndDownloadStoresIt() {
        // Download writes to external storage, so the permission is granted before the viewer
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperActivity viewer = openBackgrounds();
        // The shown page is not a plain field of backgroundColors[0], so something is drawn over
        // it.
        assertFalse(plain(shown(viewer), WallpaperState.backgroundColors[0]));

        // The download adds one row whose non-empty file sits in AutoWallpaper under external
        // storage.
        tap(viewer, R.id.mnuDownload);
        WallpaperDatabase store = WallpaperDatabase.getInstance(viewer);
        assertEquals(1, store.getWallpaperCount());
        File saved = new File(store.getAllWallpapers().get(0).path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AutoWallpaper"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void refreshDrawsANewQuoteAndTheToggleHidesAndShowsThem() {
        WallpaperActivity viewer = openBackgrounds();
        int colour = WallpaperState.backgroundColors[0];
        // Reads the Quotes table directly: before any refresh, no quote has a displayedon value.
        SQLiteDatabase db = WallpaperDatabase.getInstance(viewer).helper.getReadableDatabase();
        String shownOn = "select count(*) from Quotes where displayedon is not null";
        assertEquals(0, DatabaseUtils.longForQuery(db, shownOn, null));
        // A refresh marks exactly one quote as shown.
        tap(viewer, R.id.mnuQuotesRefresh);
        assertEquals(1, DatabaseUtils.longForQuery(db, shownOn, null));
        // the page shows the quote marked shown last, the new one
        assertTrue(shown(viewer).sameAs(WallpaperBitmaps.create(viewer, colour, false, true, false)));

        BottomNavigationView nav = viewer.findViewById(R.id.bnvWallpaper);
        // The toggle stores false under showQuotesKey, relabels the item to show_quote and leaves
        // the page a plain background.
        tap(viewer, R.id.mnuQuotes);
        assertFalse(prefs.getBoolean(PrefKeys.showQuotesKey, true));
        assertEquals(viewer.getString(R.string.show_quote), nav.getMenu().findItem(R.id.mnuQuotes).getTitle().toString());
        assertTrue(plain(shown(viewer), colour));
        // Toggling again stores true, restores the hide label and draws the quote again.
        tap(viewer, R.id.mnuQuotes);
        assertTrue(prefs.getBoolean(PrefKeys.showQuotesKey, false));
        assertEquals(viewer.getString(R.string.hide_quote), nav.getMenu().findItem(R.id.mnuQuotes).getTitle().toString());
        assertFalse(plain(shown(viewer), colour));
    }
}
