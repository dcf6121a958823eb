package app.wallpaper.ui;

import android.content.DialogInterface;

import com.milazo.autowallpaper.CustomGalleryActivity;

/**
 * OK on the gallery's storage error dialog closes the gallery.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final CustomGalleryActivity gallery;

    public DialogOkListener(CustomGalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        gallery.finish();
    }
}
