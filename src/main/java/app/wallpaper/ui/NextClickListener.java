package app.wallpaper.ui;

import android.view.View;

import com.milazo.autowallpaper.IntroActivity;

/**
 * Next button of the intro: moves to the following slide, or ends the intro after the last one.
 */
public class NextClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    public NextClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int current = activity.getPageOffset(1);
        if (current < activity.slideLayouts.length)
            activity.viewPager.setCurrentItem(current);
        else
            activity.finishIntro();
    }
}
