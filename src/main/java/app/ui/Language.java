package app.ui;

/**
 * POJO for language
 */
public class Language {

    public String name;
    /**
     * The check state; a click moves it to the clicked language.
     */
    public boolean selected;

    public Language(String language, boolean selected) {
        this.name = language;
        this.selected = selected;
    }
}
