/*
 * Tracks the selected page of WallpaperActivity's pager and turns it into a position within the
 * current list. The page count comes from the background colors in color mode, from the local
 * wallpaper list in local mode, and from the pager adapter otherwise.
 */
package app.wallpaper.ui;

import androidx.viewpager.widget.ViewPager;

import app.ui.WallpaperState;

import com.milazo.autowallpaper.WallpaperActivity;

public class WallpaperPageListener implements ViewPager.OnPageChangeListener {
    public final WallpaperActivity activity;

    public WallpaperPageListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        int numPages;
        // Background mode is checked before local mode, so it wins when both flags are set.
        if (activity.showBackground) {
            numPages = WallpaperState.backgroundColors.length;
        } else if (activity.showLocal) {
            numPages = activity.wallpapers.size();
        } else {
            numPages = activity.pagerAdapter.getCount();
        }
        // The modulo maps a raw page number onto the list. For example, with 5 pages, page 7 gives
        // position 2. The count must be above zero.
        activity.currentPosition = position % numPages;
    }
}
