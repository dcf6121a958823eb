package app.wallpaper.ui;

import com.milazo.autowallpaper.MainActivity;

import e.a.a.e_2;

/**
 * Dismissing the last tutorial step marks the tutorial finished (-1).
 */
public class TutorialStep4Listener implements e_2.b_2 {
    public final MainActivity activity;

    public TutorialStep4Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 showcase) {
        activity.prefs.edit().putInt(PrefKeys.showCaseViewKey, -1).apply();
    }
}
