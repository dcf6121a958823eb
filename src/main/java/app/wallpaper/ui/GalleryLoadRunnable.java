/*
 * Fills the gallery adapter with the loaded image files, then updates the empty view.
 */
package app.wallpaper.ui;

public class GalleryLoadRunnable implements Runnable {
    public final GalleryLoaderThread thread;

    public GalleryLoadRunnable(GalleryLoaderThread thread) { this.thread = thread; }

    @Override
    public void run() {
        thread.gallery.galleryAdapter.addAll(thread.gallery.loadImageFiles());
        // Runs after addAll, so the empty view reflects the list just loaded.
        thread.gallery.updateEmptyView();
    }
}
