package app.wallpaper.ui;

import android.app.Activity;
import android.view.View;

import com.milazo.autowallpaper.LanguageActivity;

/**
 * Done button of the language screen: applies the chosen language and returns RESULT_OK to the
 * screen that opened it.
 */
public class LanguageFabClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public LanguageFabClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyLocale(true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
