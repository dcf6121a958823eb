package app.ui;

import android.content.res.ColorStateList;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import c.b.a.c.b.A;

import com.milazo.autowallpaper.R;

import java.io.File;
import java.util.Arrays;

/**
 * ImageLoadListener to check whether image is downloaded or not
 */
public class ImageLoadListener implements c.b.a.g.e_2 {

    public final WallpaperState fragment;
    public final String fileName;

    public ImageLoadListener(WallpaperState fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public boolean a(A e, Object model, c.b.a.g.a.h target, boolean isFirstResource) {
        fragment.loadingView.setVisibility(View.GONE);

        c.b.a.c_2.b(fragment.e()).a();
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.b.a.g.a.h target, c.b.a.c.a_2 dataSource, boolean isFirstResource) {
        fragment.loadingView.setVisibility(View.GONE);
        // Unlocked images hide the lock and get no download button.
        if (fragment.unlocked) fragment.lockIcon.setVisibility(View.GONE);//hide lock
        else {
            fragment.downloadFab.setVisibility(View.VISIBLE);

            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(root + "/AutoWallpaper/");
            // list() gives null when the folder is missing or unreadable, which counts as not
            // downloaded.
            String[] files = dir.list();

            //animate fab
            if (this.fragment.e() != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.e(), R.anim.fab_download);
                if (animation != null)
                    fragment.downloadFab.startAnimation(animation);
            }

            // Only the last path segment is compared; for example, x/walls/pic.jpg checks for
            // pic.jpg.
            String file = fileName.substring(fileName.lastIndexOf("/") + 1);
            //check if the image is already downloaded.
            if (files != null && Arrays.asList(files).contains(file)) {
                fragment.downloadFab.setBackgroundTintList(ColorStateList.valueOf(fragment.o().getColor(R.color.bg_screen1)));
                fragment.downloadFab.setImageResource(R.drawable.ic_download_complete);
                // The listener depends on whether that name is already present in the folder.
                fragment.downloadFab.setOnClickListener(new DownloadedSnackbarListener(this));
            } else fragment.downloadFab.setOnClickListener(new DownloadClickListener(this, file));
        }

        c.b.a.c_2.b(fragment.e()).a();

        return false;
    }
}
