/*
 * Opens the web images screen from the FAB menu when a network is available; otherwise a toast is
 * shown and the menu stays as it was.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.DialogUtils;

import com.milazo.autowallpaper.MainActivity;
import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WebImagesActivity;

public class WebImagesListener implements View.OnClickListener {
    public final MainActivity activity;

    public WebImagesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so the FAB menu is not toggled when offline.
        if (!DialogUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.check_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.toggleFabMenu();
        // MainActivity is not finished here, so going back from the web images screen returns to
        // it.
        activity.startActivity(new Intent(activity, WebImagesActivity.class));
    }
}
