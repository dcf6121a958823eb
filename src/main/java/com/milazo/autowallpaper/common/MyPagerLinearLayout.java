package com.milazo.autowallpaper.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a pager page; the pager's transformer scales it evenly on both axes.
 */
public class MyPagerLinearLayout extends LinearLayout {

    public MyPagerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        invalidate();
    }
}
