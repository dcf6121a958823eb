/*
 * Names of the entries in the one preferences file named by storeKey, shared by the activities and
 * listeners, plus the auto-refresh interval choices.
 */
package app.wallpaper.ui;

public class PrefKeys {
    /**
     * storeKey names the preferences file itself, not an entry in it.
     */
    public static String storeKey = "Store";
    public static String currentIdKey = "CurrentID";
    public static String doubleTapKey = "DoubleTap";
    public static String cropMessageKey = "CropMessage";
    public static String swipeDeleteKey = "SwipeDelete";
    public static String promptRateMeKey = "PromptRateMe";
    public static String autoRefreshTimeKey = "AutoRefreshTime";
    public static String autoRefreshTimeUnitKey = "AutoRefreshTimeUnit";
    public static String enableKey = "Enable";
    public static String shuffleKey = "Shuffle";
    public static String showCaseViewKey = "ShowCaseView";
    public static String welcomeKey = "Welcome";
    public static String unlockKey = "Unlock";
    public static String setWallpaperPathKey = "SetWallpaperPath";
    /**
     * The spelling style of these names differs from the others. Every stored name must stay
     * exactly as written, since renaming one strands values already saved under the old name.
     */
    public static String setLangKey = "set_lang";

    public static String showQuotesKey = "ShowQuotes";
    public static String adCountKey = "AdCount";

    public static String langKey = "lang";

    public static String[] autoRefreshIntervals = new String[]{"60", "3600", "86400"};
}
