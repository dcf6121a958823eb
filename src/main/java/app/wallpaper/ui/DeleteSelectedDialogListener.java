/*
 * Dialog OK handler that deletes the chosen gallery wallpapers and ends selection mode. Each item
 * in the list with its selected flag set is removed from the wallpaper store and from the adapter.
 * The count and grid are then refreshed, and the action mode, if one is open, gets a zero title
 * and is finished.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;

import java.util.ArrayList;

public class DeleteSelectedDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity.SelectionActionCallback host;
    public final ArrayList<GalleryItem> selected;

    public DeleteSelectedDialogListener(MainActivity.SelectionActionCallback host, ArrayList<GalleryItem> selected) {
        this.host = host;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (GalleryItem item : selected) {
            // Only items still flagged are removed; items in the list whose flag has been cleared
            // are kept.
            if (item.selected) {
                host.activity.wallpaperStore.removeWallpaperByPath(item.path);
                host.activity.imageAdapter.items.remove(item);
            }
        }
        host.activity.updateSelectedCount();
        host.activity.imageAdapter.notifyDataSetChanged();
        // The adapter is set on the grid again after notifyDataSetChanged so the grid redraws from
        // the updated list.
        host.activity.imageGrid.setAdapter(host.activity.imageAdapter);
        // With no action mode open, only the list and count are updated.
        if (host.activity.actionMode == null) {
            return;
        }
        host.activity.actionMode.setTitle("0 " + host.activity.getString(R.string.selected));
        host.activity.actionMode.finish();
    }
}
