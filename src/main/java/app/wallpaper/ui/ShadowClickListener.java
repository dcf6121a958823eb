package app.wallpaper.ui;

import android.view.View;

import com.milazo.autowallpaper.MainActivity;

/**
 * A tap on the overlay behind the open FAB menu closes the menu.
 */
public class ShadowClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShadowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFabMenu();
    }
}
