package app.wallpaper.ui;

import android.content.Intent;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.MainActivity;

/**
 * The chosen folder path is kept in drawText and sent as the "path" extra; the result returns with
 * request code SELECT_PICTURE.
 */
public class ImagePickResultListener implements FolderPicker.FolderCallback {
    public final CreateWallpaperActivity activity;

    public ImagePickResultListener(CreateWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(String path) {
        activity.drawText = path;
        Intent i = new Intent("luminous.ACTION_PICK");
        i.putExtra("path", activity.drawText);
        activity.startActivityForResult(i, MainActivity.SELECT_PICTURE);
    }
}
