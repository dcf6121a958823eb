/*
 * Saves the spinner selection as the auto-refresh time unit, stored as the item's position.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.AdapterView;

import com.milazo.autowallpaper.SettingsActivity;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;

    public SpinnerSelectListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.prefsEditor = activity.prefs.edit();
        // The position is stored, not the item's text, so reordering the spinner entries changes
        // what saved values mean.
        activity.prefsEditor.putInt(PrefKeys.autoRefreshTimeUnitKey, position);
        activity.prefsEditor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
