/*
 * RecyclerView adapter that shows one row per Language, with its name and a check icon visible
 * only for the selected entry. Each bind tags the row's views with the position and gives them a
 * LanguageClickListener. It also adds the row's check icon to a shared list, which the listener
 * uses to hide every icon before showing the clicked one.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.milazo.autowallpaper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the language selection list
 */
public class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Read by the click listener to look up the saved language array.
     */
    public Context context;
    /**
     * Each entry's selected flag decides the check icon on bind, so the flags must agree with the
     * last click.
     */
    public List<Language> languages;
    /**
     * Grows by one on every bind, so a recycled ImageView can appear several times.
     */
    public List<ImageView> selectedIcons = new ArrayList<>();

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView checkIcon;
        public ConstraintLayout container;

        public LanguageViewHolder(View v) {
            super(v);

            label = (TextView) v.findViewById(R.id.tvLanguage);
            checkIcon = (ImageView) v.findViewById(R.id.ivLanguageSelected);
            container = (ConstraintLayout) v.findViewById(R.id.clLanguage);

        }
    }

    public LanguageAdapter(Context c, List<Language> languages) {
        this.context = c;
        this.languages = languages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies layout parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_item, viewGroup, false);
        return new LanguageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        LanguageViewHolder vh = (LanguageViewHolder) viewHolder;

        Language lang = languages.get(i);
        vh.label.setText(lang.name);
        // Visibility is set in both directions because a recycled holder may still show an earlier
        // row's icon.
        vh.checkIcon.setVisibility(lang.selected
                ? View.VISIBLE : View.GONE);

        // All three views carry the position so the listener can read it from whichever one was
        // tapped.
        vh.label.setTag(i);
        vh.checkIcon.setTag(i);
        vh.container.setTag(i);

        selectedIcons.add(vh.checkIcon);

        // A fresh listener is made on each bind and shared by the row's three views.
        LanguageClickListener clickListener = new LanguageClickListener(this);
        vh.container.setOnClickListener(clickListener);
        vh.label.setOnClickListener(clickListener);
        vh.checkIcon.setOnClickListener(clickListener);

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
