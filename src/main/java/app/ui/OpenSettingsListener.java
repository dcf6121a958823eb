/*
 * Dialog button handler that opens the system app-details settings screen for this app. The screen
 * is chosen by a package URI built from the fragment's package name and is launched through the
 * fragment.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Listener for showing settings
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final WallpaperState fragment;

    public OpenSettingsListener(WallpaperState fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form "package:<name>"; the fragment must be attached, or getActivity
        // returns null.
        i.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        fragment.startActivity(i);
    }
}
