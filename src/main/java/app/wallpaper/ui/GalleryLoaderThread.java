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
        // The looper is quit before Looper.loop, so the loop returns and this thread ends once the
        // load is posted to the activity's handler.
        Looper.prepare();
        // The image list is filled on the activity's handler
        gallery.handler.post(new GalleryLoadRunnable(this));
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
