/*
 * Drives the wallpaper editor under Robolectric with native graphics, so drawing into bitmaps and
 * decoding the saved JPEG give real pixels. Each test starts with a new editor built after the
 * shared database instance is cleared. The tests act through tap, which clicks a bottom-navigation
 * item and then idles the main looper so posted work finishes before the checks. The first test
 * cycles the colours, edits the text, saves, and then checks the file, the database row, the toast
 * and the move to the main screen. The second test checks the crop refusal and the two-step back
 * handling.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import app.data.WallpaperDatabase;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: the wallpaper editor: colour, text, save; crop without a picture; back and discard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateWallpaperTest {
    CreateWallpaperActivity editor;

    @Before
    public void setUp() {
        // Drops the shared database instance so the next getInstance call cannot hand back the one
        // an earlier test filled.
        WallpaperDatabase.instance = null;
        // setup() runs create, start and resume, so views and listeners exist before any test
        // step.
        editor = Robolectric.buildActivity(CreateWallpaperActivity.class).setup().get();
    }

    private void tap(int item) {
        // Clicks the view behind the menu item inside the bottom navigation, then drains the main
        // looper so the effect is visible to the next assertion.
        editor.bottomNav.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen() {
        // Each call takes the oldest unread started intent off Robolectric's queue, so a second
        // call sees the next launch or null.
        return shadowOf(editor).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void colourTextAndSaveStoreThePicture() throws Exception {
        TypedArray colors = editor.getResources().obtainTypedArray(R.array.bg_colors);
        // Runs one more tap than there are colours: with four colours the taps show colours 0, 1,
        // 2, 3 and then 0 again, proving the cycle wraps. The background is left on colour 0,
        // which the saved-picture check relies on.
        for (int i = 0; i <= colors.length(); i++) {
            tap(R.id.mnuColor);
            int shown = ((ColorDrawable) editor.mainLayout.getBackground()).getColor();
            assertEquals(colors.getColor(i % colors.length(), 0), shown);
        }

        tap(R.id.mnuText);
        assertEquals(View.VISIBLE, editor.drawTextPanel.getVisibility());
        ((EditText) editor.findViewById(R.id.etDrawText)).setText("Hello");
        assertEquals("Hello", editor.dragText.getText().toString());
        ((SeekBar) editor.findViewById(R.id.sbDrawText)).setProgress(20);
        // getTextSize reports pixels, so the expected 35sp is converted with the test display's
        // metrics before comparing.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, editor.getResources().getDisplayMetrics());
        assertEquals(px, editor.dragText.getTextSize(), 0.01);
        assertEquals(Color.WHITE, editor.dragText.getCurrentTextColor());
        // A single down event at x 0, y 5 on the colour picker must switch the text from its white
        // default to black.
        editor.findViewById(R.id.colorPicker).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5, 0));
        assertEquals(Color.BLACK, editor.dragText.getCurrentTextColor());
        editor.findViewById(R.id.ivDone).performClick();
        assertEquals(View.GONE, editor.drawTextPanel.getVisibility());

        // Saving writes under external storage, so the write permission is granted before the
        // download item is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.mnuDownload);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "AutoWallpaper").listFiles();
        assertEquals(1, saved.length);
        // The name must be exactly thirteen digits followed by .jpg, with nothing before or after.
        assertTrue(saved[0].getName().matches("\\d{13}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The pixel two in from the bottom-right corner stands for the background, which the
        // colour loop left on colour 0.
        int corner = picture.getPixel(picture.getWidth() - 2, picture.getHeight() - 2), bg = colors.getColor(0, 0);
        // Only red and blue are compared, and their differences summed must stay under 16 to allow
        // for JPEG loss; for example, 5 plus 7 gives 12 and passes.
        assertTrue(Math.abs(Color.red(corner) - Color.red(bg)) + Math.abs(Color.blue(corner) - Color.blue(bg)) < 16);
        // Counts every pixel with red below 80; more than twenty such pixels means the black text
        // was drawn into the file, not just shown on screen.
        int dark = 0;
        for (int x = 0; x < picture.getWidth(); x++)
            for (int y = 0; y < picture.getHeight(); y++)
                if (Color.red(picture.getPixel(x, y)) < 80) dark++;
        assertTrue("the black text is in the picture", dark > 20);
        WallpaperDatabase db = WallpaperDatabase.getInstance(editor);
        assertEquals(1, db.getWallpaperCount());
        // The single database row must point at the very file found on disk.
        assertEquals(saved[0].getPath(), db.getAllWallpapers().get(0).path);
        assertEquals(editor.getString(R.string.added_to_wallpapers), ShadowToast.getTextOfLatestToast());
        // After a save the editor starts the main screen and finishes itself.
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropNeedsAPictureAndBackClosesPanelThenAsks() {
        // With no picture chosen, crop only shows a toast and starts nothing.
        tap(R.id.mnuCrop);
        assertEquals(editor.getString(R.string.crop_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        tap(R.id.mnuText);
        // The first back with the text panel open hides the panel and raises no dialog.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.drawTextPanel.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        editor.onBackPressed();
        // The positive answer on the discard question keeps the editor open; only the negative
        // answer leaves for the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(editor.isFinishing());
    }
}
