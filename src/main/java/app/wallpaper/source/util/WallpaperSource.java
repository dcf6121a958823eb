package app.wallpaper.source.util;

import android.content.Context;

import app.data.WallpaperDatabase;
import app.ui.Wallpaper;
import app.wallpaper.ui.PrefKeys;

/**
 * Finds the wallpaper the live wallpaper shows.
 */
public class WallpaperSource {

    /**
     * The stored wallpaper whose id is under currentIdKey, or null when none is.
     */
    public static Wallpaper getCurrent(Context context) {
        int id = context.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).getInt(PrefKeys.currentIdKey, 0);
        for (Wallpaper wallpaper : WallpaperDatabase.getInstance(context).getAllWallpapers()) {
            if (wallpaper.id == id) return wallpaper;
        }
        return null;
    }
}
