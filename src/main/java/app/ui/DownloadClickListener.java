/*
 * Click handler for a wallpaper page's download button. It first makes sure storage write
 * permission is granted and asks for it if not. It then checks for a network and prepares the
 * AutoWallpaper folder and a target file on external storage. Finally it starts the page's
 * download task, and each failure along the way ends in a short toast.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;

import java.io.File;

/**
 * Listener for download button.
 * Download button is only shown if the wallpaper is not already downloaded
 */
public class DownloadClickListener implements View.OnClickListener {

    /**
     * Gives access to the page fragment and to the image's full source name.
     */
    public final ImageLoadListener owner;
    /**
     * Last path segment of the source, e.g. "c.jpg", used as the saved file's name.
     */
    public final String fileName;

    public DownloadClickListener(ImageLoadListener owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    /**
     * When permission is missing the tap only requests it, with the result arriving under
     * MainActivity.REQ_CODE; the user has to tap again after granting.
     */
    @Override
    public void onClick(View v) {
        //storage permission necessary
        int permissionCheck = ContextCompat.checkSelfPermission(owner.fragment.getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The permission result arrives with request code REQ_CODE.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //permission not granted. request it
            ActivityCompat.requestPermissions(owner.fragment.getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MainActivity.REQ_CODE);
        } else {
            //permission is granted, check internet availability
            Toast toast;
            // Without a network only a toast is shown; otherwise the button is disabled first so a
            // second tap cannot start a parallel download.
            if (!DialogUtils.isNetworkAvailable(owner.fragment.getActivity()))
                toast = Toast.makeText(owner.fragment.getActivity(), R.string.check_internet, Toast.LENGTH_SHORT);
            else {
                //download image
                owner.fragment.downloadFab.setEnabled(false);
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                File dir = new File(root + "/AutoWallpaper/");
                // The folder step fails only when the folder neither exists nor can be created.
                if (dir.exists() || dir.mkdirs()) {
                    try {
                        File file = new File(dir.getPath(), fileName);
                        // An existing file is reused; if a new one cannot be created the tap
                        // returns silently, with no toast.
                        if (!file.exists() && !file.createNewFile()) return;
                        //start download
                        WallpaperState.WallpaperDownloadTask downloadTask = owner.fragment.new WallpaperDownloadTask();
                        // The destination is the folder plus the bare name, e.g. root +
                        // "/AutoWallpaper/c.jpg".
                        downloadTask.execute(owner.fileName, dir + "/" + fileName);
                        return;
                    } catch (Exception e) {
                        // The exception's message is appended to the generic error text.
                        toast = Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.strUnexpectedError) + e.getMessage(), Toast.LENGTH_SHORT);
                    }
                } else
                    toast = Toast.makeText(owner.fragment.getActivity(), R.string.folder_create_fail, Toast.LENGTH_SHORT);
            }

            // Only the failure branches reach here, and each of them assigns the toast.
            toast.show();
        }
    }
}
