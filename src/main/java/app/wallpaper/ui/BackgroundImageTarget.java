package app.wallpaper.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.milazo.autowallpaper.CreateWallpaperActivity;

/**
 * Sets the loaded bitmap as the editor background. The resource is cast to Bitmap, so it must be
 * delivered as one.
 */
public class BackgroundImageTarget extends c.b.a.g.a.f_2 {
    public final CreateWallpaperActivity activity;

    public BackgroundImageTarget(CreateWallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void a(@NonNull Object resource, c.b.a.g.b.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        Drawable background = new BitmapDrawable(bitmap);
        activity.mainLayout.setBackgroundDrawable(background);
    }
}
