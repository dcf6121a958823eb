/*
 * Checks the main activity: the grid and its header count, the floating menu and its overlay, a
 * tap through to a picture, the live wallpaper picker intent, the options menu, the timed back
 * exit, the rate-prompt counter and the tutorial steps. setUp clears the database instance and
 * stores -1 for the tutorial key, so tests open with no tutorial unless they store another value.
 * open builds a new activity each time and idles the looper, so a test that calls it again sees
 * start-up run against the preferences the earlier instance left.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.PrefKeys;

import com.milazo.autowallpaper.common.LiveWallpaperService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4: the main screen with three pictures, its menus, back-exit timing, rate prompt and tutorial. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    SharedPreferences prefs;
    MainActivity main;

    @Before
    public void setUp() {
        WallpaperDatabase.instance = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        prefs.edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no delay, the idle runs only work already due and does not move the clock.
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void screenShowsPicturesAndItsMenus() {
        for (int i = 1; i <= 3; i++) WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication()).addWallpaper("/p/" + i + ".jpg");
        open();
        assertEquals(3, main.imageGrid.getAdapter().getCount());
        // The header shows the picture count in parentheses.
        assertEquals("Selected wallpapers (3)", ((TextView) main.findViewById(R.id.SelWallpaper)).getText().toString());
        View overlay = main.findViewById(R.id.shadowView);
        // The fab opens the menu and shows the overlay; tapping the overlay closes it, and the
        // one-second idle passes before it reads as gone.
        main.fab.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        idle(1000);
        assertEquals(View.GONE, overlay.getVisibility());
        // With the menu closed, a touch where the Create row sat reaches the grid picture beneath
        // and opens the viewer while the main screen keeps running.
        tapPictureUnder(R.id.llCreate);
        assertEquals(WallpaperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.tvSetWallpaper).performClick();
        // The set button asks the system picker for this app's own live wallpaper service.
        assertEquals(new ComponentName(main, LiveWallpaperService.class), shadowOf(main).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Share starts a chooser, and the real share intent rides in its EXTRA_INTENT; its text
        // ends with the app's link string.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.strAppUrl)));
        // Here the rate item ends in the strNoApp toast rather than a launch.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertEquals(main.getString(R.string.strNoApp), ShadowToast.getTextOfLatestToast());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    /** A real touch, down then up, on the part of a grid picture that lies under a menu row. */
    private void tapPictureUnder(int rowId) {
        // Walks the cells until one's on-screen rectangle overlaps the row. Rect.intersect shrinks
        // cell to the overlap in place, so the tap lands at the overlap's centre. The assert's
        // second intersect leaves the cell as it is, and if no cell overlaps, the last cell stays
        // unchanged and the assert fails.
        Rect row = new Rect(), cell = new Rect();
        main.findViewById(rowId).getGlobalVisibleRect(row);
        for (int i = 0; i < main.imageGrid.getChildCount() && !cell.intersect(row); i++) {
            main.imageGrid.getChildAt(i).getGlobalVisibleRect(cell);
        }
        assertTrue("no picture under the row", cell.intersect(row));
        // Events go in through the decor view, so the real view tree decides which view on top
        // takes the touch.
        View decor = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share time t, so they form one quick tap.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.centerX(), cell.centerY(), 0));
        }
        idle(1000);
    }

    @Test
    public void backClosesTheMenuThenExitsOnlyWithinTwoSeconds() {
        open();
        main.fab.performClick();
        // With the menu open, the first back only closes it and does not arm the exit.
        main.onBackPressed();
        assertFalse(main.menuOpen || main.exitPending);
        // The second back arms the exit and shows the snackbar with the back-exit text.
        main.onBackPressed();
        idle(0);
        assertEquals(main.getString(R.string.strBackExit),
                ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The snackbar's action ends in the same strNoApp toast as rate.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(main.getString(R.string.strNoApp), ShadowToast.getTextOfLatestToast());
        // The arm lasts two seconds. After 2.1 s, back only re-arms and does not finish; the next
        // back, 1.5 s later, falls inside the new window and finishes.
        idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idle(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptOnTheTenthStartAndNeverStopsIt() {
        // With the counter at 8, the first open shows no dialog; the second shows the prompt and
        // leaves the counter at 0.
        prefs.edit().putInt(PrefKeys.promptRateMeKey, 8).commit();
        open();
        assertNull(ShadowDialog.getLatestDialog());
        open();
        assertEquals(0, prefs.getInt(PrefKeys.promptRateMeKey, 5));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        open();
        assertEquals(-1, prefs.getInt(PrefKeys.promptRateMeKey, 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private TextView step() {
        // The content frame's last child is the activity's own container when no tutorial layer is
        // on top, giving null. Otherwise the step text is the first child of the layer's last
        // child.
        ViewGroup content = main.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        if (last.getId() == R.id.container) return null;
        ViewGroup layer = (ViewGroup) last;
        return (TextView) ((ViewGroup) layer.getChildAt(layer.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void tutorialStepsInTurnAndLastSkippedWhenLive() throws Exception {
        // Key 0 starts the tutorial at its first step.
        prefs.edit().putInt(PrefKeys.showCaseViewKey, 0).commit();
        open();
        int[] texts = {R.string.step1desc, R.string.step2desc, R.string.step3desc, R.string.step4desc};
        // The key saved after each step is dismissed: 1, 2, 3, then -1 after the fourth.
        int[] saved = {1, 2, 3, -1};
        for (int i = 0; i < 4; i++) {
            assertEquals(main.getString(texts[i]), step().getText().toString());
            ((ViewGroup) step().getParent()).getChildAt(1).performClick();
            assertEquals(saved[i], prefs.getInt(PrefKeys.showCaseViewKey, 0));
        }
        assertNull(step());
        // Reopening with -1 stored shows no tutorial.
        open();
        assertNull(step());

        prefs.edit().putInt(PrefKeys.showCaseViewKey, 3).commit();
        // Setting the wallpaper component needs this permission under Robolectric's permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(main).setWallpaperComponent(new ComponentName(main, LiveWallpaperService.class));
        // Resuming at step 3 while this app's live wallpaper is set skips the fourth step: nothing
        // shows, the key becomes -1 and the set button is hidden.
        open();
        assertNull(step());
        assertEquals(-1, prefs.getInt(PrefKeys.showCaseViewKey, 0));
        assertEquals(View.GONE, main.findViewById(R.id.tvSetWallpaper).getVisibility());
    }
}
