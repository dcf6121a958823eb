/*
 * Sets the given overlay to GONE when the animation it listens to ends, so the overlay stays
 * visible for the whole closing reveal.
 */
package app.wallpaper.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.milazo.autowallpaper.MainActivity;

/**
 * Hides the overlay once its closing reveal animation has ended.
 */
public class HideOverlayListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final View overlay;

    public HideOverlayListener(MainActivity activity, View overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the overlay stops taking space and taps.
        overlay.setVisibility(View.GONE);
    }
}
