/*
 * Glide target that sets a decoded bitmap as the device's system wallpaper through
 * WallpaperManager. The bitmap is decoded at the size given to the constructor, and Glide's memory
 * cache is cleared once the wallpaper is set.
 */
package app.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milazo.autowallpaper.common.LiveWallpaperService;

import java.io.IOException;

/**
 * Used for setting wallpaper on the device
 */
public class WallpaperBitmapTarget extends SimpleTarget<Bitmap> {

    public final LiveWallpaperService.Engine engine;

    /**
     * w and h are handed to Glide as the decode size of the wallpaper bitmap.
     */
    public WallpaperBitmapTarget(LiveWallpaperService.Engine engine, int w, int h) {
        super(w, h);
        this.engine = engine;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
        Bitmap b = resource;
        try {
            WallpaperManager manager = WallpaperManager.getInstance(engine.context);
            // If setBitmap throws IOException the trace is printed and the memory cache is not
            // cleared.
            manager.setBitmap(b);
            Glide.get(engine.service.getApplicationContext()).clearMemory();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
