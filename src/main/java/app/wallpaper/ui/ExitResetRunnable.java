package app.wallpaper.ui;

import com.milazo.autowallpaper.MainActivity;

/**
 * Disarms the back-to-exit notice, so a later back press only shows it again.
 */
public class ExitResetRunnable implements Runnable {
    public final MainActivity activity;

    public ExitResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
