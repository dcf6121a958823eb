/*
 * Saves the number chosen in the auto-time dialog and shows it in the settings screen. It reads
 * activity.numberPicker, which AutoTimeClickListener sets just before it shows the dialog.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;

public class AutoTimeConfirmListener implements DialogInterface.OnClickListener {
    public final AutoTimeClickListener picker;

    public AutoTimeConfirmListener(AutoTimeClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.activity.prefsEditor = picker.activity.prefs.edit();
        picker.activity.prefsEditor.putInt(PrefKeys.autoRefreshTimeKey, picker.activity.numberPicker.getValue());
        picker.activity.prefsEditor.apply();
        // The label shows the same value that was just saved.
        picker.activity.timeView.setText(String.valueOf(picker.activity.numberPicker.getValue()));
    }
}
