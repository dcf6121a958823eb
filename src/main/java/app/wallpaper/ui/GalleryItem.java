/*
 * One gallery entry: an image path and whether it is selected.
 */
package app.wallpaper.ui;

public class GalleryItem {
    public boolean selected;
    public String path;

    public GalleryItem() {
        // Items start unselected; path stays null until assigned.
        this.selected = false;
    }
}
