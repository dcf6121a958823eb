/*
 * Click handler for one tag in the activity's tag row: it makes that tag the query, searches for
 * it and highlights it.
 */
package app.wallpaper.ui;

import android.view.View;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.WebImagesActivity;
import com.milazo.autowallpaper.common.CustomTextView;

public class TagClickListener implements View.OnClickListener {
    public final WebImagesActivity activity;
    public final String tag;

    public TagClickListener(WebImagesActivity activity, String tag) {
        this.activity = activity;

        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        activity.query = tag;
        activity.searchImages(activity.query);

        // Every child is reset to the dark color, then the clicked view is turned white, so only
        // one tag stands out. Children that fail the CustomTextView cast are skipped.
        for (int a = 0; a < activity.tagsLayout.getChildCount(); a++) {
            try {
                ((CustomTextView) activity.tagsLayout.getChildAt(a)).setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            } catch (Exception e) {
            }
        }
        ((CustomTextView) v).setTextColor(activity.getResources().getColor(android.R.color.white));
    }
}
