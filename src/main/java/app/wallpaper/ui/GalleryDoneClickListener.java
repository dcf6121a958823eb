package app.wallpaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.milazo.autowallpaper.CustomGalleryActivity;
import com.milazo.autowallpaper.R;

import java.util.ArrayList;

public class GalleryDoneClickListener implements View.OnClickListener {
    public final CustomGalleryActivity gallery;

    public GalleryDoneClickListener(CustomGalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        // With no selection a toast is shown and the gallery stays open. Otherwise the paths are
        // returned as "all_path" in the order getSelectedItems gives.
        ArrayList<GalleryItem> selectedItems = gallery.galleryAdapter.getSelectedItems();
        if (selectedItems.isEmpty()) {
            Toast.makeText(gallery, R.string.selctoneimg, Toast.LENGTH_SHORT).show();
            return;
        }

        String[] allPath = new String[selectedItems.size()];
        for (int i = 0; i < allPath.length; i += 1) {
            allPath[i] = selectedItems.get(i).path;
        }

        gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("all_path", allPath));
        gallery.finish();
    }
}
