/*
 * Glide listener for a wallpaper page's preview image. When the image loads, it hides the page's
 * loading view. For pages that are not unlocked, it also shows and animates the download button,
 * then sets the button's action by whether a file of the same name is already in the AutoWallpaper
 * folder. Both callbacks clear Glide's memory cache and return false, so Glide still passes the
 * result to its target.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.milazo.autowallpaper.R;

import java.io.File;
import java.util.Arrays;

/**
 * ImageLoadListener to check whether image is downloaded or not
 */
public class ImageLoadListener implements RequestListener<Drawable> {

    /**
     * Page whose loading view, lock icon and download button this listener updates.
     */
    public final WallpaperState fragment;
    /**
     * Full source path of the image; only its last segment is compared with stored files.
     */
    public final String fileName;

    public ImageLoadListener(WallpaperState fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A page the pager has already dropped has no activity left to update.
        if (fragment.getActivity() == null) return false;
        // On failure only the loading view is hidden; the download button is left as it was.
        fragment.loadingView.setVisibility(View.GONE);

        Glide.get(fragment.getActivity()).clearMemory();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (fragment.getActivity() == null) return false;
        fragment.loadingView.setVisibility(View.GONE);
        // Unlocked pages only lose the lock icon and never get a download button.
        if (fragment.unlocked) fragment.lockIcon.setVisibility(View.GONE);//hide lock
        else {
            fragment.downloadFab.setVisibility(View.VISIBLE);

            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(root + "/AutoWallpaper/");
            // list() returns null when the folder is missing or unreadable, which the check below
            // treats as not downloaded.
            String[] files = dir.list();

            //animate fab
            if (this.fragment.getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.fab_download);
                if (animation != null)
                    fragment.downloadFab.startAnimation(animation);
            }

            // Keeps the text after the last slash, e.g. "x/y/pic.jpg" gives "pic.jpg"; a name with
            // no slash stays whole, since lastIndexOf returns -1.
            String file = fileName.substring(fileName.lastIndexOf("/") + 1);
            //check if the image is already downloaded.
            if (files != null && Arrays.asList(files).contains(file)) {
                // A stored match gives the button the completed colour and icon and a
                // snackbar-only tap; otherwise it gets a download listener for the bare name.
                fragment.downloadFab.setBackgroundTintList(ColorStateList.valueOf(fragment.getResources().getColor(R.color.bg_screen1)));
                fragment.downloadFab.setImageResource(R.drawable.ic_download_complete);
                fragment.downloadFab.setOnClickListener(new DownloadedSnackbarListener(this));
            } else fragment.downloadFab.setOnClickListener(new DownloadClickListener(this, file));
        }

        Glide.get(fragment.getActivity()).clearMemory();

        return false;
    }
}
