package app.wallpaper.ui;

import com.milazo.autowallpaper.WebImagesActivity;

/**
 * Holds only the activity reference and adds no methods of its own.
 */
public class WebImagesCallback implements c.a.b.s.a_2 {
    public final WebImagesActivity activity;

    public WebImagesCallback(WebImagesActivity activity) {
        this.activity = activity;
    }
}
