package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WallpaperActivity;
import com.milazo.autowallpaper.common.MyPagerLinearLayout;

public class WallpaperPagerAdapter  extends FragmentStatePagerAdapter
        implements ViewPager.PageTransformer {

    public float scale;

    public boolean autoScroll;

    public boolean infinite;

    /**
     * WallpaperActivity
     */
    public WallpaperActivity activity;

    /**
     * Constructor
     * @param activity      WallpaperActivity
     * @param fm            FragmentManager
     * @param autoScroll    auto-scroll flag
     * @param infinite      infinite flag
     */
    public WallpaperPagerAdapter(WallpaperActivity activity,
                                 FragmentManager fm,
                                 boolean autoScroll,
                                 boolean infinite){
        super(fm);
        this.activity = activity;
        this.autoScroll = autoScroll;
        this.infinite = infinite;
    }

    @Override
    public Fragment getItem(int position) {
        // The page on screen starts at full size, the others at the size transformPage gives one
        // page away.
        scale = position == activity.viewPager.getCurrentItem() ? 1 : 0.6f;
        return WallpaperState.newInstance(activity, position % WallpaperActivity.pageCount, scale, activity.showLocal, activity.showBackground);
    }

    /**
     * Recounts the pages of the current mode and redraws the pager.
     */
    public void refresh() {
        if (activity.showLocal) WallpaperActivity.pageCount = activity.wallpapers.size();
        else if (activity.showBackground) WallpaperActivity.pageCount = WallpaperState.backgroundColors.length;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports pageCount * 100 positions; for example, 5 pages give 500, so the pager has far
        // more slots than pages.
        return WallpaperActivity.pageCount * 100;
    }

    /**
     * Transforms ViewPage
     * @param page      ViewPage
     * @param position  position index
     */
    public void transformPage(View page, float position) {
        MyPagerLinearLayout root = (MyPagerLinearLayout) page.findViewById(R.id.root);

        float factor;
        // Both branches equal 1 - 0.4 * |position|. Position 0 gives 1, ±1 about 0.6, and ±2.5
        // gives 0.
        if (position > 0) factor = 1 - position * (1 - 0.6f);
        else factor = position * (1 - 0.6f) + 1;
        // Clamped so pages farther than 2.5 away scale to 0 rather than going negative.
        root.setScaleBoth((factor >= 0 ? factor : 0));

    }

}
