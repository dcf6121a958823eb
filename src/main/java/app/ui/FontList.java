/*
 * A fixed list of font asset paths under fonts/, filled in order by the constructor, so index 0 is
 * the light weight and every later index is the regular weight.
 */
package app.ui;

import java.util.ArrayList;

public final class FontList extends ArrayList<String> {

    public FontList() {

        add("fonts/Roboto-Light.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");
        add("fonts/Roboto-Regular.ttf");


    }

}
