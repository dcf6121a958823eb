/*
 * Runs the main screen: a grid of wallpaper paths kept in WallpaperDatabase, a floating button
 * menu, a four-step sequence driven by showCaseViewKey, a rate prompt and a back-press exit
 * confirmation. Taps are handled by separate listener classes that are constructed with this
 * activity, and the public fields hold the state that these listeners and the callbacks here
 * share, such as menuOpen, exitPending, actionMode and the pending crop values. Images come back
 * through onActivityResult. Picked paths go to the store through LoadImagesTask. A crop takes two
 * rounds: CROP_IMAGE starts UCrop on pendingUri, and AUTO_CROP_IMAGE copies the result into an
 * AutoWallpaper folder on external storage. The grid is rebuilt from the store in onStart and
 * after each addition, and the count label is refreshed in onResume.
 */
package com.milazo.autowallpaper;

import android.animation.Animator;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AlertDialog;

import app.ui.CustomTypefaceSpan;
import app.ui.DialogUtils;
import app.ui.Wallpaper;
import app.data.WallpaperDatabase;
import app.wallpaper.ui.CameraCaptureListener;
import app.wallpaper.ui.DeleteSelectedDialogListener;
import app.wallpaper.ui.FabToggleListener;
import app.wallpaper.ui.ExitResetRunnable;
import app.wallpaper.ui.FolderOpenListener;
import app.wallpaper.ui.FolderPicker;
import app.wallpaper.ui.FolderSelectedListener;
import app.wallpaper.ui.GalleryAdapter;
import app.wallpaper.ui.GalleryItem;
import app.wallpaper.ui.HideOverlayListener;
import app.wallpaper.ui.ImageClickListener;
import app.wallpaper.ui.ImageLongClickListener;
import app.wallpaper.ui.MoreAppsListener;
import app.wallpaper.ui.NeverRateListener;
import app.wallpaper.ui.OpenCreateWallpaperListener;
import app.wallpaper.ui.OpenSettingsListener;
import app.wallpaper.ui.PrefKeys;
import app.wallpaper.ui.RateAppListener;
import app.wallpaper.ui.SetWallpaperListener;
import app.wallpaper.ui.ShadowClickListener;
import app.wallpaper.ui.TutorialStep1Listener;
import app.wallpaper.ui.TutorialStep2Listener;
import app.wallpaper.ui.TutorialStep3Listener;
import app.wallpaper.ui.TutorialStep4Listener;
import app.wallpaper.ui.WallpaperOpenListener;
import app.wallpaper.ui.WebImagesListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import e.a.a.e_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult compare against; each
     * branch there matches exactly one of these values.
     */
    public static final int SELECT_PICTURE = 200;
    public static final int REQ_CODE = 101;
    public static final int CROP_IMAGE = 104;
    public static final int AUTO_CROP_IMAGE = 69;
    public SharedPreferences.Editor prefsEditor;

    public SharedPreferences prefs;
    public FloatingActionButton fab;
    public TextView selectedWallpaperText;
    public FloatingActionButton fabFolder;
    public FloatingActionButton fabCamera;
    public FloatingActionButton fabWebsite;
    public FloatingActionButton fabCreate;
    public LinearLayout folderLayout;
    public LinearLayout cameraLayout;
    public LinearLayout webLayout;
    public LinearLayout createLayout;
    public Animation openAnimation;
    public Animation closeAnimation;
    public Animation rotateForwardAnim;
    public Animation rotateBackwardAnim;
    /**
     * File name taken from the crop input in the CROP_IMAGE round, then reused as the name of the
     * copy written in the AUTO_CROP_IMAGE round.
     */
    public String pendingFileName = "";
    /**
     * Read as the UCrop input when a CROP_IMAGE result arrives; that branch assumes it is already
     * set.
     */
    public Uri pendingUri;
    /**
     * Grid items mirroring the store's wallpaper rows in store order; rebuilt in full rather than
     * patched whenever a wallpaper is added.
     */
    public ArrayList<GalleryItem> imageItems = new ArrayList<>();
    public GridView imageGrid;
    public GalleryAdapter imageAdapter;
    /**
     * True after the first back press, so that the next back press while it is still true leaves
     * the activity.
     */
    public boolean exitPending = false;
    /**
     * Whether the floating menu is shown; toggleFabMenu flips it, and onBackPressed closes the
     * menu before anything else.
     */
    public Boolean menuOpen = false;
    /**
     * Non-null only while the selection action mode is running; onDestroyActionMode resets it to
     * null so that toggleSelection can start a new one.
     */
    public ActionMode actionMode;
    /**
     * At -1 a finished crop is added to the store as a new wallpaper; any other value only redraws
     * the grid, because the copy overwrites a file whose path is already listed.
     */
    public int pendingIndex = -1;
    public WallpaperDatabase wallpaperStore;
    public String pendingUrl = "";
    public RelativeLayout bannerContainer;

    /**
     * Picks one step from the stored showCaseViewKey. Steps 0, 1 and 2 each point co at a
     * different view (the main fab, the web fab, the settings action) with its description and
     * step listener, and the shared code after the if chain calls a() and then g(). Step 3 runs
     * its own a() and g() and returns. Any other value returns without doing anything. Any
     * exception is shown as a short toast of its message.
     */
    public void showTutorialStep() {
        try {
            prefsEditor = prefs.edit();

            e_2.a_2 co;
            if (prefs.getInt(PrefKeys.showCaseViewKey, 0) == 0) {
                co = new e_2.a_2(MainActivity.this);
                co.a(findViewById(R.id.fab));
                co.a(getString(R.string.step1desc));
                co.j = 20;
                co.k = 1;
                co.v = new TutorialStep1Listener(MainActivity.this);
                co.n_2 = 30;
            } else {

                if (prefs.getInt(PrefKeys.showCaseViewKey, 0) == 1) {
                    co = new e_2.a_2(MainActivity.this);
                    co.a(findViewById(R.id.fabWeb));

                    co.i = 48;

                    co.a(getString(R.string.step2desc));
                    co.j = 20;
                    co.k = 1;
                    co.v = new TutorialStep2Listener(MainActivity.this);
                    co.n_2 = 30;

                } else {
                    if (prefs.getInt(PrefKeys.showCaseViewKey, 0) == 2) {
                        co = new e_2.a_2(MainActivity.this);
                        co.a(findViewById(R.id.action_settings));
                        co.a(getString(R.string.step3desc));
                        co.j = 20;
                        co.k = 1;
                        co.v = new TutorialStep3Listener(MainActivity.this);
                        co.n_2 = 60;
                    } else {
                        if (prefs.getInt(PrefKeys.showCaseViewKey, 0) == 3) {
                            // Step 3 targets the set-wallpaper text. If this app's wallpaper
                            // service is already the active wallpaper, that step is pointless, so
                            // the key is set to -1, which also stops onStart from calling this
                            // method again.
                            WallpaperManager wm = WallpaperManager.getInstance(MainActivity.this);
                            WallpaperInfo info = wm.getWallpaperInfo();

                            if (info != null && info.getPackageName().equals(getPackageName())) {
                                prefsEditor.putInt(PrefKeys.showCaseViewKey, -1);
                                prefsEditor.apply();
                                return;
                            }
                            co = new e_2.a_2(MainActivity.this);
                            co.a(findViewById(R.id.tvSetWallpaper));
                            co.a(getString(R.string.step4desc));
                            co.i = 80;
                            co.j = 20;
                            co.k = 1;
                            co.v = new TutorialStep4Listener(MainActivity.this);
                            co.n_2 = 60;
                            e_2 sc = co.a();
                            sc.g();
                            return;
                        } else {
                            // Values outside 0 to 3 leave co unassigned, so the method has to
                            // return here before reaching the shared a()/g() call below.
                            return;
                        }
                    }

                }
            }
            e_2 sc = co.a();
            sc.g();
        } catch (Exception e) {
            // String.valueOf keeps the toast from receiving a null text when the exception carries
            // no message.
            Toast.makeText(MainActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Dispatches on the request code. Picked images are stored in the background; CROP_IMAGE
     * starts a 9:16 UCrop pass on pendingUri; AUTO_CROP_IMAGE copies the cropped output to
     * external storage and updates the grid. Results that match no branch, and cancelled crops,
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //checking request code and result code
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            //store the chosen images and refresh the grid
            SharedPreferences prf
                    = getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);

            // crop hint is shown unless it was turned off
            if (prf.getBoolean(PrefKeys.cropMessageKey, true)) {
                DialogUtils.showDialog(getString(R.string.crop_msg), this);
            }
            // The picker returns its paths as a string array extra named all_path; LoadImagesTask
            // adds each one to the store and then updates the grid and count on the UI thread.
            new LoadImagesTask().execute(data.getStringArrayExtra("all_path"));
        } else if (requestCode == MainActivity.CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                Uri mInputUri = pendingUri;
                try {

                    // UCrop writes its output under the app cache; the AUTO_CROP_IMAGE branch then
                    // copies it to shared storage under the name recorded below.
                    String outputPath = getCacheDir() + "/AutoWallpaper/";
                    Uri mOutputUri = Uri.fromFile(new File(outputPath));

                    File file = new File(mInputUri.getPath());
                    // For example, an input path ending in /DCIM/IMG_1.jpg gives IMG_1.jpg, and
                    // the final copy becomes AutoWallpaper/IMG_1.jpg on external storage.
                    pendingFileName = file.getName();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(UCrop.EXTRA_INPUT_URI, mInputUri);
                    bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, mOutputUri);
                    // A fixed 9 by 16 ratio gives portrait crops shaped like a typical phone
                    // screen.
                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 9);
                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 16);
                    intent.setClass(this, UCropActivity.class);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, AUTO_CROP_IMAGE);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.crop_exception, Toast.LENGTH_SHORT).show();
                    Log.e(getLocalClassName(), e.toString());
                }
            }
        } else if (requestCode == AUTO_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                try {
                    String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File folder = new File(sdCard + "/AutoWallpaper/");


                    // mkdirs runs only when the folder is missing, so an existing folder skips
                    // straight to the copy.
                    if (!folder.exists() && !folder.mkdirs()) {
                        Toast.makeText(this, R.string.folder_create_fail, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        File outputFile = new File(folder.getPath(), pendingFileName);
                        // An existing file with the same name is reused. FileOutputStream
                        // truncates it, so a second crop of the same image replaces the first copy
                        // instead of creating a new file.
                        if (outputFile.exists() || outputFile.createNewFile()) {
                            File crop = new File(resultUri.getPath());
                            // Both streams are closed even when the copy fails.
                            try (FileInputStream inStream = new FileInputStream(crop);
                                 FileOutputStream outStream = new FileOutputStream(outputFile)) {
                                FileChannel inChannel = inStream.getChannel();
                                FileChannel outChannel = outStream.getChannel();
                                // A single channel transfer copies the whole cropped file from
                                // offset 0 up to its size.
                                inChannel.transferTo(0, inChannel.size(), outChannel);
                            }
                            Toast.makeText(this, getString(R.string.image_created) + outputFile.getPath(), Toast.LENGTH_SHORT).show();
                            // gallery is refreshed to show newly created image
                            prefsEditor = prefs.edit();
                            // A new crop adds the path to the store and rebuilds imageItems from
                            // the complete stored list, so the grid order follows the store and
                            // not the insertion order.
                            if (pendingIndex == -1) {
                                wallpaperStore.addWallpaper(outputFile.getPath());
                                imageItems.clear();
                                for (Wallpaper item : wallpaperStore.getAllWallpapers()) {
                                    GalleryItem newItem = new GalleryItem();
                                    newItem.path = item.path;
                                    imageItems.add(newItem);
                                }

                                imageAdapter.setItems(imageItems);
                            }
                            imageAdapter.notifyDataSetChanged();
                            // Setting the adapter again makes the grid rebind every cell, so a
                            // file that was overwritten at an existing path is drawn again.
                            imageGrid.setAdapter(imageAdapter);
                        } else {
                            Toast.makeText(this, R.string.file_create_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // UCrop reports its failure as a Throwable in the result extras, and its message
                // is shown directly.
                Toast.makeText(this, ((Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR)).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back press has three outcomes in order: close the open menu, leave if an exit is pending, or
     * otherwise mark an exit as pending and show a snackbar with a more-apps action.
     */
    @Override
    public void onBackPressed() {

        if (menuOpen) {
            toggleFabMenu();
        } else if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Snackbar snackbar = Snackbar.make((CoordinatorLayout)
                            findViewById(R.id.container),
                    getResources().getString(R.string.strBackExit),
                    Snackbar.LENGTH_SHORT);

            String actionText = getString(R.string.more_apps);
            View.OnClickListener listener = new MoreAppsListener(this);

            snackbar.setAction(actionText, listener);

            snackbar.show();
            // ExitResetRunnable is posted on a Handler for this activity to run 2000 ms later,
            // matching the short snackbar shown above.
            new Handler().postDelayed(new ExitResetRunnable(this), 2000);

        }

    }

    /**
     * Inflates the layout, adds a banner ad, styles the action bar title, binds the views and
     * listeners, loads the menu animations and advances the rate-prompt counter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The store is obtained first because onStart, onResume and the result handlers all read
        // from it.
        wallpaperStore = WallpaperDatabase.getInstance(this);

        // Create an ad.
        AdView adView = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        bannerContainer = (RelativeLayout) findViewById(R.id.adviewbanner);
        bannerContainer.addView(adView);
        // Request an ad.
        adView.loadAd();


        SpannableString s = new SpannableString(getString(R.string.app_name));
        // Both spans cover the whole app name, from index 0 to its length, giving it a Roboto
        // typeface and white color in the action bar.
        s.setSpan(new CustomTypefaceSpan(this, "Roboto-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        androidx.appcompat.app.ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            CharSequence concat = TextUtils.concat(s);

            mActionBar.setTitle(concat);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setIcon(R.drawable.ic_icon);
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fabFolder = (FloatingActionButton) findViewById(R.id.fab1);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab2);
        fabWebsite = (FloatingActionButton) findViewById(R.id.fabWeb);
        fabCreate = (FloatingActionButton) findViewById(R.id.fabCreate);
        folderLayout = (LinearLayout) findViewById(R.id.llFolder);
        cameraLayout = (LinearLayout) findViewById(R.id.llCamera);
        webLayout = (LinearLayout) findViewById(R.id.llWeb);
        createLayout = (LinearLayout) findViewById(R.id.llCreate);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //reference the sharedpreferences store
        prefs = getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);

        imageGrid = (GridView) findViewById(R.id.gvImages);
        imageAdapter = new GalleryAdapter(getApplicationContext());
        // The grid starts outside selection mode; onDestroyActionMode sets the same false value
        // when the action mode ends.
        imageAdapter.selectionMode = false;
        imageGrid.setAdapter(imageAdapter);

        imageGrid.setOnItemLongClickListener(new ImageLongClickListener(this));
        imageGrid.setOnItemClickListener(new ImageClickListener(this));

        fab.setOnClickListener(new FabToggleListener(this));

        // Each menu action shares one listener instance between its small fab and its row layout,
        // so both tap targets do the same thing.
        FolderOpenListener openFolder = new FolderOpenListener(this);
        fabFolder.setOnClickListener(openFolder);
        folderLayout.setOnClickListener(openFolder);

        CameraCaptureListener getCameraImage = new CameraCaptureListener(this);
        fabCamera.setOnClickListener(getCameraImage);
        cameraLayout.setOnClickListener(getCameraImage);

        WebImagesListener addWebWallpaper = new WebImagesListener(this);
        fabWebsite.setOnClickListener(addWebWallpaper);
        webLayout.setOnClickListener(addWebWallpaper);


        findViewById(R.id.tvQuotes).setOnClickListener(new WallpaperOpenListener(this));


        OpenCreateWallpaperListener createWallpaper = new OpenCreateWallpaperListener(this);
        fabCreate.setOnClickListener(createWallpaper);
        createLayout.setOnClickListener(createWallpaper);

        openAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        closeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotateForwardAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotateBackwardAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

        // Counts launches. A stored 0 to 8 is incremented, and 9 shows the rate dialog and resets
        // the count to 0, so the dialog appears on every tenth creation. A stored -1 is never
        // changed, which turns the prompt off for good.
        int promptCount = prefs.getInt(PrefKeys.promptRateMeKey, 0);
        prefsEditor = prefs.edit();
        if (promptCount == 9) {
            prefsEditor.putInt(PrefKeys.promptRateMeKey, 0);
            prefsEditor.apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.rate_the_app);
            builder.setMessage(R.string.rate_the_app_msg);
            builder.setPositiveButton(R.string.rate, new RateAppListener(this));
            builder.setNegativeButton(R.string.never, new NeverRateListener(this));
            builder.setNeutralButton(R.string.later, null);
            builder.show();
        } else {
            // Without this check, -1 would turn into 0 and the counting would start over.
            if (promptCount != -1) {
                prefsEditor.putInt(PrefKeys.promptRateMeKey, promptCount + 1);
                prefsEditor.apply();
            }
        }

    }

    /**
     * Runs the next sequence step unless it has been turned off with -1, shows the set-wallpaper
     * text only when this app is not the active wallpaper service, and reloads the grid from the
     * store, so changes made while the activity was stopped appear.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (prefs.getInt(PrefKeys.showCaseViewKey, 0) != -1) {
            showTutorialStep();
        }

        //check if this  app is default wallpaper for this device if yes hide the setwallpaper button
        WallpaperManager wm = WallpaperManager.getInstance(this);
        WallpaperInfo info = wm.getWallpaperInfo();
        TextView tv = (TextView) findViewById(R.id.tvSetWallpaper);

        // getWallpaperInfo is null when a static image is the wallpaper, and that case also needs
        // the button.
        if (info == null || !info.getPackageName().equals(getPackageName())) {
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new SetWallpaperListener(this));
        } else {
            tv.setVisibility(View.GONE);
        }

        // refresh the grid from the stored wallpapers
        ArrayList<GalleryItem> updImageItems = new ArrayList<>();

        for (Wallpaper item : wallpaperStore.getAllWallpapers()) {
            GalleryItem newItem = new GalleryItem();
            newItem.path = item.path;
            updImageItems.add(newItem);
        }
        imageAdapter.setItems(updImageItems);

    }


    /**
     * Method to toggle item selection
     */
    public void toggleSelection(View imgView, int pos) {
        // Flips one cell, then uses the adapter's selected count to decide the mode: the first
        // selection starts the action mode, and removing the last one finishes it. For example,
        // selecting 3 images sets the title to "3" followed by the selected string.
        imageAdapter.toggleItem(imgView, pos);
        //real check to see how many items are currently selected
        boolean hasCheckedItems = imageAdapter.getSelectedItems().size() > 0;
        //check for selection
        if (hasCheckedItems && actionMode == null)
            // there are some selected items, start the actionMode
            actionMode = startActionMode(new SelectionActionCallback());
        else if (!hasCheckedItems && actionMode != null)
            // there no selected items, finish the actionMode
            actionMode.finish();
        // Checked again because finish above may already have run onDestroyActionMode, which sets
        // actionMode to null.
        if (actionMode != null)
            //set action mode title on item selection
            actionMode.setTitle(String.valueOf
                    (imageAdapter.getSelectedItems().size())
                    + " " + getString(R.string.selected));

    }

    /**
     * Method to change visibility of FABs
     */
    public void toggleFabMenu() {
        // Opens or closes the menu depending on menuOpen. The grid and set-wallpaper text are
        // disabled while the menu is open, the small fabs and their rows are animated, their
        // clickable flags are flipped, and the overlay is revealed or hidden with a 400 ms circle
        // centered on its bottom-right corner.
        final View overlay = findViewById(R.id.shadowView);

        //get the center for the clipping circle
        int cx = overlay.getRight();
        int cy = overlay.getBottom();
        // For a 1080 by 1920 overlay, closing shrinks the circle from 1920 to 0, while opening
        // below grows it from 0 to hypot(1080, 1920) = 2202, the distance to the far corner.
        int goalRadius = Math.max(overlay.getWidth(), overlay.getHeight());

        overlay.setOnClickListener(new ShadowClickListener(this));
        final TextView tv = (TextView) findViewById(R.id.tvSetWallpaper);
        if (menuOpen) {
            // hide the fabs
            imageGrid.setEnabled(true);
            tv.setEnabled(true);
            fab.startAnimation(rotateBackwardAnim);
            fabFolder.startAnimation(closeAnimation);
            fabCamera.startAnimation(closeAnimation);
            fabWebsite.startAnimation(closeAnimation);
            fabCreate.startAnimation(closeAnimation);
            folderLayout.startAnimation(closeAnimation);
            cameraLayout.startAnimation(closeAnimation);
            webLayout.startAnimation(closeAnimation);
            createLayout.startAnimation(closeAnimation);

            // Hidden buttons and their rows are made unclickable so they take no taps while closed.
            fabFolder.setClickable(false);
            fabCamera.setClickable(false);
            fabWebsite.setClickable(false);
            fabCreate.setClickable(false);
            folderLayout.setClickable(false);
            cameraLayout.setClickable(false);
            webLayout.setClickable(false);
            createLayout.setClickable(false);

            menuOpen = false;
            if (Build.VERSION.SDK_INT >= 21) {
                // The closing circle ends at radius 0; HideOverlayListener is given the overlay so
                // it can act when the animation finishes. Below API 21 the overlay is simply set
                // to GONE.
                Animator anim = ViewAnimationUtils.createCircularReveal(overlay, cx, cy, goalRadius, 0);
                anim.addListener(new HideOverlayListener(this, overlay));
                anim.setDuration(400);
                anim.start();
            } else {
                overlay.setVisibility(View.GONE);
            }

        } else {
            //show the fabs
            imageGrid.setEnabled(false);
            tv.setEnabled(false);

            int endRadius = (int) Math.hypot(overlay.getWidth(), overlay.getHeight());

            if (Build.VERSION.SDK_INT >= 21) {

                Animator anim = ViewAnimationUtils.createCircularReveal(overlay, cx, cy, 0, endRadius);
                anim.setDuration(400);
                //make the view visible
                overlay.setVisibility(View.VISIBLE);
                anim.start();
            } else {
                overlay.setVisibility(View.VISIBLE);
            }
            folderLayout.setVisibility(View.VISIBLE);
            //Toggle the fabs
            fab.startAnimation(rotateForwardAnim);
            fabFolder.startAnimation(openAnimation);
            fabCamera.startAnimation(openAnimation);
            fabWebsite.startAnimation(openAnimation);
            fabCreate.startAnimation(openAnimation);
            folderLayout.startAnimation(openAnimation);
            cameraLayout.startAnimation(openAnimation);
            webLayout.startAnimation(openAnimation);
            createLayout.startAnimation(openAnimation);

            fabFolder.setClickable(true);
            fabCamera.setClickable(true);
            fabWebsite.setClickable(true);
            fabCreate.setClickable(true);
            folderLayout.setClickable(true);
            cameraLayout.setClickable(true);
            webLayout.setClickable(true);
            createLayout.setClickable(true);

            menuOpen = true;
        }

    }

    /**
     * Opens a FolderPicker starting from pendingUrl, and FolderSelectedListener receives the
     * folder that was chosen.
     */
    public void showUrlDialog() {
        FolderPicker fp = new FolderPicker(this, new FolderSelectedListener(this));
        fp.showFolderPicker(pendingUrl);
    }

    /**
     * Shows the stored wallpaper count after the label, for example "label (12)"; it reads the
     * store each time instead of the grid list.
     */
    public void updateSelectedCount() {
        int wallPapersCount = wallpaperStore.getWallpaperCount();
        selectedWallpaperText = (TextView) findViewById(R.id.SelWallpaper);
        selectedWallpaperText.setText(getResources().getString(R.string.strSelectedWallpaper) + " (" + String.valueOf(wallPapersCount) + ")");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Settings starts SettingsActivity and finishes this one. Share sends the share text and app
     * URL through a chooser and returns true. Rate opens the app URL only if some activity can
     * handle it. The other cases fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.action_share) {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getString(R.string.action_share) + " " + getString(R.string.strAppUrl);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_this_app)));
            return true;
        } else if (id == R.id.action_rate) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(getString(R.string.strAppUrl)));
            if (webIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(webIntent);
            } else {
                Toast.makeText(this, getString(R.string.strNoApp), Toast.LENGTH_SHORT).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only REQ_CODE is handled, and only its first result is checked. An empty result array, which
     * is what a cancelled request gives, counts as a denial and offers a route to the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQ_CODE) {
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setTitle(R.string.permission_required);
                alt_bld.setMessage(R.string.permission_required_desc);
                alt_bld.setPositiveButton(R.string.go_to_settings, new OpenSettingsListener(this));
                alt_bld.setNegativeButton(R.string.cancel, null);
                alt_bld.show();
            }
        }
    }

    /**
     * Refreshed on every resume so the count matches the store after returning from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSelectedCount();
    }

    /**
     * Contextual menu for grid selection: delete asks for confirmation, and select-all toggles
     * between selecting all and selecting none.
     */
    public class SelectionActionCallback implements ActionMode.Callback {
        /**
         * Exposes the enclosing activity, because `this` passed to DeleteSelectedDialogListener
         * below refers to this callback and not to the activity.
         */
        public MainActivity activity = MainActivity.this;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            //inflate the contextual menu when actionMode is activated
            mode.getMenuInflater().inflate(R.menu.cabmenu_main, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu did not change, so nothing is refreshed
            // after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_delete) {

                ArrayList<GalleryItem> selectedItems = imageAdapter.getSelectedItems();
                // With nothing selected, the action reports itself unhandled after a toast.
                if (selectedItems.isEmpty()) {
                    Toast.makeText(MainActivity.this, R.string.selctoneimg, Toast.LENGTH_LONG).show();
                    return false;
                } else {

                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this);
                    alt_bld.setMessage(R.string.delete_confirm);
                    alt_bld.setTitle(R.string.app_name);
                    // The dialog listener receives this callback together with the selected list,
                    // so the delete works on the items as they were when the dialog opened.
                    alt_bld.setPositiveButton(R.string.ok, new DeleteSelectedDialogListener(this, selectedItems));
                    alt_bld.setNegativeButton(R.string.cancel, null);
                    alt_bld.show();
                }
            } else if (itemId == R.id.action_selectall) {
                // If every item is selected this clears them all; otherwise it selects all. The
                // grid is then rebound and the title shows the new count.
                imageAdapter.setAllSelected(!imageAdapter.isAllSelected());
                imageGrid.setAdapter(imageAdapter);
                if (actionMode != null)
                    actionMode.setTitle(String.valueOf
                            (imageAdapter.getSelectedItems().size())
                            + " " + getString(R.string.selected));
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            //when action mode is destroyed remove selected selections and set action mode to null
            imageAdapter.setAllSelected(false);
            // Clears every selection and leaves selection mode, then rebinds the grid so that no
            // cell stays highlighted.
            imageAdapter.selectionMode = false;
            imageGrid.setAdapter(imageAdapter);
            actionMode = null;

        }
    }

    /**
     * Adds picked paths to the store off the UI thread, rebuilds imageItems from the full stored
     * list, then hands the list to the adapter and refreshes the count on the UI thread.
     */
    private class LoadImagesTask extends AsyncTask<String, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        public Void doInBackground(String... paths) {
            // Every path is passed to the store in order; with an empty array nothing is added,
            // but the list is still rebuilt below.
            for (int i = 0; i < paths.length; i++)
                wallpaperStore.addWallpaper(paths[i]);

            imageItems.clear();

            for (Wallpaper item : wallpaperStore.getAllWallpapers()) {
                GalleryItem newItem = new GalleryItem();
                newItem.path = item.path;
                imageItems.add(newItem);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter receives the list only here, on the UI thread, after doInBackground has
            // finished building it.
            imageAdapter.setItems(imageItems);
            updateSelectedCount();

        }
    }
}
