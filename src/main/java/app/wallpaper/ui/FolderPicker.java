/*
 * Shows a dialog for choosing a folder that holds images, starting under external storage.
 * showFolderPicker picks the start folder, lists the image folders below it through the MediaStore
 * and builds the dialog. The listener classes then work on this object's public fields: goToParent
 * moves currentPath up and refills folders in place, and a tapped row's index selects its full
 * path from folderPaths for the callback. listFolders fills folders and folderPaths from one loop,
 * so their indexes line up. title and folderAdapter exist only after buildDialog has run.
 */
package app.wallpaper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milazo.autowallpaper.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FolderPicker {
    public FolderCallback callback = null;
    /**
     * Folder whose image subfolders are listed; it is empty until showFolderPicker runs.
     */
    public String currentPath = "";
    public Context context;
    public ArrayAdapter<String> folderAdapter = null;
    public TextView title;
    /**
     * Upper limit for goToParent. It is canonical when getCanonicalPath succeeds, otherwise
     * absolute.
     */
    public String rootPath = "";
    /**
     * Same list object that folderAdapter displays, which is why goToParent refills it rather than
     * replacing it.
     */
    public List<String> folders = null;
    /**
     * Full paths in the same order as the labels in folders; replaced on every listFolders call.
     */
    public List<String> folderPaths = null;

    public FolderPicker(Context context, FolderCallback callback) {
        this.context = context;
        this.rootPath = Environment
                .getExternalStorageDirectory().getAbsolutePath();
        this.callback = callback;
        try {
            // Canonical form lets the string equality in goToParent match the canonical
            // currentPath set by showFolderPicker.
            rootPath = new File(rootPath).getCanonicalPath();
        } catch (IOException e) {
        }
    }

    /**
     * Returns whether it moved. Any exception, including a call before buildDialog has set title
     * and folderAdapter, is swallowed and gives false.
     */
    public boolean goToParent() {
        boolean result = false;
        try {
            // Plain string comparison: with rootPath /r and currentPath /r/a/b, two calls reach
            // /r/a and then /r, and a third returns false.
            if (!currentPath.equals(rootPath)) {
                currentPath = new File(currentPath).getParent();
                folders.clear();
                folders.addAll(listFolders(currentPath));
                title.setText(currentPath);
                folderAdapter.notifyDataSetChanged();

                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Falls back to rootPath when initialPath is not an existing directory. If canonicalizing
     * fails, the IOException is swallowed and no dialog appears.
     */
    public void showFolderPicker(String initialPath) {
        File file = new File(initialPath);
        String path = "";

        if (file.exists() && file.isDirectory()) {
            path = initialPath;
        } else {
            path = rootPath;
        }

        try {
            currentPath = new File(path).getCanonicalPath();
            folders = listFolders(currentPath);

            final AlertDialog.Builder builder = buildDialog(context.getString(R.string.btn_select_folder), folders, new FolderSelectListener(this));
            builder.setNegativeButton(R.string.btncancel, new CancelClickListener(this));
            // A null listener still creates the neutral button. Its own click listener is set
            // after show, because getButton only returns the button once the dialog is shown, and
            // that listener replaces the dialog's handler so a press moves up without closing.
            builder.setNeutralButton(R.string.btn_parent_folder, null);

            AlertDialog dialog = builder.create();

            dialog.setOnKeyListener(new DialogBackKeyListener(this));
            dialog.setTitle(title.getText());
            dialog.show();

            Button goToParentButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            goToParentButton.setOnClickListener(new ParentFolderClickListener(this));

        } catch (IOException e) {
        }
    }

    /**
     * Keeps the new title view and adapter in fields for goToParent. The -1 leaves no row checked,
     * and setCancelable(false) stops back from closing the dialog, leaving back to
     * DialogBackKeyListener.
     */
    public final AlertDialog.Builder buildDialog(String dialogTitle, List<String> folders, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout titleLayout = new LinearLayout(context);

        titleLayout.setOrientation(LinearLayout.VERTICAL);

        title = new TextView(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        title.setText(dialogTitle);

        titleLayout.addView(title);

        builder.setCustomTitle(titleLayout);

        folderAdapter = new FolderListAdapter(this, context, android.R.layout.select_dialog_item, android.R.id.text1, folders);
        builder.setSingleChoiceItems(folderAdapter, -1, listener);
        builder.setCancelable(false);

        return builder;
    }

    /**
     * The projection strips each image's display name from its data path, giving its directory
     * with a trailing slash, once per directory. Rows come sorted by bucket display name.
     */
    public final List<String> listFolders(String path) {
        ArrayList<String> folders = new ArrayList<>();
        ArrayList<String> bucketPaths = new ArrayList<>();

        Cursor cursorExternal = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"Distinct replace(_data,_display_name,'')"}, null, null,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        if (cursorExternal != null) {
            while (cursorExternal.moveToNext()) {
                String bucket = cursorExternal.getString(0);

                // Only folders inside path are listed, so going to the parent widens the list.
                if (bucket != null && bucket.startsWith(path + "/")) {
                    // Matches sit at any depth, and the folder at path itself is listed when it
                    // holds images. Example: path /r and bucket /r/Pics/ give bucketPath /r/Pics
                    // and the label /Pics (3) when three entries pass the filter.
                    String bucketPath = bucket.substring(0, bucket.lastIndexOf("/"));

                    // Folders are de-duplicated by path. The count is the number of entries
                    // ImageFileFilter accepts, or 0 when the folder cannot be listed.
                    if (!bucketPaths.contains(bucketPath)) {
                        int count = new File(bucketPath).list(new ImageFileFilter(context)) == null ? 0 : new File(bucketPath).list(new ImageFileFilter(context)).length;

                        bucketPaths.add(bucketPath);
                        folders.add(bucketPath.substring(bucketPath.lastIndexOf("/")) + " (" + count + ")");
                    }
                }

            }
            cursorExternal.close();
        }

        // folderPaths is rebuilt from the same bucketPaths, so it matches the returned labels
        // index for index.
        folderPaths = new ArrayList<>();
        folderPaths.clear();

        folderPaths.addAll(bucketPaths);

        return folders;
    }

    /**
     * Receives the chosen folder's full path, not its label.
     */
    public interface FolderCallback {
        void onFolderSelected(String path);
    }

}
