package app.wallpaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.WallpaperActivity;

/**
 * A tap on a grid image: in selection mode it flips the image's selection, otherwise it opens the
 * viewer over the stored pictures at that image.
 */
public class ImageClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.actionMode != null) {
            activity.toggleSelection(view, position);
        } else {
            Intent intent = new Intent(activity, WallpaperActivity.class);
            intent.putExtra("PAGES", activity.wallpaperStore.getWallpaperCount());
            intent.putExtra("POSITION", position);
            intent.putExtra("SHOWLOCAL", true);
            activity.startActivity(intent);
        }
    }
}
