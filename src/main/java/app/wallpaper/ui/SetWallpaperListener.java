/*
 * Starts the system live wallpaper preview aimed at LiveWallpaperService; the user confirms there,
 * and nothing here sets the wallpaper itself.
 */
package app.wallpaper.ui;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.common.LiveWallpaperService;

/**
 * Opens the system's live wallpaper preview for this app's LiveWallpaperService.
 */
public class SetWallpaperListener implements View.OnClickListener {
    public final MainActivity activity;

    public SetWallpaperListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Naming the service component makes the system open this app's wallpaper preview
        // directly.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, LiveWallpaperService.class));
        activity.startActivity(intent);
    }
}
