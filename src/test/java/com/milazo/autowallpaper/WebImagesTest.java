/*
 * Writes three 90 by 160 PNGs to a temporary folder and serves them through ImageSearchServer,
 * whose URL is saved as the SearchUrl preference. WebImagesActivity is then opened from
 * MainActivity's web button. Searches and downloads finish off the main thread, so waitFor polls a
 * condition while draining the main looper. One test opens a result in the viewer and downloads
 * it, first with the source file moved away, then restored. The other stops the server and checks
 * that the same query comes back from the stored table, while a new tag's failure keeps the
 * earlier results.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.WallpaperDatabase;
import app.ui.WallpaperState;
import app.wallpaper.ui.PrefKeys;

import com.milazo.autowallpaper.common.AppController;

import host.ImageSearchServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: web search through the stand-in server, the viewer's download, the query cache. */
@RunWith(RobolectricTestRunner.class)
public class WebImagesTest {
    /**
     * Each test gets its own folder, deleted afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    ImageSearchServer server;

    @Before
    public void setUp() throws Exception {
        WallpaperDatabase.instance = null;
        for (String name : new String[]{"nature1.png", "nature2.png", "city1.png"})
            ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
        server = new ImageSearchServer(folder.getRoot());
        server.start();
        AppController.getInstance().savePreference("SearchUrl", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE)
                .edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp starts its own server.
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds, and idles the main looper each
     * round so callbacks posted from background threads run; the final assert fails the test if
     * the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private WebImagesActivity webScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fabWeb).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WebImagesActivity web = Robolectric.buildActivity(WebImagesActivity.class, open).setup().get();
        // The first search is done when the grid adapter holds two results.
        waitFor(() -> web.previewAdapter.getCount() == 2);
        return web;
    }

    @Test
    public void resultOpensTheViewerWhichDownloadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebImagesActivity web = webScreen();
        assertEquals(6, web.tagsLayout.getChildCount());
        assertEquals(web.getColor(android.R.color.white), ((TextView) web.tagsLayout.getChildAt(0)).getCurrentTextColor());
        GridView grid = web.findViewById(R.id.gvWebImages);
        // Item 1 is nature2.png, which the later download must reproduce byte for byte.
        assertTrue(grid.getAdapter().getItem(1).toString().endsWith("/img/nature2.png"));

        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(web).getNextStartedActivity();
        // The tapped index travels as the POSITION extra.
        assertEquals(1, open.getIntExtra("POSITION", -1));
        WallpaperActivity viewer = Robolectric.buildActivity(WallpaperActivity.class, open).setup().get();
        WallpaperState page = null;
        // Picks the page whose "pos" argument is 1; shown is a final copy so the lambdas below can
        // use it.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments())
            if (f instanceof WallpaperState && f.getArguments().getInt("pos") == 1) page = (WallpaperState) f;
        WallpaperState shown = page;
        waitFor(() -> shown.downloadFab.getVisibility() == View.VISIBLE);

        // a download that fails stores nothing and leaves the button to try again
        File source = new File(folder.getRoot(), "nature2.png"), away = new File(folder.getRoot(), "away");
        // With the served file moved away, the server cannot send it, so the download fails.
        assertTrue(source.renameTo(away));
        shown.downloadFab.performClick();
        // The error toast shows, nothing is stored and no file is written.
        waitFor(() -> viewer.getString(R.string.strUnexpectedError).equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "AutoWallpaper/nature2.png");
        WallpaperDatabase store = WallpaperDatabase.getInstance(viewer);
        assertEquals(0, store.getWallpaperCount());
        assertFalse(saved.exists());
        // Restoring the file lets the same button succeed; the saved path and bytes must match the
        // source.
        assertTrue(away.renameTo(source));
        shown.downloadFab.performClick();
        waitFor(() -> store.getWallpaperCount() == 1);
        assertEquals(saved.getPath(), store.getAllWallpapers().get(0).path);
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "nature2.png").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void sameQueryTodayIsReadFromTheTableAndErrorsLeaveTheScreen() throws Exception {
        // The first screen fills the table for this query; the new activity shows two results with
        // the server stopped, so they came from the table.
        webScreen();
        server.stop();
        WebImagesActivity again = Robolectric.buildActivity(WebImagesActivity.class).setup().get();
        assertEquals(2, again.previewAdapter.getCount());

        // A different tag with the server down shows check_internet, hides the progress bar and
        // keeps the two results.
        again.tagsLayout.getChildAt(1).performClick();
        waitFor(() -> again.getString(R.string.check_internet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.progressBar.getVisibility());
        assertEquals(2, again.previewAdapter.getCount());
        // Going back to tag 0 gives two results with no waiting, as they are read from the table.
        again.tagsLayout.getChildAt(0).performClick();
        assertEquals(2, again.previewAdapter.getCount());
    }
}
