package app.wallpaper.ui;

import android.view.View;

import com.milazo.autowallpaper.MainActivity;

/**
 * The exit notice's "more apps" action: opens the app's store page as the rate prompt does.
 */
public class MoreAppsListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreAppsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new RateAppListener(activity).onClick(null, 0);
    }
}
