package app.wallpaper.ui;

import androidx.appcompat.widget.SearchView;

import com.milazo.autowallpaper.WebImagesActivity;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final WebImagesActivity activity;

    public SearchQueryListener(WebImagesActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the text and always returns false.
     */
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * A submitted query becomes the current one and is searched; false lets the keyboard close.
     */
    public boolean onQueryTextSubmit(String s) {
        activity.query = s;
        activity.searchImages(s);
        return false;
    }

}
