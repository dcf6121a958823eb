/*
 * Builds a view intent from the strAppUrl string and starts it only if some activity resolves it.
 * The dialog and which arguments are never read, which lets MoreAppsListener call onClick with
 * null and 0.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;

/**
 * "Rate" in the rate prompt: opens the app's store page, or a toast when nothing can.
 */
public class RateAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.strAppUrl)));
        // Checking first avoids the ActivityNotFoundException startActivity throws when no app
        // handles the link.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.strNoApp, Toast.LENGTH_SHORT).show();
        }
    }
}
