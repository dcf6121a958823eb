/*
 * Click handler put on the download button once the image is found on storage. Instead of
 * downloading again, it shows a short snackbar on the button saying the image is already
 * downloaded.
 */
package app.ui;

import android.view.View;

import com.milazo.autowallpaper.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * onClick listener for downloaded images
 */
public class DownloadedSnackbarListener implements View.OnClickListener {

    public final ImageLoadListener owner;

    public DownloadedSnackbarListener(ImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Snackbar.make(v, owner.fragment.getString(R.string.already_downloaed),
                Snackbar.LENGTH_SHORT).show();
    }
}
