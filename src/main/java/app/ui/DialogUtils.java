/*
 * Holds shared UI helpers. One builds and shows an alert titled with the app name, offering OK or
 * a don't-show-again choice. The other reports whether the device has an active network. The class
 * also keeps the list of font asset paths that FontList fills.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.milazo.autowallpaper.R;

import java.util.List;

public class DialogUtils {

    public static List<String> fontFiles = new FontList();

    /**
     * The message is shown as given, and the context must be one that can host a dialog.
     */
    public static void showDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //title
        builder.setTitle(context.getString(R.string.app_name));

        //message
        builder.setMessage(message);

        //OK button
        builder.setPositiveButton(R.string.ok, null);

        //don't show again
        // The listener set here writes the opt-out preference when it is invoked.
        builder.setNeutralButton(R.string.dont_show_again, new DontShowAgainListener(context));

        builder.create().show();
    }

    /**
     * Any active default network counts, without checking that it is connected or reaches the
     * internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
