/*
 * Shows each live wallpaper option read from the storeKey preferences, then attaches one listener
 * per control, each given this activity. The enable switch's stored state also decides whether the
 * refresh time row is visible. Choosing a language opens another screen; when it returns, the
 * activity is recreated, and BaseActivity's onCreate then applies the stored language before the
 * layout is inflated again. Back always reopens MainActivity.
 */
package com.milazo.autowallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.AutoTimeClickListener;
import app.wallpaper.ui.FlagToggleListener;
import app.wallpaper.ui.ImageToggleListener;
import app.wallpaper.ui.LanguageOpenListener;
import app.wallpaper.ui.OptionToggleListener;
import app.wallpaper.ui.PrefKeys;
import app.wallpaper.ui.PreferenceToggleListener;
import app.wallpaper.ui.SimpleToggleListener;
import app.wallpaper.ui.SpinnerSelectListener;

import java.util.Arrays;

/**
 * Live wallpaper options. Each row shows the stored value, with the default its reader uses, and
 * its listener stores changes at once.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Opened in onCreate on the same storeKey file that SplashActivity and WallpaperSource read.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public WallpaperDatabase databaseHelper;
    public NumberPicker numberPicker;
    public TextView timeView;
    /**
     * enableSwitch and refreshTimeLayout are public fields, reachable from the listeners that
     * receive this activity.
     */
    public Switch enableSwitch;
    public Switch doubleTapSwitch;
    public Switch swipeDeleteSwitch;
    public Switch unlockSwitch;
    public LinearLayout refreshTimeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);
        prefs = getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE);
        databaseHelper = WallpaperDatabase.getInstance(this);

        enableSwitch = findViewById(R.id.swEnable);
        refreshTimeLayout = findViewById(R.id.llRefreshTime);
        timeView = findViewById(R.id.tvTime);
        Spinner unitSpinner = findViewById(R.id.spTimeUnit);
        doubleTapSwitch = findViewById(R.id.swDoubleTap);
        swipeDeleteSwitch = findViewById(R.id.swSwipeDelete);
        unlockSwitch = findViewById(R.id.swUnlock);
        Switch shuffleSwitch = findViewById(R.id.swShuffle);
        TextView languageView = findViewById(R.id.tvLangName);

        // States are set before the listeners, so showing them stores nothing.
        boolean enabled = prefs.getBoolean(PrefKeys.enableKey, false);
        enableSwitch.setChecked(enabled);
        // With enableKey unset, enabled is false and the refresh time row starts hidden.
        refreshTimeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Shows 3 when no time is stored; unit index 0 is the spinner's first entry, so the stored
        // index must stay within its entries.
        timeView.setText(String.valueOf(prefs.getInt(PrefKeys.autoRefreshTimeKey, 3)));
        unitSpinner.setSelection(prefs.getInt(PrefKeys.autoRefreshTimeUnitKey, 0), false);
        // Double tap and swipe delete default to on, unlock and shuffle to off.
        doubleTapSwitch.setChecked(prefs.getBoolean(PrefKeys.doubleTapKey, true));
        swipeDeleteSwitch.setChecked(prefs.getBoolean(PrefKeys.swipeDeleteKey, true));
        unlockSwitch.setChecked(prefs.getBoolean(PrefKeys.unlockKey, false));
        shuffleSwitch.setChecked(prefs.getBoolean(PrefKeys.shuffleKey, false));
        // The full name sits at the index of the stored code; an unknown code shows the first.
        int langIndex = Arrays.asList(getResources().getStringArray(R.array.langs))
                .indexOf(prefs.getString(PrefKeys.langKey, "en"));
        // langs and langs_full must list languages in the same order: if langs were {"en","fr"}
        // and "fr" is stored, index 1 picks langs_full[1]; a stored "xx" gives -1, raised to 0.
        languageView.setText(getResources().getStringArray(R.array.langs_full)[Math.max(langIndex, 0)]);

        enableSwitch.setOnCheckedChangeListener(new ImageToggleListener(this));
        timeView.setOnClickListener(new AutoTimeClickListener(this));
        unitSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        doubleTapSwitch.setOnCheckedChangeListener(new FlagToggleListener(this));
        swipeDeleteSwitch.setOnCheckedChangeListener(new OptionToggleListener(this));
        unlockSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(this));
        shuffleSwitch.setOnCheckedChangeListener(new SimpleToggleListener(this));
        findViewById(R.id.llLanguage).setOnClickListener(new LanguageOpenListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super first, so attached fragments still see their results.
        super.onActivityResult(requestCode, resultCode, data);
        // The language screen closed: rebuild so the chosen language shows.
        if (requestCode == 105)
            recreate();
    }

    /**
     * The main screen finished itself when settings opened, so back starts it again.
     */
    @Override
    public void onBackPressed() {
        // A new MainActivity is started, and finish removes settings from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
