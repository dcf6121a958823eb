/*
 * Glide request listener used for images loaded for a GalleryAdapter. It reaches the adapter's
 * context through target, and it reaches the progress view of the request it belongs to through
 * callback.
 */
package app.wallpaper.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Both callbacks make the same call, Glide.get(target.context).clearMemory(), and return false.
 * Only the second one hides the progress view.
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    public final GalleryAdapter target;
    public final GalleryAdapter.ImageTargetCallback callback;

    public ImageLoadListener(GalleryAdapter target, GalleryAdapter.ImageTargetCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Glide.get(this.target.context).clearMemory();

        // Returning false lets Glide go on with its default handling: the target's failure
        // handling here and setting the drawable in onResourceReady.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // After a failure the progress view stays visible, because only this callback hides it.
        callback.progressView.setVisibility(View.GONE);

        Glide.get(this.target.context).clearMemory();

        return false;
    }
}
