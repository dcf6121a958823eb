/*
 * Empty cancel handler: it keeps no picker and does nothing, so the button only closes the dialog.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(FolderPicker picker) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
