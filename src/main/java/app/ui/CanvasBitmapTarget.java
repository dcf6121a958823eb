/*
 * Receives a bitmap decoded by Glide and paints it onto the live wallpaper engine's canvas. The
 * engine service must have locked that canvas before the request starts. If a bitmap arrives and
 * the canvas exists, it is drawn and posted through the surface holder. If the load fails, the
 * canvas is posted unchanged. Each path that posts also clears the engine's drawing flag.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milazo.autowallpaper.common.LiveWallpaperService;

/**
 * Used for setting wallpaper on canvas
 */
public class CanvasBitmapTarget extends SimpleTarget<Bitmap> {

    public final LiveWallpaperService.Engine engine;

    /**
     * w and h are handed to Glide as the size to decode the bitmap at.
     */
    public CanvasBitmapTarget(LiveWallpaperService.Engine engine, int w, int h) {
        super(w, h);
        this.engine = engine;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        if (bitmap != null && engine.service.canvas != null) {
            engine.service.canvas.drawBitmap(bitmap, 0, 0, null);
            engine.service.holder.unlockCanvasAndPost(engine.service.canvas);
            engine.drawing = false;
        }
        // Glide's memory cache is cleared on every delivery, so decoded wallpapers are not kept
        // between redraws.
        Glide.get(engine.service.getApplicationContext()).clearMemory();
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        engine.service.holder.unlockCanvasAndPost(engine.service.canvas);
        engine.drawing = false;
    }
}
