/*
 * Grid item click handler for single-pick mode. The tapped item's path is returned to the caller
 * under the "single_path" extra with RESULT_OK, and the gallery closes.
 */
package app.wallpaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.autowallpaper.CustomGalleryActivity;

public class GalleryPickClickListener implements AdapterView.OnItemClickListener {
    public final CustomGalleryActivity gallery;

    public GalleryPickClickListener(CustomGalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items list, so the grid and the list must be in the
        // same order.
        String result = gallery.galleryAdapter.items.get(position).path;
        Intent i = new Intent();
        i.putExtra("single_path", result);
        gallery.setResult(Activity.RESULT_OK, i);
        gallery.finish();
    }
}
