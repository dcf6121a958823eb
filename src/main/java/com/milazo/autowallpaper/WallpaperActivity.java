/*
 * Reads mode, page count and start position from the intent, loads the stored wallpapers, builds a
 * bottom menu for the mode and centres a WallpaperPagerAdapter on the start page. Local pages can
 * be cropped to 9:16 with uCrop; the crop is copied over the original file and Glide's caches are
 * emptied before the pager is rebuilt at the same page. Quote backgrounds can be rendered to a
 * JPEG and added to the database. Permission answers go to the visible page fragment, and
 * pageCount is static, shared by every instance.
 */
package com.milazo.autowallpaper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.data.WallpaperDatabase;
import app.ui.Wallpaper;
import app.ui.WallpaperPagerAdapter;
import app.ui.WallpaperState;
import app.wallpaper.ui.AdEventListener;
import app.wallpaper.ui.PrefKeys;
import app.wallpaper.ui.QuoteMenuListener;
import app.wallpaper.ui.WallpaperMenuListener;
import app.wallpaper.ui.WallpaperPageListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import imaging.WallpaperBitmaps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Pager of wallpapers in one of three modes: own pictures (SHOWLOCAL), quote backgrounds (SHOWBG)
 * or web search results (neither). PAGES pages repeat 100 times and the pager starts in the middle,
 * at POSITION, so it wraps both ways.
 */
public class WallpaperActivity extends BaseActivity {

    /**
     * Static, so a second instance overwrites it; set from PAGES, then by reloadWallpapers in
     * local mode.
     */
    public static int pageCount;
    public boolean showBackground, showLocal;
    public List<Wallpaper> wallpapers;
    /**
     * Index within one cycle of pages: used to return to the same page after a crop and to pick
     * the background color when saving.
     */
    public int currentPosition;
    public WallpaperDatabase databaseHelper;
    public WallpaperPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public InterstitialAd interstitialAd;
    // the file a crop replaces
    public String cropPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // PAGES defaults to 0, which puts the pager at item POSITION.
        pageCount = getIntent().getIntExtra("PAGES", 0);
        currentPosition = getIntent().getIntExtra("POSITION", 0);
        showBackground = getIntent().getBooleanExtra("SHOWBG", false);
        showLocal = getIntent().getBooleanExtra("SHOWLOCAL", false);
        databaseHelper = WallpaperDatabase.getInstance(this);
        // Must run after showLocal is read, since that flag decides whether pageCount comes from
        // the database.
        reloadWallpapers();
        // Fills WallpaperState.backgroundColors, which saveBitmapToFile indexes.
        WallpaperState.loadBackgroundColors(this);

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdEventListener(this));
        interstitialAd.loadAd();

        // Web results have no bottom menu: each page downloads through its own button.
        BottomNavigationView bottomNav = (BottomNavigationView) findViewById(R.id.bnvWallpaper);
        bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        if (showLocal) {
            bottomNav.inflateMenu(R.menu.menu_wallpaper);
            bottomNav.setOnNavigationItemSelectedListener(new WallpaperMenuListener(this));
        } else if (showBackground) {
            bottomNav.inflateMenu(R.menu.menu_quotes);
            // The title names what the next tap does, as QuoteMenuListener sets it.
            if (!getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE).getBoolean(PrefKeys.showQuotesKey, true))
                bottomNav.getMenu().findItem(R.id.mnuQuotes).setTitle(R.string.show_quote);
            bottomNav.setOnNavigationItemSelectedListener(new QuoteMenuListener(this));
        } else bottomNav.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.vpWallpaper);
        pagerAdapter = new WallpaperPagerAdapter(this, getSupportFragmentManager(), false, true);
        viewPager.setAdapter(pagerAdapter);
        // The adapter doubles as the page transformer; false keeps the normal drawing order.
        viewPager.setPageTransformer(false, pagerAdapter);
        // Keeps one page on each side built, besides the visible one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new WallpaperPageListener(this));
        // Example: pageCount 4 and POSITION 2 give item 202 of 400, so about 200 swipes are
        // possible each way.
        viewPager.setCurrentItem(pageCount * 50 + currentPosition);
    }

    public void reloadWallpapers() {
        wallpapers = databaseHelper.getAllWallpapers();
        // Quote and web modes keep the PAGES count from the intent.
        if (showLocal) pageCount = wallpapers.size();
    }

    /**
     * Crops the picture to 9:16 (request AUTO_CROP_IMAGE); the result replaces the file.
     */
    public void cropImage(Uri source) {
        // Without write access it only asks (REQ_CODE) and returns; the user must start the crop
        // again after granting, and the answer goes to the visible page through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQ_CODE);
            return;
        }
        // The copy in onActivityResult writes to this path, so it is set before uCrop starts.
        cropPath = source.getPath();
        Intent intent = new Intent(this, UCropActivity.class);
        intent.putExtra(UCrop.EXTRA_INPUT_URI, source);
        // uCrop writes its result to this cache path, which onActivityResult copies over cropPath.
        intent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(getCacheDir() + "/AutoWallpaper/")));
        intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 9f);
        intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 16f);
        startActivityForResult(intent, MainActivity.AUTO_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; a cancelled crop falls through both branches below and
        // does nothing.
        if (requestCode != MainActivity.AUTO_CROP_IMAGE) return;
        if (resultCode == RESULT_OK) {
            try {
                // try-with-resources closes both streams even when the copy fails.
                try (FileInputStream inStream = new FileInputStream(((Uri) data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath());
                     FileOutputStream outStream = new FileOutputStream(cropPath)) {
                    FileChannel inChannel = inStream.getChannel();
                    // Copies the whole crop from position 0; opening FileOutputStream on cropPath
                    // truncates it first, so a smaller crop leaves no old bytes behind.
                    inChannel.transferTo(0, inChannel.size(), outStream.getChannel());
                }
                // Glide caches the picture under its unchanged path: both caches are emptied (the
                // disk one off the main thread) before the pages are built again.
                Glide.get(this).clearMemory();
                // Glide requires clearDiskCache off the main thread; join makes the main thread
                // wait so the pages are rebuilt only after the disk cache is empty.
                Thread clearDisk = new Thread(Glide.get(this)::clearDiskCache);
                clearDisk.start();
                clearDisk.join();
                pagerAdapter.refresh();
                // Setting the adapter again after refresh forces every page to be recreated, and
                // setCurrentItem returns to the same middle cycle page as onCreate.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(pageCount * 50 + currentPosition);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // uCrop reports its failure as a Throwable in EXTRA_ERROR.
            Toast.makeText(this, ((Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR)).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the quote background on screen as <external storage>/AutoWallpaper/<millis>.jpg and
     * adds it to the wallpapers.
     */
    public void saveBitmapToFile() {
        // currentPosition must lie within backgroundColors; the showQuotesKey preference decides
        // whether the quote is drawn on the saved image.
        Bitmap bitmap = WallpaperBitmaps.create(this, WallpaperState.backgroundColors[currentPosition], false,
                getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE).getBoolean(PrefKeys.showQuotesKey, true), false);
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AutoWallpaper/");
        // An existing folder is used as is; otherwise a failed mkdirs ends the save with a toast.
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(this, R.string.folder_create_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Closed before the path is stored, so the database only gets a file that is fully
            // written.
            out.close();
            databaseHelper.addWallpaper(file.getPath());
            Toast.makeText(this, R.string.added_to_wallpapers, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.strUnexpectedError) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Permission answers to requests made through this activity go to the page on screen, which
     * offers the settings screen after a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only WallpaperState pages marked visible get the answer; the neighbouring pages kept by
        // the offscreen limit are skipped.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof WallpaperState && page.getUserVisibleHint()) page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The quote backgrounds entry finished the main screen, so going back opens it again.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed then finishes this screen, leaving the new MainActivity on top.
        if (showBackground) startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }
}
