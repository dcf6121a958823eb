package app.wallpaper.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;

/**
 * The exit notice's "more apps" action: opens the app's store page, or a toast when nothing can.
 */
public class MoreAppsListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreAppsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.strAppUrl)));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.strNoApp, Toast.LENGTH_SHORT).show();
        }
    }
}
