/*
 * Drives SettingsActivity under Robolectric and checks both the widgets and the values written to
 * the app's preference file. The first test stores one picture so the switches can turn on. It
 * then walks each option in turn: the auto-change switch, the refresh-time dialog (confirmed, then
 * cancelled), the time-unit spinner, shuffle, a round trip through LanguageActivity, and back. The
 * second test starts with no picture and checks that four switches refuse a tap until a picture is
 * added. Small helpers read a switch or a text view and press a button of the latest dialog.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the settings screen shows and stores each option; switches need a stored picture. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same preference file the activity writes, reopened in setUp, so the asserts read what
     * the activity committed.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, but static fields carry over, so the
        // instance an earlier test set is cleared here.
        WallpaperDatabase.instance = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
    }

    private boolean on(Activity a, int id) {
        return ((Switch) a.findViewById(id)).isChecked();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click, so work the click posts runs before the caller
     * asserts.
     */
    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndStoresTheOptions() {
        // One stored picture is what lets the switches accept a tap; the second test shows the
        // refusal without it.
        WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication()).addWallpaper("/sdcard/a.jpg");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity s = controller.get();
        // Defaults with nothing stored: auto change off with its time row hidden, time 3, double
        // tap and swipe delete on, unlock and shuffle off, English.
        assertFalse(on(s, R.id.swEnable));
        assertEquals(View.GONE, s.refreshTimeLayout.getVisibility());
        assertEquals("3", text(s, R.id.tvTime));
        assertTrue(on(s, R.id.swDoubleTap) && on(s, R.id.swSwipeDelete));
        assertFalse(on(s, R.id.swUnlock) || on(s, R.id.swShuffle));
        assertEquals("English", text(s, R.id.tvLangName));

        // performClick toggles the Switch and runs its listener, which stores true at once and
        // shows the time row.
        s.enableSwitch.performClick();
        assertTrue(prefs.getBoolean(PrefKeys.enableKey, false));
        assertEquals(View.VISIBLE, s.refreshTimeLayout.getVisibility());
        // The dialog's picker starts at the stored 3; moving it to 7 and confirming stores 7 and
        // relabels the row.
        s.timeView.performClick();
        assertEquals(3, s.numberPicker.getValue());
        s.numberPicker.setValue(7);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, prefs.getInt(PrefKeys.autoRefreshTimeKey, 0));
        assertEquals("7", text(s, R.id.tvTime));
        // Moving the picker to 9 and then cancelling leaves the stored 7.
        s.timeView.performClick();
        s.numberPicker.setValue(9);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(7, prefs.getInt(PrefKeys.autoRefreshTimeKey, 0));

        ((Spinner) s.findViewById(R.id.spTimeUnit)).setSelection(2);
        // The spinner reports a selection through the main looper, so time is run forward before
        // reading the stored index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, prefs.getInt(PrefKeys.autoRefreshTimeUnitKey, 0));
        s.findViewById(R.id.swShuffle).performClick();
        assertTrue(prefs.getBoolean(PrefKeys.shuffleKey, false));

        s.findViewById(R.id.llLanguage).performClick();
        ShadowActivity.IntentForResult open = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(105, open.requestCode);
        assertEquals(LanguageActivity.class.getName(), open.intent.getComponent().getClassName());
        // Started-for-result and plain starts are kept in separate lists, so the language start is
        // removed here too; otherwise the check after back would read it instead of MainActivity.
        shadowOf(s).getNextStartedActivity();
        // The language is written directly before the result is delivered; the shown name can only
        // change if the result handler rereads it.
        prefs.edit().putString(PrefKeys.langKey, "es").commit();
        shadowOf(s).receiveResult(open.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Read again from the controller, so the check uses whichever instance the controller
        // holds after the result.
        s = controller.get();
        assertEquals("Español", text(s, R.id.tvLangName));

        s.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void switchesNeedAStoredPicture() {
        // Double tap and swipe delete start on, so both are stored off first; all four switches
        // then start off and a tap asks to turn them on.
        prefs.edit().putBoolean(PrefKeys.doubleTapKey, false).putBoolean(PrefKeys.swipeDeleteKey, false).commit();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        int[] ids = {R.id.swEnable, R.id.swDoubleTap, R.id.swSwipeDelete, R.id.swUnlock};
        String[] keys = {PrefKeys.enableKey, PrefKeys.doubleTapKey, PrefKeys.swipeDeleteKey, PrefKeys.unlockKey};
        for (int i = 0; i < ids.length; i++) {
            // Reset each round, so a toast from the previous switch cannot pass this round's
            // check.
            ShadowToast.reset();
            s.findViewById(ids[i]).performClick();
            assertEquals(keys[i], s.getString(R.string.selctoneimg), ShadowToast.getTextOfLatestToast());
            assertFalse(keys[i], on(s, ids[i]));
            assertFalse(keys[i], prefs.getBoolean(keys[i], false));
        }
        // The time row stays hidden because auto change never turned on.
        assertEquals(View.GONE, s.refreshTimeLayout.getVisibility());

        // Once a picture is stored through getInstance, the same taps turn each switch on and
        // store true.
        WallpaperDatabase.getInstance(s).addWallpaper("/sdcard/a.jpg");
        for (int i = 0; i < ids.length; i++) {
            s.findViewById(ids[i]).performClick();
            assertTrue(keys[i], on(s, ids[i]));
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
    }
}
