/*
 * Writes three 320 by 320 PNG files into the AutoWallpaper folder of external storage and stores
 * their paths in order. Each test opens the viewer by tapping the second grid item in
 * MainActivity. The tests cover setting a wallpaper and deleting until the viewer closes,
 * rebuilding pages after every row is gone, and cropping through UCropActivity. Native graphics
 * mode makes bitmaps really encode to files, so ImageIO can read back the cropped size. openSecond
 * fills controller, which the rebuild test needs to recreate the same activity.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.data.WallpaperDatabase;
import androidx.fragment.app.Fragment;

import app.ui.Wallpaper;
import app.ui.WallpaperState;
import app.wallpaper.ui.PrefKeys;

import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J10: the viewer over three stored pictures: set as wallpaper, crop, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    WallpaperDatabase store;
    String[] paths = new String[3];
    ActivityController<WallpaperActivity> controller;

    @Before
    public void setUp() throws Exception {
        WallpaperDatabase.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
        // Taken after the instance is cleared, so this store and the activities share one fresh
        // instance.
        store = WallpaperDatabase.getInstance(app);
        // where downloads are kept: a page that loads one after it was dropped must not crash
        File dir = new File(Environment.getExternalStorageDirectory(), "AutoWallpaper");
        dir.mkdirs();
        // Added in order, so grid position 1 is p1 and paths[1] is its file.
        for (int i = 0; i < 3; i++) {
            paths[i] = new File(dir, "p" + i + ".png").getPath();
            try (FileOutputStream out = new FileOutputStream(paths[i])) {
                Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            store.addWallpaper(paths[i]);
        }
    }

    private WallpaperActivity openSecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps position 1 (id 1), then builds the viewer from the intent MainActivity started and
        // idles so its pages load.
        main.imageGrid.performItemClick(null, 1, 1);
        controller = Robolectric.buildActivity(WallpaperActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Clicks the view with the given id and idles, so the action's posted work is done before
     * asserting.
     */
    private void tap(WallpaperActivity viewer, int id) {
        viewer.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAtSecondSetAsWallpaperThenDeleteUntilClosed() {
        WallpaperActivity viewer = openSecond();
        assertEquals(1, viewer.currentPosition);
        tap(viewer, R.id.mnuSetWP);
        // Setting the wallpaper records the second picture's path and shows the wallpaper_changed
        // toast.
        assertEquals(paths[1], viewer.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).getString(PrefKeys.setWallpaperPathKey, null));
        assertEquals(viewer.getString(R.string.wallpaper_changed), ShadowToast.getTextOfLatestToast());

        // The first delete removes p1 from the store and from the viewer's list; the pager's count
        // is checked as 200.
        tap(viewer, R.id.mnuDelete);
        assertEquals(2, store.getWallpaperCount());
        assertEquals(2, viewer.wallpapers.size());
        assertEquals(200, viewer.pagerAdapter.getCount());
        for (Wallpaper w : viewer.wallpapers) assertNotEquals(paths[1], w.path);
        // With one picture left the viewer stays open; the third delete empties the store and
        // finishes it.
        tap(viewer, R.id.mnuDelete);
        assertFalse(viewer.isFinishing());
        tap(viewer, R.id.mnuDelete);
        assertEquals(0, store.getWallpaperCount());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pagesBuiltAgainAfterThePicturesWentShowTheErrorImage() {
        openSecond();
        // Every row is removed while the viewer is open, so the recreated pages find no pictures;
        // each page must still hide its loading view.
        for (Wallpaper w : store.getAllWallpapers()) store.removeWallpaper(w.id);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments())
            if (page instanceof WallpaperState) {
                pages++;
                assertEquals(View.GONE, ((WallpaperState) page).loadingView.getVisibility());
            }
        // At least one page must exist, or the loop above checked nothing.
        assertTrue(pages > 0);
    }

    @Test
    public void cropReplacesTheFileWithA9to16Crop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write access is granted first; the crop menu then starts an activity whose intent is
        // handed to UCropActivity.
        WallpaperActivity viewer = openSecond();
        tap(viewer, R.id.mnuCrop);
        Intent request = shadowOf(viewer).getNextStartedActivity();
        // UCropActivity crops in onCreate and finishes, so its result code and intent are ready
        // right after setup and are fed back to the viewer.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        shadowOf(viewer).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A 9:16 crop of 320 by 320: 320*16 > 320*9, so width = round(320*9/16) = 180 and height
        // stays 320, written over the same file.
        BufferedImage cropped = ImageIO.read(new File(paths[1]));
        assertEquals(180, cropped.getWidth());
        assertEquals(320, cropped.getHeight());
        // The file is replaced in place, so the count stays 3.
        assertEquals(3, store.getWallpaperCount());
    }
}
