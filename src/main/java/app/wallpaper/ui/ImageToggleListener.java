/*
 * Saves the auto-change switch and shows or hides the refresh-time row to match. When the switch
 * is turned on and no wallpapers are stored, nothing is saved: a toast is shown, the switch is
 * unchecked and the row is hidden.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.SettingsActivity;

public class ImageToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public ImageToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning off is always accepted; turning on needs at least one stored wallpaper.
        if (activity.databaseHelper.getWallpaperCount() == 0 && isChecked) {
            Toast.makeText(activity.getApplicationContext(), R.string.selctoneimg, Toast.LENGTH_LONG).show();
            activity.enableSwitch.setChecked(false);
            activity.refreshTimeLayout.setVisibility(View.GONE);
        } else {
            // Two writes to enableKey follow; the second one sets the stored value to isChecked.
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean(PrefKeys.enableKey, activity.enableSwitch.isChecked());
            activity.prefsEditor.apply();
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean(PrefKeys.enableKey, isChecked);
            activity.prefsEditor.apply();
            // The refresh-time row is visible only while the switch is on.
            int visibility = isChecked? View.VISIBLE: View.GONE;
            activity.refreshTimeLayout.setVisibility(visibility);
        }
    }
}
