/*
 * Saves the swipe-delete switch to preferences, but turns it back off when no wallpapers are
 * stored. The new value is written first; if it is on and the wallpaper count is 0, a toast is
 * shown, the switch is unchecked and false is written.
 */
package app.wallpaper.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.SettingsActivity;

public class OptionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public OptionToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putBoolean(PrefKeys.swipeDeleteKey, isChecked);
        activity.prefsEditor.apply();
        // Turning the switch off is always allowed; turning it on needs at least one stored
        // wallpaper.
        if (activity.databaseHelper.getWallpaperCount() == 0 && isChecked) {
            Toast.makeText(activity.getApplicationContext(), R.string.selctoneimg, Toast.LENGTH_LONG).show();
            activity.swipeDeleteSwitch.setChecked(false);
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean(PrefKeys.swipeDeleteKey, false);
            activity.prefsEditor.apply();
        }
    }
}
