/*
 * Opens WallpaperActivity in background-color mode from the start page and finishes MainActivity.
 * The page count sent is the number of entries in the bg_colors resource array.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WallpaperActivity;

public class WallpaperOpenListener implements View.OnClickListener{
    public final MainActivity activity;

    public WallpaperOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WallpaperActivity.class);
        // The TypedArray is read only for its length and is recycled before the intent is started.
        TypedArray colors = activity.getResources().obtainTypedArray(R.array.bg_colors);
        Log.e("getResources",""+colors.length());
        intent.putExtra("PAGES", colors.length());
        colors.recycle();
        // POSITION 0 opens the first color; SHOWBG true selects the color pages.
        intent.putExtra("POSITION", 0);
        intent.putExtra("SHOWBG", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
