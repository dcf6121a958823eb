package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.wallpaper.ui.PrefKeys;

import com.milazo.autowallpaper.R;
import com.milazo.autowallpaper.common.AppController;

/**
 * Selects a language and saves it
 */
public class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;

    public LanguageClickListener(LanguageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        //hide other checked icons and show this
        int position = Integer.valueOf(v.getTag().toString());
        // The position comes from the tag set in onBindViewHolder and also indexes R.array.langs.
        // Every tracked icon is hidden first, so only the clicked row's icon stays visible; the
        // flags keep that choice when rows are bound again.
        for (ImageView imageView : adapter.selectedIcons)
            imageView.setVisibility(View.GONE);
        View row = v.getId() == R.id.clLanguage ? v : (View) v.getParent();
        row.findViewById(R.id.ivLanguageSelected).setVisibility(View.VISIBLE);
        for (int i = 0; i < adapter.languages.size(); i++)
            adapter.languages.get(i).selected = i == position;

        //save
        AppController.getInstance().savePreference(PrefKeys.langKey, adapter.context.getResources().getStringArray(R.array.langs)[position]);

    }
}
