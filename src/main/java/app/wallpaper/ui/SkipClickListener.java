package app.wallpaper.ui;

import android.view.View;

import com.milazo.autowallpaper.IntroActivity;

/**
 * Skip button of the intro: ends it at once, as the last slide's button does.
 */
public class SkipClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    public SkipClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishIntro();
    }
}
