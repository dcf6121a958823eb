package app.ui;

/**
 * POJO for language
 */
public class Language {

    public String name;
    /**
     * Only the initial check state; clicks change the icons, not this flag.
     */
    public boolean selected;

    public Language(String language, boolean selected) {
        this.name = language;
        this.selected = selected;
    }
}
