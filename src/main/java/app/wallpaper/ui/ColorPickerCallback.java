/*
 * Color picker callback that redraws the editor text each time the color changes. It ignores the
 * values it is passed and calls applyDrawText, which reads the current state of the seek bar, text
 * field and picker.
 */
package app.wallpaper.ui;

import android.widget.EditText;
import android.widget.SeekBar;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.common.ColorPicker;

public class ColorPickerCallback implements ColorPicker.OnColorChangedListener {
    public final CreateWallpaperActivity activity;
    public final SeekBar seekBar;
    public final EditText editText;
    public final ColorPicker colorPicker;

    public ColorPickerCallback(
            CreateWallpaperActivity activity,
            SeekBar seekBar,
            EditText editText,
            ColorPicker colorPicker) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.editText = editText;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onColorChanged(int a, int r, int g) {
        // The a, r and g arguments are unused; the color is read from colorPicker inside
        // applyDrawText.
        activity.applyDrawText(seekBar, editText, colorPicker);
    }
}
