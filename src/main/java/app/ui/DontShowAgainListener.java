/*
 * Dialog button handler that records the user's opt-out. On click it writes false under the
 * crop-message key in the app's private preference store, so code reading that flag can skip the
 * message.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.wallpaper.ui.PrefKeys;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {

    public final Context context;

    public DontShowAgainListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PrefKeys.cropMessageKey, false);
        // apply saves in the background without blocking the click.
        editor.apply();
    }
}
