/*
 * Saves the shuffle switch to preferences each time it changes; no wallpaper count is checked.
 */
package app.wallpaper.ui;

import android.widget.CompoundButton;

import com.milazo.autowallpaper.SettingsActivity;

public class SimpleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SimpleToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putBoolean(PrefKeys.shuffleKey, isChecked);
        // apply writes to disk in the background; the new value can be read from prefs at once.
        activity.prefsEditor.apply();
    }
}
