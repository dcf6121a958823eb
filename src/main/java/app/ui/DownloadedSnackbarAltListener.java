/*
 * Click handler used while a download task is running. It shows a short snackbar on the tapped
 * view saying the image is already downloaded, with the text resolved through the task's state.
 */
package app.ui;

import android.view.View;

import com.milazo.autowallpaper.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * onClick listener for downloaded images during download
 */
public class DownloadedSnackbarAltListener implements View.OnClickListener {

    public final WallpaperState.WallpaperDownloadTask owner;

    public DownloadedSnackbarAltListener(WallpaperState.WallpaperDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Snackbar.make(v, owner.state.getString(R.string.already_downloaed),
                Snackbar.LENGTH_SHORT).show();
    }

}
