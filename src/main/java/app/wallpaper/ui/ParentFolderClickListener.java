/*
 * Neutral button handler that moves the picker up one folder; at the root it does nothing.
 */
package app.wallpaper.ui;

import android.view.View;

public class ParentFolderClickListener implements View.OnClickListener {
    public final FolderPicker picker;

    public ParentFolderClickListener(FolderPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.goToParent();
    }
}
