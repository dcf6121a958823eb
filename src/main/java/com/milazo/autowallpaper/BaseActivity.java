package com.milazo.autowallpaper;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.ui.PrefKeys;

import com.milazo.autowallpaper.common.AppController;

import java.util.Locale;

/**
 * Base of the app's screens: applies the saved language before any layout is inflated, so the
 * choice made in LanguageActivity shows on every screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Falls back to "en" when no language has been stored.
        Locale locale = new Locale(AppController.getInstance().getPreference(PrefKeys.langKey, "en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
    }
}
