/*
 * Lists the available languages and marks the one stored in preferences, and lets a floating
 * button's listener act on the choice. applyLocale sets the stored language as the default locale
 * and as the configuration of the base context's resources.
 */
package com.milazo.autowallpaper;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.ui.LanguageFabClickListener;
import app.wallpaper.ui.PrefKeys;
import app.ui.Language;
import app.ui.LanguageAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.milazo.autowallpaper.common.AppController;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends AppCompatActivity {

	public List<Language> languages;
	public LanguageAdapter languageAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		this.languages = new ArrayList<>();
		RecyclerView rvLang = (RecyclerView) findViewById(R.id.rvLanguage);
		String[] langList = getResources().getStringArray(R.array.langs);
		String[] langListFull = getResources().getStringArray(R.array.langs_full);
		// The two arrays are paired by index: entry i of langs_full is shown, and entry i of langs
		// is compared with the stored code. langs must have at least as many entries as
		// langs_full.
		List<String> shortLangList = Arrays.asList(langList);
		List<String> fullLangList = Arrays.asList(langListFull);
		// Defaults to "en" when no language has been stored, so English is marked on first use.
		String selectedLang = AppController.getInstance().getPreference(PrefKeys.langKey,"en");

		Language newItem;
		for(int i = 0;i<fullLangList.size();i++){
			newItem = new Language(fullLangList.get(i),shortLangList.get(i).equals(selectedLang));
			languages.add(newItem);
		}
		languageAdapter = new LanguageAdapter(this,languages);
		// false keeps the normal item order.
		LinearLayoutManager mLm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		rvLang.setLayoutManager(mLm);
		rvLang.setItemAnimator(itemAnimator);
		rvLang.setAdapter(languageAdapter);

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabLang);
		fab.setOnClickListener(new LanguageFabClickListener(this));
	}

	@Override
	public void onBackPressed() {

	}

	public void applyLocale(boolean restart){
		String lang = AppController.getInstance().getPreference(PrefKeys.langKey,"en");
		Configuration config;
		Locale locale = new Locale(lang);
		// Changes the default locale for the whole process, then pushes a configuration with that
		// locale into the base context's resources using the current display metrics.
		Locale.setDefault(locale);
		config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
}
