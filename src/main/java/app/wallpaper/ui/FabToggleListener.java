package app.wallpaper.ui;

import android.view.View;

import com.milazo.autowallpaper.MainActivity;

/**
 * Main FAB: opens or closes the menu of ways to add images.
 */
public class FabToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public FabToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFabMenu();
    }
}
