/*
 * Adapter for the picker's folder labels that lets long names wrap instead of being cut off. The
 * picker argument is not kept.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FolderListAdapter extends ArrayAdapter<String> {

    public FolderListAdapter(FolderPicker picker, Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = super.getView(pos, convertView, parent);

        // Each row's height becomes wrap content and ellipsizing is removed, so a long name adds
        // lines to its row. Views that are not TextViews are returned unchanged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            tv.setEllipsize(null);
        }

        return view;
    }

}
