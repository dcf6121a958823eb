/*
 * Backs a grid with a list of GalleryItem, each cell loading its thumbnail through Glide and
 * showing a progress view until ImageLoadListener, given this adapter and the cell's callback,
 * hides it. Selection lives on the items themselves, so toggleItem, setAllSelected,
 * getSelectedItems and isAllSelected all read or write the same flags, and getView redraws the
 * check mark from them on every bind. Nothing in this class reads selectionMode or multiPickMode;
 * callers set them.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milazo.autowallpaper.R;

import java.util.ArrayList;

/**
 * Grid of GalleryItem thumbnails loaded with Glide; a selected item shows a check mark.
 */
public class GalleryAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount is 0 until setItems or addAll runs.
     */
    public ArrayList<GalleryItem> items = new ArrayList<>();
    public boolean selectionMode, multiPickMode;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GalleryItem getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, so ids shift whenever items are replaced or added before a
        // position.
        return pos;
    }

    // the list is copied, so later changes to the caller's list do not reach the grid
    public void setItems(ArrayList<GalleryItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<GalleryItem> items) {
        // Appends without checking for duplicates: adding the same item twice shows two cells
        // sharing one selection flag.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    // flips the item's selection and its mark on the given cell
    public void toggleItem(View view, int pos) {
        GalleryItem item = items.get(pos);
        item.selected = !item.selected;
        // Only the passed cell is updated, with no notifyDataSetChanged, so the view must be the
        // one currently bound to pos; the next getView for that position redraws the mark from the
        // flag anyway.
        view.findViewById(R.id.ivGallerySelected).setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    /**
     * A new list in grid order; empty when nothing is selected.
     */
    public ArrayList<GalleryItem> getSelectedItems() {
        ArrayList<GalleryItem> selected = new ArrayList<>();
        for (GalleryItem item : items) {
            if (item.selected) selected.add(item);
        }
        return selected;
    }

    public void setAllSelected(boolean selected) {
        for (GalleryItem item : items) {
            item.selected = selected;
        }
        notifyDataSetChanged();
    }

    /**
     * True on an empty list, since no item is unselected.
     */
    public boolean isAllSelected() {
        for (GalleryItem item : items) {
            if (!item.selected) return false;
        }
        return true;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A recycled cell still carries the previous item's image and mark, so every property
        // below is set again for this position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
        ImageView imageView = view.findViewById(R.id.ivGalleryImage);
        // A fresh callback per bind, so a late load for an earlier item hides this cell's progress
        // view only through its own callback.
        ImageTargetCallback callback = new ImageTargetCallback();
        callback.progressView = view.findViewById(R.id.pbGallery);
        callback.progressView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivGallerySelected).setVisibility(items.get(pos).selected ? View.VISIBLE : View.GONE);
        Glide.with(context).load(items.get(pos).path).centerCrop().listener(new ImageLoadListener(this, callback)).into(imageView);
        return view;
    }

    // holds the cell's progress view, which ImageLoadListener hides once the thumbnail is in
    public class ImageTargetCallback {
        public View progressView;
    }
}
