/*
 * Closes the FAB menu, opens the wallpaper editor and finishes MainActivity.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.view.View;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.MainActivity;

public class OpenCreateWallpaperListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenCreateWallpaperListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFabMenu();
        activity.startActivity(new Intent(activity, CreateWallpaperActivity.class));
        // MainActivity is finished, so the editor returns to it by starting it again.
        activity.finish();
    }
}
