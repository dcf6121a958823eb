package app.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.milazo.autowallpaper.common.LiveWallpaperService;

import java.io.IOException;

/**
 * Used for setting wallpaper on the device
 */
public class WallpaperBitmapTarget extends c.b.a.g.a.f_2 {

    public final LiveWallpaperService.Engine engine;

    public WallpaperBitmapTarget(LiveWallpaperService.Engine engine, int w, int h) {
        super(w, h);
        this.engine = engine;
    }

    @Override
    public void a(Object resource, c.b.a.g.b.b_2 t) {
        Bitmap b = (Bitmap) resource;
        // Only IOException is caught; on failure the stack trace is printed and the call below is
        // skipped.
        try {
            WallpaperManager manager = WallpaperManager.getInstance(engine.context);
            manager.setBitmap(b);
            c.b.a.c_2.b(engine.service.getApplicationContext()).a();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
