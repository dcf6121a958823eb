/*
 * Runnable that calls the engine's draw method; posting it to a handler runs the draw on that
 * handler's thread.
 */
package app.ui;

import com.milazo.autowallpaper.common.LiveWallpaperService;

/**
 * Redraw wallpaper
 */
public class WallpaperRunnable implements Runnable {

    public final LiveWallpaperService.Engine engine;

    public WallpaperRunnable(LiveWallpaperService.Engine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.draw();
    }
}
