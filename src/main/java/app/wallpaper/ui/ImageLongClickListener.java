/*
 * Sets the image adapter's selection flag, then lets MainActivity toggle the pressed image, so the
 * press both enters selection mode and selects it.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.AdapterView;

import com.milazo.autowallpaper.MainActivity;

/**
 * A long press starts selection mode with the pressed image selected.
 */
public class ImageLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MainActivity activity;

    public ImageLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.imageAdapter.selectionMode = true;
        activity.toggleSelection(view, position);
        // True consumes the long press, so the grid does not also deliver a normal click.
        return true;
    }
}
