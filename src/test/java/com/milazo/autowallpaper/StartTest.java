/*
 * Starts SplashActivity from the package's launch intent, lets its timed start fire, and checks
 * which activity comes next. The intro opens unless the welcome flag is stored. One test follows
 * into MainActivity and checks its first screen with no pictures. Another calls the database
 * helper's upgrade from version 1 to 2 and checks a stored row survives.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.PrefKeys;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher activity leads to the intro on a first run, else to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Clears the static store that an earlier test may have set.
        WallpaperDatabase.instance = null;
    }

    /**
     * Runs the looper 5 seconds so the splash's delayed start fires, checks the splash finished,
     * and returns the intent it started; with no start that is null and the caller's getComponent
     * throws.
     */
    private Intent afterSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheIntro() {
        assertEquals(IntroActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void welcomedRunOpensTheMainScreen() {
        // Committed before the splash is built, as the splash reads it when deciding where to go.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE)
                .edit().putBoolean(PrefKeys.welcomeKey, true).commit();
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Auto Wallpaper", main.getSupportActionBar().getTitle().toString());
        // The label ends in a count of zero, as no picture was added.
        assertTrue(((TextView) main.findViewById(R.id.SelWallpaper)).getText().toString().endsWith(" (0)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSetWallpaper).getVisibility());
    }

    @Test
    public void anUpgradeKeepsTheStoredPictures() {
        WallpaperDatabase store = WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.addWallpaper("/sdcard/AutoWallpaper/a.jpg");
        // The upgrade runs directly on the open database with versions 1 to 2; the row added just
        // before must still be counted.
        store.helper.onUpgrade(store.helper.getWritableDatabase(), 1, 2);
        assertEquals(1, store.getWallpaperCount());
    }
}
