/*
 * Starts the camera app so that it writes a new photo into the app's AutoWallpaper folder on
 * external storage. The file's content URI is kept on MainActivity as pendingUri, every camera
 * activity that can handle the intent is given write access to it, and the result returns to
 * MainActivity under CROP_IMAGE. With no camera app a toast is shown and nothing starts.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraCaptureListener implements View.OnClickListener {
    public final MainActivity activity;

    public CameraCaptureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The FAB menu is toggled first, so it changes state even when no camera app is found.
        activity.toggleFabMenu();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only continues when some activity can handle the capture intent.
        if (i.resolveActivity(activity.getPackageManager()) != null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(path + "/AutoWallpaper/");
            // The folder is created on the first capture; the result of mkdirs is not checked.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time as day, month, year, an underscore, then hours, minutes
            // and seconds, plus ".png".
            File file = new File(dir, new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".png");
            // Stored on the activity, because the capture result arrives later there under request
            // code CROP_IMAGE.
            activity.pendingUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            i.putExtra(MediaStore.EXTRA_OUTPUT, activity.pendingUri);
            // Each matching camera package gets write permission, because the URI comes from the
            // FileProvider and the camera app could not write to it otherwise.
            for (ResolveInfo resInfoUri : activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY)) {
                activity.grantUriPermission(resInfoUri.activityInfo.packageName, activity.pendingUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(i, MainActivity.CROP_IMAGE);
        } else {
            Toast.makeText(activity, R.string.no_camera, Toast.LENGTH_SHORT).show();
        }
    }
}
