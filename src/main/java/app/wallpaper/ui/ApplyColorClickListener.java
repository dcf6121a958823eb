/*
 * Click handler that commits the text styling and closes the text editor panel. It hands the size
 * bar, text field and color picker it was built with to the activity's applyDrawText, then hides
 * the draw-text panel and shows the bottom navigation again.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.milazo.autowallpaper.CreateWallpaperActivity;
import com.milazo.autowallpaper.common.ColorPicker;

public class ApplyColorClickListener implements View.OnClickListener {
    public final CreateWallpaperActivity activity;
    public final SeekBar seekBar;
    public final EditText editText;
    public final ColorPicker colorPicker;

    public ApplyColorClickListener(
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
    public void onClick(View view) {
        // The text is drawn before the panel is hidden, so the last values in the three controls
        // are the ones applied.
        activity.applyDrawText(seekBar, editText, colorPicker);
        activity.drawTextPanel.setVisibility(View.GONE);
        activity.bottomNav.setVisibility(View.VISIBLE);
    }
}
