package app.wallpaper.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.milazo.autowallpaper.IntroActivity;
import com.milazo.autowallpaper.R;

/**
 * Moves the dots with the intro slides; on the last slide Next becomes the start button and Skip
 * is hidden.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final IntroActivity activity;

    public PageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDots(position);
        boolean last = position == activity.slideLayouts.length - 1;
        activity.nextButton.setText(last ? R.string.got_it : R.string.next);
        activity.skipButton.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
