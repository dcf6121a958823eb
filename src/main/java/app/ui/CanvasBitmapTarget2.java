/*
 * Paints a Glide-delivered bitmap at the top-left corner of the live wallpaper's canvas, which the
 * engine service must already hold locked. On success the canvas is posted through the surface
 * holder. On failure it is posted without drawing. Either way the engine's drawing flag is reset
 * whenever the canvas is posted.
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
public class CanvasBitmapTarget2 extends SimpleTarget<Bitmap> {
    public final LiveWallpaperService.Engine engine;
    public CanvasBitmapTarget2(LiveWallpaperService.Engine engine, int w, int h){
        super(w,h);
        this.engine = engine;
    }
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
        Bitmap b = resource;

        // The canvas is posted only when both a bitmap and a locked canvas exist; otherwise the
        // drawing flag stays set.
        if (b != null && engine.service.canvas != null) {
            engine.service.canvas.drawBitmap(b, 0, 0, null);
            engine.service.holder.unlockCanvasAndPost(engine.service.canvas);
            engine.drawing = false;
        }
        // Glide's memory cache is cleared on every delivery, whether or not anything was drawn.
        Glide.get(engine.service.getApplicationContext()).clearMemory();
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        engine.service.holder.unlockCanvasAndPost(engine.service.canvas);
        engine.drawing = false;
    }

}
