package com.milazo.autowallpaper.common;

import android.app.Application;
import android.content.SharedPreferences;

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
     * Stores the value under its own type; a value of any other type is not stored.
     */
    public void savePreference(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE).edit();
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        editor.apply();
    }
}
