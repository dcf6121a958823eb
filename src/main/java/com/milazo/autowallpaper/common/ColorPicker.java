package com.milazo.autowallpaper.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * A horizontal colour bar, black through the hues to white. A touch picks the colour under the
 * finger, moves the marker there and tells the listener.
 */
public class ColorPicker extends View {
    public static final int[] colors = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    public Paint barPaint = new Paint();
    public Paint markerPaint = new Paint();
    public float markerX = -1;
    // White until the user picks, with the marker at the white end
    public int color = Color.WHITE;
    public OnColorChangedListener listener;

    public interface OnColorChangedListener {
        void onColorChanged(int a, int r, int g);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.GRAY);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4);
    }

    public void setOnColorChangeListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = markerX < 0 ? getWidth() - 2 : markerX;
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        canvas.drawRect(x - 2, 2, x + 2, getHeight() - 2, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        markerX = Math.max(0, Math.min(event.getX(), getWidth()));
        // Same spread as the gradient: evenly spaced stops, blended between the two nearest
        float pos = markerX / Math.max(1, getWidth()) * (colors.length - 1);
        int i = Math.min((int) pos, colors.length - 2);
        color = ColorUtils.blendARGB(colors[i], colors[i + 1], pos - i);
        invalidate();
        if (listener != null)
            listener.onColorChanged(Color.alpha(color), Color.red(color), Color.green(color));
        return true;
    }
}
