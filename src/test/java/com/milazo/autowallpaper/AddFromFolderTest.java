/*
 * Robolectric tests for adding pictures from a folder in external storage. setUp drops the
 * database singleton, stores -1 under showCaseViewKey, writes small files under Pics and Camera,
 * registers the media provider and starts MainActivity. gallery() opens CustomGalleryActivity and
 * pumps the main looper until its loader has filled the adapter. The tests follow the picker from
 * the folder button through the gallery's Done result back into MainActivity. They also check
 * which file names count as images, and the denied-permission path to the settings page.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.GalleryLoaderThread;
import app.wallpaper.ui.ImageFileFilter;
import app.wallpaper.ui.PrefKeys;

import host.MediaStoreProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J5: adding pictures from a folder through the picker and the multi-pick gallery. */
@RunWith(RobolectricTestRunner.class)
public class AddFromFolderTest {
    File pics;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Dropping the singleton makes each test open the database afresh instead of reusing the
        // previous test's instance.
        WallpaperDatabase.instance = null;
        // commit rather than apply, so the value is written before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE)
                .edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
        File ext = Environment.getExternalStorageDirectory();
        pics = new File(ext, "Pics");
        // Two images and a text file go in Pics and one image in Camera; the picker below is
        // expected to count only the images (2 and 1).
        for (String name : new String[]{"Pics/a.jpg", "Pics/b.png", "Pics/notes.txt", "Camera/c.jpg"}) {
            new File(ext, name).getParentFile().mkdirs();
            // Each file holds one byte; the filter tested below decides by name alone.
            Files.write(new File(ext, name).toPath(), new byte[]{1});
        }
        // Registered under the authority "media", so MediaStore queries made during the test reach
        // the test provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the gallery for a folder, once its images are listed
    private CustomGalleryActivity gallery(Intent intent) throws Exception {
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so that results
        // posted by the loader thread are delivered; it returns even if the adapter is still
        // empty.
        for (int i = 0; i < 100 && gallery.galleryAdapter.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return gallery;
    }

    @Test
    public void pickTwoFromAFolderStoresThem() throws Exception {
        // With storage permissions granted, the folder button opens the picker instead of
        // requesting them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.fab.performClick();
        main.folderLayout.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = picker.getListView().getAdapter();
        // Rows read "/folder (image count)", with Camera before Pics; notes.txt is not counted, so
        // Pics shows 2.
        assertEquals(2, rows.getCount());
        assertEquals("/Camera (1)", rows.getItem(0));
        assertEquals("/Pics (2)", rows.getItem(1));
        // Choosing the Pics row must start the multi-pick gallery, for a result, with that
        // folder's canonical path.
        picker.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.SELECT_PICTURE, open.requestCode);
        assertEquals("luminous.ACTION_MULTIPLE_PICK", open.intent.getAction());
        assertEquals(pics.getCanonicalPath(), open.intent.getStringExtra("path"));

        CustomGalleryActivity gallery = gallery(open.intent);
        assertEquals(2, gallery.galleryAdapter.getCount());
        // the thread that listed the folder ends
        for (Thread loader : Thread.getAllStackTraces().keySet())
            if (loader instanceof GalleryLoaderThread) {
                // Waits up to 2 s for each loader thread before asserting that it has ended.
                loader.join(2000);
                assertFalse(loader.isAlive());
            }
        // Selecting both cells and pressing Done must return RESULT_OK with both paths in
        // all_path.
        shadowOf(gallery.gridView).performItemClick(0);
        shadowOf(gallery.gridView).performItemClick(1);
        gallery.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent data = shadowOf(gallery).getResultIntent();
        assertEquals(2, data.getStringArrayExtra("all_path").length);

        // AsyncTasks run inline on the calling thread, so the import finishes within each
        // onActivityResult call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.onActivityResult(MainActivity.SELECT_PICTURE, Activity.RESULT_OK, data);
        // The same result arrives twice; a count that stays at 2 shows that paths already stored
        // are not added again.
        main.onActivityResult(MainActivity.SELECT_PICTURE, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.wallpaperStore.getWallpaperCount());
        assertEquals(2, main.imageGrid.getAdapter().getCount());
        assertTrue(((TextView) main.findViewById(R.id.SelWallpaper)).getText().toString().endsWith(" (2)"));
        // The newest dialog must carry the crop hint as its message.
        TextView hint = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.crop_msg), hint.getText().toString());
    }

    @Test
    public void onlyImageNamesCountAndDoneNeedsASelection() throws Exception {
        ImageFileFilter filter = new ImageFileFilter(main);
        for (String name : new String[]{"a.jpg", "b.JPEG", "c.png", "d.gif", "e.bmp", "f.webp"})
            assertTrue(name, filter.accept(pics, name));
        // ".h.jpg" is hidden, "a.jpg.txt" ends in a non-image extension and "png" has no dot;
        // "b.JPEG" above shows that case is ignored.
        for (String name : new String[]{".h.jpg", "notes.txt", "a.jpg.txt", "png"})
            assertFalse(name, filter.accept(pics, name));

        CustomGalleryActivity gallery = gallery(new Intent("luminous.ACTION_MULTIPLE_PICK").putExtra("path", pics.getPath()));
        // Done with nothing selected toasts and leaves the gallery open.
        gallery.doneButton.performClick();
        assertEquals(gallery.getString(R.string.selctoneimg), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
        // started with no action, the screen closes and builds no menu
        CustomGalleryActivity noAction = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent().putExtra("path", pics.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noAction.isFinishing());
    }

    @Test
    public void withoutPermissionAsksAndDenialOffersSettings() {
        // No permission is granted in this test, so the tap requests it with REQ_CODE.
        main.folderLayout.performClick();
        assertEquals(MainActivity.REQ_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, which leads to the explanation dialog.
        main.onRequestPermissionsResult(MainActivity.REQ_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button must open this app's details page in system settings.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
