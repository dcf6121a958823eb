/*
 * Span that draws and measures its text with a font loaded from assets/fonts/<name>. Loaded
 * Typefaces go into a static cache of 12 entries shared by all spans, so spans that use the same
 * name share one Typeface. The draw and measure paths set the same typeface and subpixel flag, so
 * measured widths match the drawn text.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    public static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);
    public Typeface typeface;

    public CustomTypefaceSpan(Context context, String typefaceName) {
        this.typeface = typefaceCache.get(typefaceName);
        if (this.typeface == null) {
            this.typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", typefaceName));
            typefaceCache.put(typefaceName, this.typeface);
        }
    }

    public void updateDrawState(TextPaint p) {
        p.setTypeface(this.typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public void updateMeasureState(TextPaint p) {
        p.setTypeface(this.typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
