package app.wallpaper.ui;

import android.content.DialogInterface;

import com.milazo.autowallpaper.MainActivity;

/**
 * "Never" in the rate prompt: -1 stops the start counter, so the prompt never comes again.
 */
public class NeverRateListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NeverRateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.edit().putInt(PrefKeys.promptRateMeKey, -1).apply();
    }
}
