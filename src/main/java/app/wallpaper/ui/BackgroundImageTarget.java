/*
 * Glide target that makes a loaded bitmap the background of the wallpaper editor's main layout.
 */
package app.wallpaper.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.milazo.autowallpaper.CreateWallpaperActivity;

/**
 * Sets the loaded bitmap as the editor background.
 */
public class BackgroundImageTarget extends SimpleTarget<Bitmap> {
    /**
     * Editor whose mainLayout receives the bitmap.
     */
    public final CreateWallpaperActivity activity;

    /**
     * Width and height are passed to Glide as the size to load the bitmap at.
     */
    public BackgroundImageTarget(CreateWallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    /**
     * The bitmap is wrapped in a BitmapDrawable, which replaces whatever background mainLayout had
     * before.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        Drawable background = new BitmapDrawable(resource);
        activity.mainLayout.setBackgroundDrawable(background);
    }
}
