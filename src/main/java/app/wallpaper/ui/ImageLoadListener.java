package app.wallpaper.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Both callbacks make the same call on c_2.b(target.context) and return false. Only the second one
 * hides the progress view.
 */
public class ImageLoadListener implements c.b.a.g.e_2 {
    public final GalleryAdapter target;
    public final GalleryAdapter.ImageTargetCallback callback;

    public ImageLoadListener(GalleryAdapter target, GalleryAdapter.ImageTargetCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public boolean a(c.b.a.c.b.A e, Object model, c.b.a.g.a.h target, boolean isFirstResource) {
        c.b.a.c_2.b(this.target.context).a();

        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.b.a.g.a.h target, c.b.a.c.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        callback.progressView.setVisibility(View.GONE);

        c.b.a.c_2.b(this.target.context).a();

        return false;
    }
}
