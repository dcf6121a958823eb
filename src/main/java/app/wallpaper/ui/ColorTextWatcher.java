/*
 * Text watcher that redraws the editor text as it is typed. Each edit to the watched field calls
 * applyDrawText with the stored seek bar, text field and color picker, so the size, text and color
 * on screen follow the current controls.
 */
package app.wallpaper.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.common.ColorPicker;

public class ColorTextWatcher implements TextWatcher {
    public final CreateWallpaperActivity activity;
    public final SeekBar seekBar;
    public final EditText editText;
    public final ColorPicker colorPicker;

    public ColorTextWatcher(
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit and reads the whole text from editText, not only the changed range in
        // s.
        activity.applyDrawText(seekBar, editText, colorPicker);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
