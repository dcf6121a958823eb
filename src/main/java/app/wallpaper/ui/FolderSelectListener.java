/*
 * Turns a tapped row into a chosen folder: its index picks the path from folderPaths, the callback
 * receives it, and the dialog is dismissed.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;

public class FolderSelectListener implements DialogInterface.OnClickListener {
    public final FolderPicker picker;

    public FolderSelectListener(FolderPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.currentPath = picker.folderPaths.get(which);

        picker.callback.onFolderSelected(picker.currentPath);

        dialog.dismiss();
    }
}
