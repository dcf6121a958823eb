package app.wallpaper.ui;

import com.milazo.autowallpaper.MainActivity;

import e.a.a.e_2;

/**
 * Dismissing tutorial step 2 saves 2 (the next step) under showCaseViewKey and shows that step.
 */
public class TutorialStep2Listener implements e_2.b_2 {
    public final MainActivity activity;

    public TutorialStep2Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 showcase) {
        activity.prefs.edit().putInt(PrefKeys.showCaseViewKey, 2).apply();
        activity.showTutorialStep();
    }
}
