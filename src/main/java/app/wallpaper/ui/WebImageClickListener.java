/*
 * Opens the full-screen wallpaper viewer at the tapped image. The image data does not travel in
 * the intent: the activity's cachedJson is saved under JSONRESULT in the shared preferences file.
 * The intent carries only the page count, taken from largeImageUrls, and the tapped position.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.autowallpaper.WallpaperActivity;
import com.milazo.autowallpaper.WebImagesActivity;

public class WebImageClickListener implements AdapterView.OnItemClickListener {
    public final WebImagesActivity activity;

    public WebImageClickListener(WebImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        SharedPreferences store = activity.getApplicationContext().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = store.edit();
        // apply updates the in-memory preferences at once, so the viewer started just after can
        // read the JSON before it reaches disk.
        editor.putString("JSONRESULT", activity.cachedJson);
        editor.apply();

        Intent intent = new Intent(activity, WallpaperActivity.class);
        intent.putExtra("PAGES", activity.largeImageUrls.size());
        intent.putExtra("POSITION", pos);

        activity.startActivity(intent);
    }
}
