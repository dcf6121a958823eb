package app.wallpaper.ui;

import android.content.Intent;

import com.milazo.autowallpaper.MainActivity;

/**
 * Keeps the chosen folder as the picker's next start and opens it in the multi-pick gallery; the
 * chosen paths come back to MainActivity under SELECT_PICTURE.
 */
public class FolderSelectedListener implements FolderPicker.FolderCallback {
    public final MainActivity activity;

    public FolderSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(String path) {
        activity.pendingUrl = path;
        Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, MainActivity.SELECT_PICTURE);
    }
}
