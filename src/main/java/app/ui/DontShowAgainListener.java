package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.wallpaper.ui.PrefKeys;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {

    public final Context c;

    public DontShowAgainListener(Context c) {
        this.c = c;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        // Stores false under the crop-message key in the app's private preferences; apply() writes
        // in the background and reports no failure.
        SharedPreferences.Editor editor = c.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PrefKeys.cropMessageKey, false);
        editor.apply();
    }
}
