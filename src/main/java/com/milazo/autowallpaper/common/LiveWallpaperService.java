package com.milazo.autowallpaper.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import app.data.WallpaperDatabase;
import app.ui.CanvasBitmapTarget;
import app.ui.VisibilityReceiver;
import app.ui.Wallpaper;
import app.ui.WallpaperGestureListener;
import app.ui.WallpaperRunnable;
import app.wallpaper.ui.PrefKeys;

import com.bumptech.glide.Glide;

/**
 * The live wallpaper: draws the stored pictures in turn (or shuffled), on a timer, on double tap
 * and after an unlock; three swipes down remove the picture shown.
 */
public class LiveWallpaperService extends WallpaperService {

    public Canvas canvas;
    public SurfaceHolder holder;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WallpaperService.Engine {
        public LiveWallpaperService service = LiveWallpaperService.this;
        public Context context = LiveWallpaperService.this;
        public SharedPreferences prefs = getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE);
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable drawRunnable = new WallpaperRunnable(this);
        public boolean drawing;
        public boolean visible;
        public int swipeCount;
        /** id of the picture shown */
        public int wallpaper;
        public Toast toast;
        public GestureDetector detector;
        public VisibilityReceiver receiver;
        // where the touch went down and the swipe count at that moment
        public float downX, downY;
        public int downCount;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            detector = new GestureDetector(context, new WallpaperGestureListener(this));
            receiver = new VisibilityReceiver(this, service);
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            context.unregisterReceiver(receiver);
            super.onDestroy();
        }

        /**
         * A swipe down (over 450 px, more down than across) is counted when it ends, unless the count
         * was already 2 when it began: that third swipe is the one the gesture listener deletes on.
         */
        @Override
        public void onTouchEvent(MotionEvent event) {
            detector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downCount = swipeCount;
            } else if (event.getAction() == MotionEvent.ACTION_UP && downCount < 2
                    && event.getY() - downY > 450 && event.getY() - downY > Math.abs(event.getX() - downX)) {
                swipeCount++;
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            draw();
        }

        /**
         * An unlock (visible set by VisibilityReceiver) followed by the wallpaper showing draws the
         * next picture when change-on-unlock is on; while none has been drawn, showing draws one.
         */
        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (!isVisible) return;
            if (visible && prefs.getBoolean(PrefKeys.unlockKey, false) || wallpaper == 0) draw();
            visible = false;
        }

        /**
         * Draws the viewer's "set as wallpaper" path while it is still stored, else the next stored
         * picture, and schedules the next change when auto change is on.
         */
        public void draw() {
            // A load still waiting for its bitmap holds the locked canvas.
            if (drawing && service.canvas != null) return;
            WallpaperDatabase database = WallpaperDatabase.getInstance(context);
            String path = prefs.getString(PrefKeys.setWallpaperPathKey, null);
            prefs.edit().remove(PrefKeys.setWallpaperPathKey).apply();
            Wallpaper next = null;
            for (Wallpaper stored : database.getAllWallpapers()) {
                if (stored.path.equals(path)) next = stored;
            }
            if (next == null) next = database.getNextWallpaper(context, prefs.getInt(PrefKeys.currentIdKey, 0));
            if (next != null) {
                wallpaper = next.id;
                prefs.edit().putInt(PrefKeys.currentIdKey, wallpaper).apply();
                service.holder = getSurfaceHolder();
                // the surface size, or the screen's while the surface has none yet
                Rect frame = service.holder.getSurfaceFrame();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int w = frame.width() > 0 ? frame.width() : metrics.widthPixels;
                int h = frame.height() > 0 ? frame.height() : metrics.heightPixels;
                service.canvas = service.holder.lockCanvas();
                drawing = true;
                Glide.with(context).asBitmap().load(next.path).centerCrop().override(w, h).into(new CanvasBitmapTarget(this, w, h));
            }
            handler.removeCallbacks(drawRunnable);
            if (prefs.getBoolean(PrefKeys.enableKey, false)) {
                handler.postDelayed(drawRunnable, prefs.getInt(PrefKeys.autoRefreshTimeKey, 3)
                        * Long.parseLong(PrefKeys.autoRefreshIntervals[prefs.getInt(PrefKeys.autoRefreshTimeUnitKey, 0)]) * 1000);
            }
        }
    }
}
