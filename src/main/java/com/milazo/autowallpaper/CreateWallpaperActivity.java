/*
 * Lets the user build a wallpaper from a solid color or a picked or cropped image, with a
 * draggable text label on top, and saves a snapshot of the root layout as a JPEG. onCreate sizes
 * the label, loads the color array into the static bgColors and hands the activity to the bottom
 * navigation listener. The text editor panel and the bottom navigation are shown one at a time,
 * and onBackPressed closes the panel before offering to discard. A picked image (SELECT_PICTURE)
 * is loaded by Glide straight into the background. cropImage records fileName and starts uCrop
 * with AUTO_CROP_IMAGE; that result is copied under that name into the AutoWallpaper folder before
 * Glide loads it.
 */
package com.milazo.autowallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.DialogUtils;
import app.data.WallpaperDatabase;
import app.wallpaper.ui.ApplyColorClickListener;
import app.wallpaper.ui.BackgroundImageTarget;
import app.wallpaper.ui.ColorPickerCallback;
import app.wallpaper.ui.ColorSeekBarListener;
import app.wallpaper.ui.ColorTextWatcher;
import app.wallpaper.ui.CreateWallpaperNavListener;
import app.wallpaper.ui.FolderPicker;
import app.wallpaper.ui.ImagePickResultListener;
import app.wallpaper.ui.PreviewBackgroundTarget;
import app.wallpaper.ui.PrefKeys;
import app.wallpaper.ui.ReturnToMainListener;

import com.milazo.autowallpaper.common.ColorPicker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Registers itself as the touch listener of the label so a drag moves the label by changing its
 * layout margins.
 */
public class CreateWallpaperActivity extends BaseActivity implements View.OnTouchListener {

    public ViewGroup mainLayout;
    public TextView dragText;
    /**
     * Distance between the raw touch point and the label's left margin at ACTION_DOWN; ACTION_MOVE
     * subtracts it so the label does not jump to the finger.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    public LinearLayout drawTextPanel;
    public BottomNavigationView bottomNav;
    /**
     * Static, so it is shared by every instance and refilled on each onCreate.
     */
    public static Integer[] bgColors;

    public int colorIndex = 0;
    /**
     * Index of the next font file to apply; align_click wraps it back to 0 after the last entry.
     */
    public int fontIndex = 0;
    /**
     * Set by cropImage from the source path and reused as the saved file's name when the crop
     * result arrives.
     */
    public String fileName;
    public String drawText = "";
    public String croppedPath = "";
    /**
     * Kept so that a later call to showDrawTextEditor can detach the watcher it added before.
     */
    public ColorTextWatcher textWatcher;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Set up content view
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wallpaper);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        drawTextPanel = findViewById(R.id.llDrawText);
        bottomNav = findViewById(R.id.bnvCreateWallpaper);
        bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        //Set up layouts
        mainLayout = findViewById(R.id.clMain);
        dragText = findViewById(R.id.tvTextToDrag);

        // Display size in pixels, used for the label's width and height.
        Display dispObj = getWindowManager().getDefaultDisplay();
        Point sizeObj = new Point();
        dispObj.getSize(sizeObj);

        LinearLayout.LayoutParams lParams =
                new LinearLayout.LayoutParams(sizeObj.x - 90, sizeObj.y);
        lParams.leftMargin = 50;
        lParams.topMargin = 50;
        // The negative right and bottom margins match the values that onTouch sets again on every
        // ACTION_MOVE.
        lParams.bottomMargin = -250;
        lParams.rightMargin = -250;

        dragText.setLayoutParams(lParams);
        dragText.setOnTouchListener(this);

        // Load the array of background colors
        TypedArray colors = getResources().obtainTypedArray(R.array.bg_colors);

        bgColors = new Integer[colors.length()];
        for (int i = 0; i < colors.length() ; i++) {
            // An entry that is not a color yields the default 0.
            bgColors[i] = colors.getColor(i,0);
        }
        colors.recycle();
        // The first color in the array is the starting background.
        mainLayout.setBackgroundColor(bgColors[0]);

        CreateWallpaperNavListener listener =  new CreateWallpaperNavListener(this);
        bottomNav.setOnNavigationItemSelectedListener(listener);
    }

    public void align_click(View view) {
        if (view.getId() == R.id.ivRight)
            dragText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        else if (view.getId() == R.id.ivCenter)
            dragText.setGravity(Gravity.CENTER);
        else if (view.getId() == R.id.ivLeft)
            dragText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        else if (view.getId() == R.id.ivFont){
            // Uses the current index and then advances it; with three fonts, successive clicks
            // apply fonts 0, 1, 2, then 0 again.
            Typeface tf = Typeface.createFromAsset(getAssets(), DialogUtils.fontFiles.get(fontIndex++));
            if (fontIndex == DialogUtils.fontFiles.size())
                fontIndex = 0;
            dragText.setTypeface(tf);
        }
        else
            return;

        dragText.invalidate();
    }

    public void showDrawTextEditor() {
        // The editor panel and the bottom navigation swap visibility; onBackPressed swaps them
        // back.
        drawTextPanel.setVisibility(View.VISIBLE);
        bottomNav.setVisibility(View.GONE);
        final EditText message = findViewById(R.id.etDrawText);
        final SeekBar fontSize = findViewById(R.id.sbDrawText);
        final ColorPicker colorPicker = findViewById(R.id.colorPicker);

        View done = findViewById(R.id.ivDone);
        // Every listener is rebuilt on each opening with the same three input views.
        done.setOnClickListener(new ApplyColorClickListener(this, fontSize, message, colorPicker));

        // The watcher of an earlier opening is replaced, so each edit redraws once.
        message.removeTextChangedListener(textWatcher);
        textWatcher = new ColorTextWatcher(this, fontSize, message,colorPicker);
        message.addTextChangedListener(textWatcher);

        colorPicker.setOnColorChangeListener(new ColorPickerCallback(this, fontSize, message,colorPicker));
        fontSize.setOnSeekBarChangeListener(new ColorSeekBarListener(CreateWallpaperActivity.this, message,colorPicker));
    }


    public void applyDrawText(SeekBar fontSize, EditText message, ColorPicker colorPicker) {
        // The slider's progress is offset by 15, so progress 0 gives text size 15 and progress 30
        // gives 45, in the default sp unit.
        dragText.setTextSize(fontSize.getProgress() + 15);
        dragText.setText(message.getText().toString());
        dragText.setTextColor(colorPicker.getColor());
        dragText.invalidate();
    }

    public void showTextInputDialog() {
        // Opens a folder picker seeded with drawText; the picked result goes to
        // ImagePickResultListener.
        FolderPicker fp = new FolderPicker(this, new ImagePickResultListener(this));
        fp.showFolderPicker(this.drawText);
    }

    public void saveWallpaper() {
        // Without the permission this only requests it and returns, so the user has to start the
        // save again after granting it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQ_CODE);
            return;
        }
        FileOutputStream fos = null;

        try {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(rootPath + "/AutoWallpaper/");
            dir.mkdir();
            // The name is the current time in milliseconds, such as 1234567890123.jpg.
            File saveFile = new File(dir, String.format("%d.jpg", System.currentTimeMillis()));
            fos = new FileOutputStream(saveFile);
            // Drawing caching is turned on only for as long as it takes to get a bitmap of the
            // whole layout, background and label included.
            mainLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap =  Bitmap.createBitmap(mainLayout.getDrawingCache());
            mainLayout.setDrawingCacheEnabled(false);
            // JPEG at quality 100; the file path is then stored in WallpaperDatabase so the app
            // can use the new wallpaper.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            WallpaperDatabase wpDb = WallpaperDatabase.getInstance(this);
            wpDb.addWallpaper(saveFile.getPath());
            Toast.makeText(this, R.string.added_to_wallpapers, Toast.LENGTH_SHORT).show();

        } catch(Exception ne) {
            // Any failure, including a directory that could not be made, ends here with the
            // exception message added to the toast.
            Toast.makeText(this, getString(R.string.strUnexpectedError) +  ne.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            // The stream is flushed and closed whether the write succeeded or not.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open text editor; only a second back press asks whether to discard
        // the wallpaper.
        if (drawTextPanel.getVisibility()  == View.VISIBLE) {
            drawTextPanel.setVisibility(View.GONE);
            bottomNav.setVisibility(View.VISIBLE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.discard_warning)
                .setPositiveButton(R.string.dont_discard, null)
                .setNegativeButton(R.string.discard, new ReturnToMainListener(this))
                .show();
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are screen-based, so they do not shift as the label itself moves.
        final int startX = (int) event.getRawX();
        final int startY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LinearLayout.LayoutParams lParams =
                        (LinearLayout.LayoutParams) view.getLayoutParams();
                // Down at raw x 300 with leftMargin 50 stores an offset of 250; a move to raw x
                // 340 then sets leftMargin to 90.
                dragOffsetX = startX - lParams.leftMargin;
                dragOffsetY = startY - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) view
                                .getLayoutParams();
                layoutParams.leftMargin = startX - dragOffsetX;
                layoutParams.topMargin = startY - dragOffsetY;
                // The right and bottom margins are reset to the same -250 that onCreate set.
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                view.setLayoutParams(layoutParams);
                break;
        }
        mainLayout.invalidate();
        // Returning true consumes ACTION_DOWN, which is what lets the following ACTION_MOVE events
        // reach this listener.
        return true;
    }

    public void cropImage(Uri source) {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQ_CODE);
                return;
            }
            String storagePath = String.valueOf(getCacheDir());
            // The crop output goes under the app's cache directory; the result branch copies it to
            // external storage afterwards.
            Uri destination = Uri.fromFile(new File( storagePath + "/AutoWallpaper/"));
            // Only the last path segment is kept, so the copied file takes the source image's file
            // name.
            fileName = new File(source.getPath()).getName();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, source);
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destination);
            // A 9:16 aspect ratio, the portrait shape of the 1080x1920 size used when loading the
            // result.
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 9);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 16);

            intent.setClass(this, UCropActivity.class );
            intent.putExtras(bundle);
            // The request code must match the crop branch in onActivityResult.
            startActivityForResult(intent, MainActivity.AUTO_CROP_IMAGE);
        }
        catch (Exception ne)
        {
            Toast.makeText(this, getString(R.string.crop_exception), Toast.LENGTH_SHORT).show();
            Log.e(getLocalClassName(), ne.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MainActivity.SELECT_PICTURE && resultCode == RESULT_OK)  {
            SharedPreferences pref = getSharedPreferences(PrefKeys.storeKey, MODE_PRIVATE);
            // The crop hint is shown unless the stored preference has been set to false; it
            // defaults to true.
            boolean showCropMsg = pref.getBoolean(PrefKeys.cropMessageKey, true);
            if (showCropMsg) {
                DialogUtils.showDialog(getString(R.string.crop_msg), this);
            }


            // White fills the background until Glide's target receives the bitmap.
            mainLayout.setBackgroundColor(Color.WHITE);

            croppedPath = data.getStringExtra("single_path");
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
            request.load(croppedPath);
            // The image is scaled and center-cropped to fill 1080x1920; on failure Glide shows the
            // image_error drawable instead.
            request.centerCrop()
                    .error(R.drawable.image_error)
                    .override(1080, 1920)
                    .into(new BackgroundImageTarget(CreateWallpaperActivity.this, 100,  100));
        }
        else if (requestCode == MainActivity.AUTO_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                try {
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File dir = new File(rootPath + "/AutoWallpaper/");
                    // The folder is used if it exists or can be made; otherwise a toast reports
                    // the failure.
                    if (dir.exists() || dir.mkdirs()) {
                        File saveFile = new File(dir.getPath(), fileName);
                        // A file that already exists under that name is reused and overwritten by
                        // the copy below.
                        if (!saveFile.exists() && !saveFile.createNewFile()) {
                            Toast.makeText(this, R.string.file_create_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both streams are closed even when the copy fails.
                        try (FileInputStream inStream = new FileInputStream(new File(resultUri.getPath()));
                             FileOutputStream outStream = new FileOutputStream(saveFile)) {
                            FileChannel inChannel = inStream.getChannel();
                            FileChannel outChannel = outStream.getChannel();
                            // Copies the whole cropped file, from byte 0 to its size, into
                            // saveFile through the two channels.
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                        }

                        RequestBuilder<Bitmap> request =  Glide.with(this).asBitmap();
                        request.load(saveFile.getPath());
                        request.centerCrop()
                                .error(R.drawable.image_error)
                                .override(1080, 1920)
                                .into(new PreviewBackgroundTarget(CreateWallpaperActivity.this, 100,  100));
                    }
                    else
                        Toast.makeText(this, R.string.folder_create_fail, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // I/O errors, or a missing output URI in the result, end here with the
                    // exception message as the toast.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                // uCrop reports its failure as a Throwable in the result intent; its message is
                // shown to the user.
                Throwable cropError = (Throwable)data.getSerializableExtra(UCrop.EXTRA_ERROR);
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
