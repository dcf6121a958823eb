/*
 * Dialog button handler that leaves the wallpaper editor by starting MainActivity and finishing
 * the editor.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.MainActivity;

public class ReturnToMainListener implements DialogInterface.OnClickListener {
    public final CreateWallpaperActivity activity;

    public ReturnToMainListener(CreateWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
