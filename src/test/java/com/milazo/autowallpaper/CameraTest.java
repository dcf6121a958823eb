/*
 * Robolectric tests for taking a photo and cropping it to 9:16. tapCamera registers a camera app
 * so that the capture intent resolves, taps through the floating button and pauses MainActivity.
 * crop() then answers the capture with OK, checks that MainActivity starts UCropActivity at 9:16,
 * runs the crop screen, hands its result back and resumes. One test writes a square PNG where the
 * camera was told to save and expects a stored 180×320 file; the other covers a missing camera and
 * a crop with no photo to read.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.PrefKeys;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J6: a camera photo, cropped to 9:16 by the crop screen, is stored in AutoWallpaper/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        // Each test opens the database afresh rather than reusing the previous test's instance.
        WallpaperDatabase.instance = null;
        // FileProvider keeps the roots of the first test's storage folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE)
                .edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
        // The controller is kept so that tapCamera and crop can pause and resume the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private ShadowActivity.IntentForResult tapCamera() {
        // Without an activity that resolves ACTION_IMAGE_CAPTURE, the camera button only toasts,
        // as the second test shows; this entry gives the package manager one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "host.camera";
        camera.activityInfo.name = "host.camera.Capture";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        main.fab.performClick();
        main.cameraLayout.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.CROP_IMAGE, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Paused while the camera would be in front; crop() resumes it.
        controller.pause();
        return capture;
    }

    // the camera has answered OK; returns the crop screen's result
    private Intent crop() {
        // The data is null: the crop works from the file at the capture's output location, not
        // from a result intent.
        main.onActivityResult(MainActivity.CROP_IMAGE, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.AUTO_CROP_IMAGE, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(9f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(16f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // The crop screen is run with the intent MainActivity built, and its result code and
        // intent are handed straight back.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        main.onActivityResult(MainActivity.AUTO_CROP_IMAGE, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void squarePhotoEndsAsStoredNineBySixteenFile() throws Exception {
        Uri photo = tapCamera().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a FileProvider content URI in AutoWallpaper/, named with eight digits, an
        // underscore and six digits, ending in .png.
        assertTrue(photo.toString(), photo.toString().matches("content://com.milazo.autowallpaper.provider/.*/AutoWallpaper/\\d{8}_\\d{6}.png"));
        // For a 320×320 source, a full-height 9:16 crop is 320 × 9 / 16 = 180 wide, which is the
        // size checked after cropping.
        Bitmap square = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        File taken = new File(Environment.getExternalStorageDirectory(), "AutoWallpaper/" + photo.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(taken)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        crop();
        // The crop writes its result over the same file the camera was given.
        Bitmap result = BitmapFactory.decodeStream(new FileInputStream(taken));
        assertEquals(180, result.getWidth());
        assertEquals(320, result.getHeight());
        assertEquals(taken.getPath(), main.wallpaperStore.getAllWallpapers().get(0).path);
        assertEquals(1, main.imageGrid.getAdapter().getCount());
        assertTrue(((TextView) main.findViewById(R.id.SelWallpaper)).getText().toString().endsWith(" (1)"));
    }

    @Test
    public void noCameraSaysSoAndAFailedCropShowsItsError() {
        // No capture app is registered yet, so the tap toasts no_camera and starts nothing.
        main.cameraLayout.performClick();
        assertEquals(main.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        tapCamera();
        // No photo was written this time, so the crop screen fails with EXTRA_ERROR; MainActivity
        // must toast that message and store nothing.
        Intent error = crop();
        String message = ((Throwable) error.getSerializableExtra(UCrop.EXTRA_ERROR)).getMessage();
        assertNotNull(message);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.wallpaperStore.getWallpaperCount());
    }
}
