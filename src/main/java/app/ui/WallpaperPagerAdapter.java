package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b.k.a.x;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WallpaperActivity;
import com.milazo.autowallpaper.common.MyPagerLinearLayout;

public class WallpaperPagerAdapter  extends x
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
                                 b.k.a.m fm,
                                 boolean autoScroll,
                                 boolean infinite){
        super(fm);
        this.activity = activity;
        this.autoScroll = autoScroll;
        this.infinite = infinite;
    }

    @Override
    public int a() {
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
        if (position > 0) factor = 1 - position * 0.39999998f;
        else factor = position * 0.39999998f + 1;
        // Clamped so pages farther than 2.5 away scale to 0 rather than going negative.
        root.setScaleBoth((factor >= 0 ? factor : 0));

    }

}
