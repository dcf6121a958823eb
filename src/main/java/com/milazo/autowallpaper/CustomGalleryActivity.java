/*
 * Shows the image files of one folder in a grid, in single-pick or multi-pick mode, with a banner
 * ad and an interstitial ad that is rationed by a counter in shared preferences. onCreate reads
 * the folder path and sets up ads, the title and the done button. onResume chooses the click
 * listener and adapter mode from the intent action and starts a GalleryLoaderThread.
 * loadImageFiles builds the item list. onStop shows the interstitial when the counter allows it
 * and writes the counter back.
 */
package com.milazo.autowallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.wallpaper.ui.DialogOkListener;
import app.wallpaper.ui.GalleryAdListener;
import app.wallpaper.ui.GalleryAdapter;
import app.wallpaper.ui.GalleryDoneClickListener;
import app.wallpaper.ui.GalleryItem;
import app.wallpaper.ui.GalleryItemClickListener;
import app.wallpaper.ui.GalleryLoaderThread;
import app.wallpaper.ui.GalleryPickClickListener;
import app.wallpaper.ui.ImageFileFilter;
import app.wallpaper.ui.PrefKeys;
import app.ui.CustomTypefaceSpan;

import androidx.appcompat.app.ActionBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends BaseActivity{

    public GridView gridView;
    public GalleryAdapter galleryAdapter;
    public String action;
    public String path;
    public SharedPreferences prefs;
    public InterstitialAd interstitialAd;
    public RelativeLayout bannerContainer;
    public Handler handler;
    public FloatingActionButton doneButton;
    public ImageView noMediaImage;
    // multiple image selection
    public AdapterView.OnItemClickListener multiPickListener = new GalleryItemClickListener(this);

    // single image selection
    public AdapterView.OnItemClickListener pickListener = new GalleryPickClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageitem);
        Bundle extra = getIntent().getExtras();
        // Requires the launching intent to carry extras; a missing bundle fails here with a
        // NullPointerException.
        this.path = extra.getString("path");
        prefs = getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE);

        // A counter at zero or below means an interstitial is due, so one is created and loaded
        // now for onStop to show.
        int adCount = prefs.getInt(PrefKeys.adCountKey, 0);
        if (adCount <= 0) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_full_screen));
            GalleryAdListener adListener = new GalleryAdListener(this);
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();
        }

        SpannableString s = new SpannableString(getString(R.string.app_name));
        // Both spans cover the whole title, from index 0 to its length, so the font and the white
        // colour apply to every character.
        s.setSpan(new CustomTypefaceSpan(this, "Roboto-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(TextUtils.concat(s));
            actionBar.setDisplayShowHomeEnabled(true);
        }

        bannerContainer = (RelativeLayout) findViewById(R.id.adviewbanner);

        AdView adView = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();

        doneButton = (FloatingActionButton)findViewById(R.id.fabDone);
        doneButton.setOnClickListener(new GalleryDoneClickListener(this));
    }

    // sets up the grid for the requested pick mode and starts loading the images
    @Override
    public void onResume() {
     super.onResume();

     Intent intent = getIntent();
     action = intent.getAction();
     // The intent action decides the pick mode, so an intent without one closes the screen.
     if (action == null) {
         finish();
         return;
     }

     try {
         String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
         File mediaStorageDir = new File(extStorageDirectory + "/.temp_tmp");
         // Any error while creating the hidden folder only shows a toast, and setup goes on.
         mediaStorageDir.mkdirs();
     } catch (Exception ex) {
         Toast.makeText(getApplicationContext(), getString(R.string.strUnexpectedError) + ex.getMessage(),
                 Toast.LENGTH_LONG).show();
     }

     handler = new Handler();
     gridView = (GridView) findViewById(R.id.gridGallery);
     gridView.setFastScrollEnabled(true);
     galleryAdapter = new GalleryAdapter(getApplicationContext());

     // OnItemClickListener for "multiple selection" and "single selection"
     if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
         findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
         gridView.setOnItemClickListener(multiPickListener);
         galleryAdapter.multiPickMode = true;
         doneButton.setVisibility(View.VISIBLE);
     }
     else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {
         findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
         gridView.setOnItemClickListener(pickListener);
         galleryAdapter.multiPickMode = false;
         doneButton.setVisibility(View.GONE);
     }

     // The adapter is attached before the loader thread starts, after its mode flag is set.
     gridView.setAdapter(galleryAdapter);
     noMediaImage = (ImageView)findViewById(R.id.imgNoMedia);
     new GalleryLoaderThread(this).start();
    }

    // shows the placeholder image when the gallery is empty
    public void updateEmptyView() {
        // Reads the adapter's current emptiness, so it gives the right result only after the
        // adapter has received its items.
        if(galleryAdapter.isEmpty()){
            noMediaImage.setVisibility(View.VISIBLE);
        }
        else{
            noMediaImage.setVisibility(View.GONE);
        }
    }

    // this will load all images of the folder given by path, newest listing first
    public ArrayList<GalleryItem> loadImageFiles() {

        ArrayList<GalleryItem> files = new ArrayList<>();
        try {
            File file = new File(path);
            ImageFileFilter imageFilter = new ImageFileFilter(this);
            // File.list returns null when the path is not a readable directory; the length read
            // below then throws, and the general catch turns that into a toast with an empty list.
            String[] arrayFiles = file.list(imageFilter);
            String[] filePaths = new String[arrayFiles.length];
            if (filePaths.length > 0) {
                for (int i = 0; i < filePaths.length; i++) {
                    // Each entry is prefixed with the folder path, so "a.jpg" in "/sdcard/x"
                    // becomes "/sdcard/x/a.jpg".
                    filePaths[i] = path + "/" + arrayFiles[i];

                    GalleryItem image = new GalleryItem();
                    image.path = path + "/" + arrayFiles[i];

                    files.add(image);
                }
            }
        } catch (SecurityException ex) {
            // On a SecurityException the user gets a dialog instead of a toast, and the method
            // still returns the items gathered so far.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(R.string.SecurityError);
            alertDialog.setPositiveButton(R.string.ok, new DialogOkListener(this));
            alertDialog.setNegativeButton(R.string.cancel, null);
            alertDialog.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), getString(R.string.strUnexpectedError) + ex.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        // Reverses whatever order File.list returned; it also runs on an empty list after a
        // failure.
        Collections.reverse(files);

        return files;
    }

    // handles the result of an image pick request (request code 100)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String[] all_path = { MediaStore.Images.Media.DATA };
                    Uri selectedImageUri = data.getData();
                    // Asks the content resolver for the file-path column of the returned image and
                    // reads it from the first row.
                    Cursor c = getContentResolver().query(selectedImageUri, all_path, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(all_path[0]);
                    String selectedImagePath = c.getString(columnIndex);
                    c.close();
                    gridView = (GridView) findViewById(R.id.gridGallery);
                }
            }
        }
    }

    // inflate menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The constant comes first, so the comparison is false while action is still null and no
        // menu is inflated.
        if("luminous.ACTION_MULTIPLE_PICK".equalsIgnoreCase(action)){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.imageitem_done, menu);
        }
        return true;
    }

    // menu option handler
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_selectall){
            // Flips the select-all state and sets the adapter again so the grid redraws every cell
            // with the new state.
            galleryAdapter.setAllSelected(!galleryAdapter.isAllSelected());
            gridView.setAdapter(galleryAdapter);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The counter is read and decremented on every stop. Example: at 0 with a loaded ad, the
        // ad shows, the counter becomes 6 and 5 is stored; stops then store 4, 3, 2, 1 and 0, and
        // the next onCreate loads a fresh ad. Without a loaded ad the stored value keeps falling
        // below zero, which still counts as due.
        int adCount = prefs.getInt(PrefKeys.adCountKey, 0);
        // The ad is shown only when the counter has run out, an ad was created in onCreate and it
        // is loaded.
        if (adCount <= 0 && interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            adCount = 6;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PrefKeys.adCountKey, --adCount);
        editor.apply();

    }
}
