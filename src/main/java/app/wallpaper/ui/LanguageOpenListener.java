/*
 * Opens the language screen from settings; the result returns to SettingsActivity with request
 * code 105.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.view.View;

import com.milazo.autowallpaper.LanguageActivity;
import com.milazo.autowallpaper.SettingsActivity;

public class LanguageOpenListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public LanguageOpenListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The handler in SettingsActivity must check for the same code, 105, to receive this
        // result.
        activity.startActivityForResult(new Intent(activity, LanguageActivity.class),
                105);
    }
}
