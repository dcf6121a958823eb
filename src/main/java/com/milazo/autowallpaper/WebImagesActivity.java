/*
 * Searches images for a tag or a typed query and shows the hits as a grid of previews. onCreate
 * builds a row of tappable tags and searches the first one at once. searchImages either hands
 * today's cached answer straight to showImages, or queues a Volley GET whose answer goes to
 * WebImagesCallback and whose failure comes back to onErrorResponse. showImages fills
 * previewAdapter and largeImageUrls together, so grid cell i and largeImageUrls index i describe
 * the same hit.
 */
package com.milazo.autowallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.SearchExpandListener;
import app.wallpaper.ui.SearchQueryListener;
import app.wallpaper.ui.TagClickListener;
import app.wallpaper.ui.WebImageClickListener;
import app.wallpaper.ui.WebImagesCallback;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.milazo.autowallpaper.common.AppController;
import com.milazo.autowallpaper.common.CustomTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Image search: a row of tags and a search box; the answer (cached per query and day) is shown as
 * a grid of previews, and a tap opens the large images in the viewer.
 */
public class WebImagesActivity extends BaseActivity implements Response.ErrorListener {

    public LinearLayout tagsLayout;
    public String query;
    /**
     * The last answer that parsed completely; showImages sets it only after every hit has been
     * added.
     */
    public String cachedJson;
    /**
     * Kept in step with previewAdapter's items by showImages, which clears and fills both in the
     * same loop.
     */
    public List<String> largeImageUrls = new ArrayList<>();
    public PreviewAdapter previewAdapter;
    public ProgressBar progressBar;
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_images);
        setTitle(R.string.web_title);
        tagsLayout = (LinearLayout) findViewById(R.id.llTags);
        progressBar = (ProgressBar) findViewById(R.id.pbWebImages);
        // Created before the first search below, which adds its request to this queue.
        requestQueue = Volley.newRequestQueue(this);
        previewAdapter = new PreviewAdapter(this);
        GridView grid = (GridView) findViewById(R.id.gvWebImages);
        grid.setAdapter(previewAdapter);
        grid.setOnItemClickListener(new WebImageClickListener(this));

        for (String tag : getResources().getStringArray(R.array.web_tags)) {
            CustomTextView tagView = new CustomTextView(this);
            tagView.setText(tag);
            // Padding is in raw pixels, not dp.
            tagView.setPadding(32, 24, 32, 24);
            tagView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            tagView.setOnClickListener(new TagClickListener(this, tag));
            tagsLayout.addView(tagView);
        }
        // The first tag is searched at once and marked as TagClickListener marks a tapped one.
        query = getResources().getStringArray(R.array.web_tags)[0];
        searchImages(query);
        ((CustomTextView) tagsLayout.getChildAt(0)).setTextColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        // Submitted text goes to SearchQueryListener; expanding or collapsing the action view goes
        // to SearchExpandListener.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        return true;
    }

    /**
     * Shows today's cached answer of the query, else asks the search address (a "SearchUrl"
     * preference or R.string.search_url) with the query appended; WebImagesCallback gets the answer.
     */
    public void searchImages(String q) {
        WallpaperDatabase database = WallpaperDatabase.getInstance(this);
        // A cache hit skips the network and never shows the progress bar.
        if (database.isQueryCachedToday(q, this)) {
            showImages(database.getCachedQuery(q, this));
            return;
        }
        // Hidden again by showImages or onErrorResponse.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // The query is URL-encoded (for example, "red car" becomes "red+car") and appended as
            // is, so the stored address must end where the query begins.
            String url = AppController.getInstance().getPreference("SearchUrl", getString(R.string.search_url)) + URLEncoder.encode(q, "UTF-8");
            requestQueue.add(new StringRequest(StringRequest.Method.GET, url, new WebImagesCallback(this), this));
        } catch (Exception e) {
            // Encoding or queueing failures take the same path as a network error: the progress
            // bar is hidden and a toast is shown.
            onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * A failed search says so and leaves the screen as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // The grid, largeImageUrls and cachedJson keep whatever the previous search left.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.check_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the grid from a search answer: JSON hits[] with previewURL and largeImageURL.
     */
    public void showImages(String json) {
        progressBar.setVisibility(View.GONE);
        try {
            // A body without a hits array throws before anything is cleared, so the old images
            // stay; a hit missing a key throws inside the loop and leaves the hits added so far.
            JSONArray hits = new JSONObject(json).getJSONArray("hits");
            previewAdapter.clear();
            largeImageUrls.clear();
            for (int i = 0; i < hits.length(); i++) {
                previewAdapter.add(hits.getJSONObject(i).getString("previewURL"));
                largeImageUrls.add(hits.getJSONObject(i).getString("largeImageURL"));
            }
            cachedJson = json;
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.strUnexpectedError) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grid of preview images loaded with Glide.
     */
    public static class PreviewAdapter extends ArrayAdapter<String> {

        public PreviewAdapter(Context context) {
            // The layout id is also inflated by getView below, because that method does not rely
            // on ArrayAdapter's own view creation.
            super(context, R.layout.web_image_item);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled cell is reused; the item layout's root must be an ImageView, since the
            // view is cast directly.
            if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.web_image_item, parent, false);
            // If loading fails, the image_error drawable is shown; the preview is cropped to fill
            // the cell.
            Glide.with(getContext()).load(getItem(position)).error(R.drawable.image_error).centerCrop().into((ImageView) view);
            return view;
        }
    }
}
