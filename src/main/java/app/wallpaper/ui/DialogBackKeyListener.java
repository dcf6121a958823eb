/*
 * Makes the back key in the folder dialog move up one folder instead of closing the dialog.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final FolderPicker picker;

    public DialogBackKeyListener(FolderPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event of back is consumed. True is returned even at the root, where
        // goToParent changes nothing. Other events return false.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                picker.goToParent();

                return true;
            }

        return false;
    }
}
