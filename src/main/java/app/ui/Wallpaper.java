/*
 * Plain pair of a saved wallpaper's table id and its file path.
 */
package app.ui;

public class Wallpaper {
    public int id;
    public String path;

    public Wallpaper(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
