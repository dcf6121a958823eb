/*
 * Saves the unlock switch to preferences, but turns it back off when no wallpapers are stored. The
 * new value is written first; if it is on and the wallpaper count is 0, a toast is shown, the
 * switch is unchecked and false is written.
 */
package app.wallpaper.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.SettingsActivity;

public class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public PreferenceToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putBoolean(PrefKeys.unlockKey, isChecked);
        activity.prefsEditor.apply();
        // Turning the switch off is always allowed; turning it on needs at least one stored
        // wallpaper.
        if (activity.databaseHelper.getWallpaperCount() == 0 && isChecked) {
            Toast.makeText(activity.getApplicationContext(), R.string.selctoneimg, Toast.LENGTH_LONG).show();
            activity.unlockSwitch.setChecked(false);
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean(PrefKeys.unlockKey, false);
            activity.prefsEditor.apply();
        }
    }
}
