/*
 * Exercises the live wallpaper engine against three real 9 by 16 PNG files, written to a temporary
 * folder and stored in a fresh database as rows 1, 2 and 3. engine() creates the service and an
 * engine, then calls onCreate and onSurfaceCreated and idles the looper so the first draw is done.
 * touch and doubleTap feed gestures and advance the fake clock after each event so timed handling
 * runs. Tests read the shown id from engine.wallpaper and the saved one from preferences, and
 * tearDown stops Glide so no load runs into the next test.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.PrefKeys;

import com.bumptech.glide.Glide;
import com.milazo.autowallpaper.common.LiveWallpaperService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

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

/** J13: the live wallpaper engine over three stored pictures (ids 1, 2, 3). */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    SharedPreferences prefs;
    WallpaperDatabase store;
    /**
     * Sized four so the index equals the row id; slot 0 stays null.
     */
    String[] paths = new String[4];

    @Before
    public void setUp() throws Exception {
        WallpaperDatabase.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        store = WallpaperDatabase.getInstance(app);
        for (int id = 1; id <= 3; id++) {
            paths[id] = folder.newFile(id + ".png").getPath();
            // The images are blank; the tests check ids, not pixels, but each file is a real PNG
            // on disk.
            ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "png", new File(paths[id]));
            store.addWallpaper(paths[id]);
        }
    }

    // A load still running when a test ends would answer into the next one.
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private LiveWallpaperService.Engine engine() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.Engine engine = (LiveWallpaperService.Engine) service.onCreateEngine();
        // onCreate comes before onSurfaceCreated, the order WallpaperService uses for an engine.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    private void touch(LiveWallpaperService.Engine engine, long down, int action, float y) {
        // Every event of one gesture keeps the same down time while the event time follows the
        // fake clock; x is fixed at 100.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
        engine.onTouchEvent(event);
        // After each event the clock moves 100 ms and anything due on the main looper in that span
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void doubleTap(LiveWallpaperService.Engine engine) {
        long down = SystemClock.uptimeMillis();
        touch(engine, down, MotionEvent.ACTION_DOWN, 100);
        touch(engine, down, MotionEvent.ACTION_UP, 100);
        touch(engine, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100);
        touch(engine, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100);
        // A further second lets the draw that the double tap triggers finish before the id is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void drawsNewestFirstThenOlderWrappingAtTheOldest() {
        LiveWallpaperService.Engine engine = engine();
        // The newest row, id 3, is drawn first. Each double tap steps to the next older row,
        // wrapping from 1 back to 3, and the shown id is saved under currentIdKey.
        assertEquals(3, engine.wallpaper);
        int[] next = {2, 1, 3};
        for (int id : next) {
            doubleTap(engine);
            assertEquals(id, engine.wallpaper);
            assertEquals(id, prefs.getInt(PrefKeys.currentIdKey, 0));
        }
        // The saved id is now 3, and a newly made engine shows 2, not the newest row.
        assertEquals(2, engine().wallpaper);
    }

    @Test
    public void thirdSwipeDownDeletesTheShownPicture() {
        LiveWallpaperService.Engine engine = engine();
        // Each swipe goes down from y 100 to 700 in two moves; the first two swipes leave the
        // count at three.
        for (int swipe = 1; swipe <= 3; swipe++) {
            assertEquals(3, store.getWallpaperCount());
            long down = SystemClock.uptimeMillis();
            touch(engine, down, MotionEvent.ACTION_DOWN, 100);
            touch(engine, down, MotionEvent.ACTION_MOVE, 400);
            touch(engine, down, MotionEvent.ACTION_MOVE, 700);
            touch(engine, down, MotionEvent.ACTION_UP, 700);
        }
        // After the third swipe, id 3, the one on screen, is gone: two rows remain, the first
        // listed is id 2, a success toast shows and the engine moves to 2.
        assertEquals(2, store.getWallpaperCount());
        assertEquals(2, store.getAllWallpapers().get(0).id);
        assertEquals(engine.context.getString(R.string.swipe_remove_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, engine.wallpaper);
    }

    @Test
    public void autoChangeOnlyWhenEnabledAfterTimeTimesUnit() {
        LiveWallpaperService.Engine engine = engine();
        // Auto change is off by default, so no further draw is scheduled after the first one.
        assertFalse(engine.handler.hasCallbacks(engine.drawRunnable));
        prefs.edit().putBoolean(PrefKeys.enableKey, true).putInt(PrefKeys.autoRefreshTimeKey, 2)
                .putInt(PrefKeys.autoRefreshTimeUnitKey, 1).commit();
        // The manual draw picks up the new settings and steps from 3 to 2.
        engine.draw();
        assertEquals(2, engine.wallpaper);
        // Time 2 with unit 1 works out to 120 minutes: the picture is still 2 at 119 minutes and
        // has become 1 by 121 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(119));
        assertEquals(2, engine.wallpaper);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(1, engine.wallpaper);
    }

    @Test
    public void setAsWallpaperPathIsDrawnNextWhileStored() {
        LiveWallpaperService.Engine engine = engine();
        // A path set under setWallpaperPathKey is drawn next even out of turn (id 1), and the
        // following draw goes on from it, wrapping to 3.
        prefs.edit().putString(PrefKeys.setWallpaperPathKey, paths[1]).commit();
        engine.draw();
        assertEquals(1, engine.wallpaper);
        engine.draw();
        assertEquals(3, engine.wallpaper);
        // When the set path's row has been removed, draw does not use it and steps from 3 to 1,
        // skipping the missing 2.
        prefs.edit().putString(PrefKeys.setWallpaperPathKey, paths[2]).commit();
        store.removeWallpaper(2);
        engine.draw();
        assertEquals(1, engine.wallpaper);
    }
}
