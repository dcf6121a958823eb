package app.wallpaper.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.milazo.autowallpaper.MainActivity;

/**
 * Closes the menu and opens the folder picker; without storage access it asks for it first
 * (request REQ_CODE), and the user taps again once it is granted.
 */
public class FolderOpenListener implements View.OnClickListener {
    public final MainActivity activity;

    public FolderOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFabMenu();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, MainActivity.REQ_CODE);
        } else {
            activity.showUrlDialog();
        }
    }
}
