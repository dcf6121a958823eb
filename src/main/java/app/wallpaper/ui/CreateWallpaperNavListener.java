/*
 * Handles the wallpaper editor's bottom navigation: it cycles background colors, opens the image
 * and text editors, re-crops the last cropped image, and saves. The color item clears croppedPath,
 * so after a color is picked the crop item shows a toast until a new cropped image sets the path
 * again. Every branch returns true, so the chosen item is always shown as selected.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class CreateWallpaperNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final CreateWallpaperActivity activity;

    public CreateWallpaperNavListener(CreateWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnuColor:
                // Clearing the path marks the background as a plain color, which the crop branch
                // below checks.
                activity.croppedPath = "";
                // The color at the current index is applied before the index advances, then the
                // index wraps. For example, with 4 colors and an index of 3, color 3 is shown, the
                // index becomes 4 and is reset to 0.
                activity.mainLayout.setBackgroundColor(CreateWallpaperActivity.bgColors[activity.colorIndex]);
                activity.colorIndex += 1;
                if (activity.colorIndex == CreateWallpaperActivity.bgColors.length)
                    activity.colorIndex = 0;
                activity.mainLayout.invalidate();
                break;
            case R.id.mnuImage:
                activity.showTextInputDialog();
                break;
            case R.id.mnuText:
                activity.showDrawTextEditor();
                break;
            case R.id.mnuCrop:
                // An empty path means there is no cropped image to crop again.
                if (activity.croppedPath.equals("")) {
                    Toast.makeText(activity, R.string.crop_not_available, Toast.LENGTH_LONG).show();
                    return true;
                }

                activity.cropImage(Uri.fromFile(new File(activity.croppedPath)));

                break;
            case R.id.mnuDownload:
                // Saved first, then MainActivity is started and the editor is finished, so the
                // editor is left only after saving.
                activity.saveWallpaper();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
        }
        return true;
    }
}
