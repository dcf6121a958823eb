/*
 * Opens a dialog that asks for the auto-refresh time as a number from 1 to 59. The picker is
 * stored on the SettingsActivity so that AutoTimeConfirmListener can read its value when OK is
 * pressed.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.SettingsActivity;

public class AutoTimeClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public AutoTimeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null root because the view is given to the dialog, which lays it out.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.number_picker, null, false);
        activity.numberPicker = view.findViewById(R.id.npTime);
        activity.numberPicker.setMinValue(1);
        activity.numberPicker.setMaxValue(59);
        // Starts at the saved value, or at 3 when no value has been saved yet.
        activity.numberPicker.setValue(activity.prefs.getInt(PrefKeys.autoRefreshTimeKey, 3));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.strAutoTime)
                .setView(view)
                .setPositiveButton(R.string.ok, new AutoTimeConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
