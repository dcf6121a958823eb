/*
 * Covers the first run. The intro opens the language list for a result, the tapped language is
 * saved in preferences, and once the result is delivered the intro shows its slides in that
 * language. The second test marks the language as already chosen, so the intro launches nothing;
 * it then checks the dot colours per slide and that skip ends the intro. The tests read the same
 * preference file the activities write, and they idle the main looper so result handling and
 * rebinding run before each check.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J1-J3: the language list over the first intro, then the intro slides in the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageIntroTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        WallpaperDatabase.instance = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
    }

    private View check(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.ivLanguageSelected);
    }

    @Test
    public void chosenLanguageShowsInTheIntroAndNextEndsIt() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        // Takes the for-result launch of the language list. It also drains the plain
        // started-activity queue, so the later null check sees only launches made after the
        // result.
        ShadowActivity.IntentForResult open = shadowOf(intro.get()).getNextStartedActivityForResult();
        shadowOf(intro.get()).getNextStartedActivity();
        // 105 is the request code the result must come back under.
        assertEquals(105, open.requestCode);
        assertEquals(LanguageActivity.class.getName(), open.intent.getComponent().getClassName());

        // The list is built from the intro's own intent, so it gets whatever extras the intro set.
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, open.intent).setup().get();
        RecyclerView list = lang.findViewById(R.id.rvLanguage);
        // Row 1 reads Español, and at first only row 0 shows the tick.
        assertEquals("Español", ((TextView) list.getChildAt(1).findViewById(R.id.tvLanguage)).getText().toString());
        assertEquals(View.VISIBLE, check(list, 0).getVisibility());
        // rows bound again get their holders in another order; the tap and the check stay on a row
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The rebind after the tap makes the ticks checked below come from fresh binding of the
        // adapter's choice.
        list.getChildAt(1).performClick();
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, check(list, 0).getVisibility());
        assertEquals(View.VISIBLE, check(list, 1).getVisibility());
        assertEquals("es", prefs.getString(PrefKeys.langKey, null));
        // Back alone does not leave the list; the floating button is what sets RESULT_OK and
        // finishes it.
        lang.onBackPressed();
        assertFalse(lang.isFinishing());
        lang.findViewById(R.id.fabLang).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());
        assertTrue(lang.isFinishing());

        // Delivers RESULT_OK to the intro under the launching intent; the looper idle lets the
        // intro act on it.
        shadowOf(intro.get()).receiveResult(open.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        IntroActivity again = intro.get();
        assertNull(shadowOf(again).getNextStartedActivity());
        Button next = again.findViewById(R.id.btn_next);
        // Button labels now come from the Spanish strings.
        assertEquals("Siguiente", next.getText().toString());
        assertEquals("Omitir", ((Button) again.findViewById(R.id.btn_skip)).getText().toString());

        // Each next press moves one slide. On the last of the three slides, next shows the finish
        // label and skip is hidden.
        next.performClick();
        assertEquals(1, again.viewPager.getCurrentItem());
        next.performClick();
        assertEquals(2, again.viewPager.getCurrentItem());
        assertEquals("Entendido", next.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.btn_skip).getVisibility());
        // The welcome flag stays false until the final press, which starts the main screen,
        // finishes the intro and sets the flag.
        assertFalse(prefs.getBoolean(PrefKeys.welcomeKey, false));
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertTrue(prefs.getBoolean(PrefKeys.welcomeKey, false));
    }

    @Test
    public void dotsFollowTheSlideAndSkipEndsAtOnce() {
        // With the language already marked as set, the intro opens straight onto its slides and
        // launches nothing.
        prefs.edit().putBoolean(PrefKeys.setLangKey, true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertNull(shadowOf(intro).getNextStartedActivity());
        // Both colour arrays are indexed by slide. On slide s, dot s takes active[s] and every
        // other dot takes inactive[s]; for example, on slide 1, dots 0 and 2 take inactive[1].
        // Only slides 0 and 1 are checked because next is pressed after each pass.
        int[] active = intro.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = intro.getResources().getIntArray(R.array.array_dot_inactive);
        for (int slide = 0; slide < 2; slide++) {
            assertEquals(3, intro.dotsLayout.getChildCount());
            for (int i = 0; i < 3; i++) {
                int colour = ((TextView) intro.dotsLayout.getChildAt(i)).getCurrentTextColor();
                assertEquals(i == slide ? active[slide] : inactive[slide], colour);
            }
            intro.nextButton.performClick();
        }
        // Goes back to the first slide, where skip is visible, and presses it; skip ends the intro
        // like finishing does and also sets the welcome flag.
        intro.viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, intro.skipButton.getVisibility());
        intro.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(prefs.getBoolean(PrefKeys.welcomeKey, false));
    }
}
