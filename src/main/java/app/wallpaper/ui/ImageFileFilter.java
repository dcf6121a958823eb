package app.wallpaper.ui;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts image file names (.jpg .jpeg .png .gif .bmp .webp, any case) that are not hidden. The
 * context argument is unused.
 */
public class ImageFileFilter implements FilenameFilter {
    public ImageFileFilter(Context context) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return !name.startsWith(".") && name.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }
}
