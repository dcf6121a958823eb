/*
 * Seek bar callback that redraws the editor text on every progress change, from the user or from
 * code. It passes the bar that fired the event, together with the stored text field and color
 * picker, to applyDrawText.
 */
package app.wallpaper.ui;

import android.widget.EditText;
import android.widget.SeekBar;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.common.ColorPicker;

public class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CreateWallpaperActivity activity;
    public final EditText editText;
    public final ColorPicker colorPicker;

    public ColorSeekBarListener(
            CreateWallpaperActivity activity,
            EditText editText,
            ColorPicker colorPicker
    ) {
        this.activity = activity;
        this.editText = editText;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each change triggers a full redraw; fromUser is not checked.
        activity.applyDrawText(seekBar, editText, colorPicker);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
