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
        // Every tracked icon is hidden first, so only one stays visible.
        for (ImageView imageView : adapter.selectedIcons)
            imageView.setVisibility(View.GONE);
        adapter.selectedIcons.get(position).setVisibility(View.VISIBLE);

        //save
        AppController.getInstance().savePreference(PrefKeys.langKey, (Object) adapter.context.getResources().getStringArray(R.array.langs)[position]);

    }
}
