package app.wallpaper.ui;

import androidx.appcompat.widget.SearchView;

import com.milazo.autowallpaper.WebImagesActivity;

public class SearchQueryListener implements SearchView.c_2 {
    public final WebImagesActivity activity;

    public SearchQueryListener(WebImagesActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the text and always returns false.
     */
    public boolean a(String s) {
        return false;
    }

}
