/*
 * Handles gestures on the live wallpaper, each gated by a preference that defaults to on. A double
 * tap posts the engine's draw runnable. If the wallpaper database is empty, it instead shows a
 * hint toast and opens the splash screen. A long downward drag deletes only when the engine's
 * swipe counter reads 2: it resets the counter, saves the current wallpaper's path, removes the
 * engine's wallpaper from the database, shows a toast and posts a redraw. Both methods return the
 * base listener's result.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import app.wallpaper.source.util.WallpaperSource;
import app.wallpaper.ui.PrefKeys;
import app.data.WallpaperDatabase;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.SplashActivity;
import com.milazo.autowallpaper.common.LiveWallpaperService;

/**
 * Handles wallpaper's gestures
 */
public class WallpaperGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * LiveWallpaperService.Engine
     */
    public final LiveWallpaperService.Engine engine;

    /**
     * Constructor
     * @param engine    LiveWallpaperService.Engine
     */
    public WallpaperGestureListener(LiveWallpaperService.Engine engine) {
        super();
        this.engine = engine;
    }

    /**
     * Handles double-tap
     * @param e MotionEvent
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {

        if (engine.prefs.getBoolean(PrefKeys.doubleTapKey, true)) {
            // An empty database means there is nothing to draw, so the user is sent to the app to
            // choose images.
            if (WallpaperDatabase.getInstance(engine.context).getWallpaperCount() == 0) {

                //database is empty -> open the app
                if (engine.toast != null) engine.toast.cancel();
                // Any earlier toast is cancelled first so messages replace each other instead of
                // queueing.
                engine.toast = Toast.makeText(engine.context, R.string.selctoneimg, Toast.LENGTH_SHORT);
                engine.toast.show();
                Intent iMainIntent = new Intent(engine.context, SplashActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
                // not an activity.
                iMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                engine.context.startActivity(iMainIntent);

            } else engine.handler.post(engine.drawRunnable);

        }
        return super.onDoubleTap(e);
    }

    /**
     * Handles swipe-down to delete feature
     * @param e1            first MotionEvent
     * @param e2            next MotionEvent
     * @param distanceX     x-distance
     * @param distanceY     y-distance
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (engine.prefs.getBoolean(PrefKeys.swipeDeleteKey, true)) {

            // Any exception inside, for instance from a null first event or a null current
            // wallpaper, is dropped, and the method still returns the base result.
            try {
                // The drag counts as horizontal when its x travel exceeds its y travel, e.g. dx
                // 500 with dy 100; only the vertical case below acts.
                if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    if (Math.abs(e2.getX() - e1.getX()) > 450
                            && e2.getX() - e1.getX() > 0) {

                    } else if (Math.abs(e2.getX() - e1.getX()) > 450
                            && e2.getX() - e1.getX() > 0) {

                    }
                } else {
                    //handle downward swipe (delete image)
                    if (Math.abs(e2.getY() - e1.getY()) > 450 &&
                            e2.getY() - e1.getY() > 0) {

                        // Reached only for a vertical drag with more than 450 px of downward
                        // travel, e.g. y 100 to 600; an upward drag of the same length falls
                        // through.
                        Log.d("Auto Wallpaper", engine.swipeCount + "");
                        if (engine.swipeCount == 2) {
                            engine.swipeCount = 0;
                            Wallpaper wp = WallpaperSource.getCurrent(engine.context);
                            //remember its path and remove the wallpaper from db
                            SharedPreferences.Editor editor = engine.prefs.edit();
                            // The current wallpaper's path is stored under the set-wallpaper key
                            // before the database removal.
                            editor.putString(PrefKeys.setWallpaperPathKey, wp.path);
                            editor.apply();
                            WallpaperDatabase.getInstance(engine.context).removeWallpaper(engine.wallpaper);

                            //show toast
                            if (engine.toast != null) engine.toast.cancel();
                            engine.toast = Toast.makeText(engine.context, R.string.swipe_remove_success, Toast.LENGTH_SHORT);
                            engine.toast.show();

                            // Posting the draw runnable to the engine's handler schedules a redraw
                            // after the removal.
                            engine.handler.post(engine.drawRunnable);

                        }

                    }
                }

            } catch (Exception e) {
                //do nothing
            }

        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
