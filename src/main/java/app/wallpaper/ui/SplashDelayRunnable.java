/*
 * Delayed task that moves the splash screen on by calling openNextScreen.
 */
package app.wallpaper.ui;

import com.milazo.autowallpaper.SplashActivity;

public class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
