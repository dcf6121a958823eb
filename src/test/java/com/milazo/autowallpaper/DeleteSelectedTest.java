/*
 * Checks multi-selection and deletion on the main screen's grid of three stored paths. Setup seeds
 * the database, switches the tutorial off, opens the activity and long-presses the first cell,
 * which must start an action mode titled "1 selected". The tests then press that mode's menu items
 * through action and answer the confirmation dialog through confirm. Both helpers idle the main
 * looper so each result settles before it is checked.
 */
package com.milazo.autowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.WallpaperDatabase;
import app.wallpaper.ui.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7: selecting pictures of the grid and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class DeleteSelectedTest {
    MainActivity main;
    GridView grid;

    @Before
    public void setUp() {
        WallpaperDatabase.instance = null;
        // Stores -1 for the tutorial step, the value the tutorial leaves once it is done, so no
        // tutorial layer sits over the grid.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE)
                .edit().putInt(PrefKeys.showCaseViewKey, -1).commit();
        // The paths name no real files; only rows, grid entries and titles are checked.
        for (int i = 1; i <= 3; i++) WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication()).addWallpaper("/p/" + i + ".jpg");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = main.imageGrid;
        // Calls the listener directly for position 0 instead of simulating a press, which enters
        // selection mode with the first cell chosen.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals("1 selected", main.actionMode.getTitle().toString());
    }

    private void action(int id) {
        main.actionMode.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoSelectedAreDeletedOnlyOnOk() {
        // In selection mode a plain item click adds position 1 to the selection.
        shadowOf(grid).performItemClick(1);
        assertEquals("2 selected", main.actionMode.getTitle().toString());
        action(R.id.action_delete);
        // Cancelling deletes nothing and keeps both picks and the action mode.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, main.wallpaperStore.getWallpaperCount());
        assertEquals(2, main.imageAdapter.getSelectedItems().size());
        assertNotNull(main.actionMode);

        action(R.id.action_delete);
        confirm(AlertDialog.BUTTON_POSITIVE);
        // After the delete, /p/1.jpg is the path that remains, so the first-added path was at grid
        // position 2, outside the selected positions 0 and 1.
        assertEquals(1, main.wallpaperStore.getWallpaperCount());
        assertEquals("/p/1.jpg", main.wallpaperStore.getAllWallpapers().get(0).path);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("/p/1.jpg", main.imageAdapter.getItem(0).path);
        // The header count ends in " (1)", and the action mode and selection flag are cleared
        // after deleting.
        assertTrue(((TextView) main.findViewById(R.id.SelWallpaper)).getText().toString().endsWith(" (1)"));
        assertNull(main.actionMode);
        assertFalse(main.imageAdapter.selectionMode);
    }

    @Test
    public void selectAllTogglesAndDeleteNeedsASelection() {
        // Select all toggles: the first press picks all three, the second clears them to zero.
        action(R.id.action_selectall);
        assertEquals("3 selected", main.actionMode.getTitle().toString());
        action(R.id.action_selectall);
        assertEquals("0 selected", main.actionMode.getTitle().toString());
        // Delete with nothing selected only shows a toast; no dialog opens and all three rows
        // stay.
        action(R.id.action_delete);
        assertEquals(main.getString(R.string.selctoneimg), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, main.wallpaperStore.getWallpaperCount());
    }
}
