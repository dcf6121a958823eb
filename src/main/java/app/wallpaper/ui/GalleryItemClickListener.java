/*
 * Grid item click handler for multi-select mode. Each tap hands the tapped view and its position
 * to the gallery adapter's toggleItem, which flips that item's selection.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.AdapterView;

import com.milazo.autowallpaper.CustomGalleryActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final CustomGalleryActivity gallery;

    public GalleryItemClickListener(CustomGalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view is passed along with the position so toggleItem can update the tapped cell.
        gallery.galleryAdapter.toggleItem(view, position);
    }
}
