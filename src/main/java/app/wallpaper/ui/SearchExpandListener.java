package app.wallpaper.ui;

import android.view.MenuItem;
import android.view.View;

import com.milazo.autowallpaper.WebImagesActivity;

public class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final WebImagesActivity activity;

    public SearchExpandListener(WebImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        activity.tagsLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * Collapsing the search brings the tag row back (expanding hides it) and reruns the last query.
     * Expanding is always allowed.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        activity.tagsLayout.setVisibility(View.VISIBLE);
        activity.searchImages(activity.query);
        return true;
    }
}
