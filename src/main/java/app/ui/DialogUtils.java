package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertController;

import com.milazo.autowallpaper.R;

import java.util.List;

public class DialogUtils {

    /**
     * One static list is shared by every caller, so any change to it is seen app-wide.
     */
    public static List<String> fontFiles = new FontList();

    public static void showDialog(String message, Context context) {
        b.a.a.l.a_2 builder = new b.a.a.l.a_2(context);

        //title
        AlertController.a_2 params = builder.a;
        params.f = context.getString(R.string.app_name);

        //message
        params.h = message;

        //OK button
        builder.c(R.string.ok, null);

        //don't show again
        params = builder.a;
        params.o = params.a.getText(R.string.dont_show_again);
        // The listener set here writes the opt-out preference when it is invoked.
        builder.a.q = new DontShowAgainListener(context);

        builder.a().show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // Any reported active network counts, connected or not; false only when none is reported.
        return activeNetworkInfo != null;
    }
}
