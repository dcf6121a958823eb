package app.wallpaper.ui;

import android.os.Looper;

import com.milazo.autowallpaper.CustomGalleryActivity;

public class GalleryLoaderThread extends Thread {
    public final CustomGalleryActivity gallery;

    public GalleryLoaderThread(CustomGalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        // Looper.loop blocks, so this thread keeps running after the load is posted to the
        // activity's handler.
        Looper.prepare();
        // The image list is filled on the activity's handler
        gallery.handler.post(new GalleryLoadRunnable(this));
        Looper.loop();
    }
}
