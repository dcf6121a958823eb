package com.milazo.autowallpaper.common;

import android.app.Application;

import app.wallpaper.ui.PrefKeys;

/**
 * The application: keeps its one instance and reads and writes the app's preference store.
 */
public class AppController extends Application {
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public String getPreference(String key, String def) {
        return getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE).getString(key, def);
    }

    /**
     * Stores the value as a string, the form getPreference reads.
     */
    public void savePreference(String key, Object value) {
        getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }
}
