/*
 * Text view that sets the app typeface when it is built, whether it is created in code or inflated
 * from a layout.
 */
package com.milazo.autowallpaper.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.CustomTypefaceSpan;

/**
 * TextView in the app font, assets/fonts/Roboto-Regular.ttf (shared through CustomTypefaceSpan's cache).
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        // Delegates, so both constructors end in the one that sets the typeface.
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(new CustomTypefaceSpan(context, "Roboto-Regular.ttf").typeface);
    }
}
