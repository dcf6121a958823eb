package app.wallpaper.ui;

import com.milazo.autowallpaper.MainActivity;

import e.a.a.e_2;

/**
 * Dismissing tutorial step 3 saves 3 (the next step) under showCaseViewKey and shows that step.
 */
public class TutorialStep3Listener implements e_2.b_2 {
    public final MainActivity activity;

    public TutorialStep3Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 showcase) {
        activity.prefs.edit().putInt(PrefKeys.showCaseViewKey, 3).apply();
        activity.showTutorialStep();
    }
}
