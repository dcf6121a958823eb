package com.milazo.autowallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.wallpaper.ui.PrefKeys;
import app.wallpaper.ui.SplashDelayRunnable;

/**
 * Launcher screen: shows the app name and icon for a moment, then opens the intro on first run or
 * the main screen after it.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayRunnable(this), 1500);
    }

    /**
     * The welcome flag is stored when the intro ends; finish() keeps back from returning here.
     */
    public void openNextScreen() {
        boolean welcomed = getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE).getBoolean(PrefKeys.welcomeKey, false);
        startActivity(new Intent(this, welcomed ? MainActivity.class : IntroActivity.class));
        finish();
    }
}
