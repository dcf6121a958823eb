/*
 * Handles the bottom menu of the wallpaper viewer, acting on the entry at
 * activity.currentPosition. Crop opens the cropper on its file, and set-wallpaper stores its path
 * under setWallpaperPathKey. Share sends the file through a FileProvider URI, and delete removes
 * its database row and rebuilds the pager. Crop, set-wallpaper, delete and share once permission
 * is granted all index activity.wallpapers, so the list must not be empty when one of them is
 * chosen.
 */
package app.wallpaper.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WallpaperActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class WallpaperMenuListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final WallpaperActivity activity;

    public WallpaperMenuListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        SharedPreferences store = activity.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = store.edit();

        // With a single wallpaper the position is forced to 0, so an old index cannot fall outside
        // the list.
        if (activity.wallpapers.size() == 1)
            activity.currentPosition = 0;

        if (itemId == R.id.mnuCrop)
        {
            // The stored path is a plain file path, so the file scheme is prefixed to make a URI
            // for the crop step.
            activity.cropImage(Uri.parse("file://" + activity.wallpapers.get(activity.currentPosition).path));
        } else if (itemId == R.id.mnuSetWP) {
            // Only the path is stored and a toast confirms it; nothing in this method applies it
            // as the wallpaper.
            editor.putString(PrefKeys.setWallpaperPathKey, activity.wallpapers.get(activity.currentPosition).path);
            editor.apply();

            Toast.makeText(activity, R.string.wallpaper_changed, Toast.LENGTH_SHORT).show();
        } else if (itemId == R.id.mnuShare) {
            // Sharing runs only when the permission is granted. Otherwise the request uses the
            // same code QuoteMenuListener uses.
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQ_CODE);
            } else {
                File file = new File(activity.wallpapers.get(activity.currentPosition).path);
                Intent i = new Intent(Intent.ACTION_SEND);
                // setFlags replaces every flag, so it has to come before addFlags adds the read
                // grant; called later, it would drop that grant.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The authority must match the FileProvider the app declares, or getUriForFile
                // throws.
                Uri fileUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider",
                        file);

                i.setDataAndType(fileUri, "image/*");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, fileUri);
                // The caption sent with the image is the app name and its URL string on two lines.
                i.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.app_name) + "\n" +
                        activity.getString(R.string.strAppUrl));

                activity.startActivity(Intent.createChooser(i, activity.getString(R.string.app_name)));
            }
        } else if (itemId == R.id.mnuDelete) {
            if (activity.wallpapers.size() == 1)
                activity.currentPosition = 0;

            // The row is deleted by its id, then the list is reloaded so that its size
            // and indexes reflect the deletion.
            activity.databaseHelper.removeWallpaper(activity.wallpapers.get(activity.currentPosition).id);

            activity.reloadWallpapers();

            // Deleting the last wallpaper closes the viewer. Otherwise the pager is rebuilt, and
            // ViewPager clamps an index past the new end: deleting position 3 of 4 leaves 3 items
            // and shows position 2.
            if(activity.wallpapers.size() == 0)
            {
                activity.finish();
            }
            else {
                activity.pagerAdapter.refresh();
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.viewPager.setCurrentItem(activity.currentPosition);
            }
        }

        // Every item, unknown ones included, is reported as handled.
        return true;
    }
}
