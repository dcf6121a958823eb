package app.wallpaper.ui;

import app.data.WallpaperDatabase;

import com.android.volley.Response;
import com.milazo.autowallpaper.WebImagesActivity;

/**
 * Volley listener of the image search: caches the answer as today's result of the query and shows it.
 */
public class WebImagesCallback implements Response.Listener<String> {
    public final WebImagesActivity activity;

    public WebImagesCallback(WebImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json) {
        WallpaperDatabase.getInstance(activity).cacheQuery(activity.query, json, activity);
        activity.showImages(json);
    }
}
