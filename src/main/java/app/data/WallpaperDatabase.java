/*
 * Process-wide store over QuotesDbHelper that holds saved wallpaper paths and a daily cache of
 * image-search JSON. Callers get the single instance from getInstance, which binds it to the
 * application context. Wallpapers have ascending _id values, and both listing and rotation walk
 * them newest first. Cache rows are matched by query text and by today's date formatted with the
 * app's date_format string, so a result saved on an earlier day no longer counts as cached.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import app.wallpaper.ui.PrefKeys;
import app.ui.Wallpaper;

import com.milazo.autowallpaper.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WallpaperDatabase {
    public static WallpaperDatabase instance;
    public QuotesDbHelper helper;

    /**
     * Synchronized so that two threads calling at once cannot each build their own instance.
     */
    public static synchronized WallpaperDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public WallpaperDatabase(Context context) {
        this.helper = new QuotesDbHelper(context);
    }

    /**
     * Inserts the path only when no row already holds it, so saving the same file twice leaves a
     * single row.
     */
    public void addWallpaper(String pathFile) {
        Cursor c = this.helper.getReadableDatabase().rawQuery("select * from Wallpapers where path=?", new String[]{pathFile});
        boolean stored = c.moveToFirst();
        c.close();
        if (!stored) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("path", pathFile);
            db.insert("Wallpapers", null, cv);
        }
    }

    public List<Wallpaper> getAllWallpapers() {
        Cursor c = this.helper.getReadableDatabase().rawQuery("select * from Wallpapers order by _id desc", null);
        List<Wallpaper> wallpapers = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                wallpapers.add(new Wallpaper(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("path"))));
            } while (c.moveToNext());
        }
        c.close();
        return wallpapers;
    }

    /**
     * Returns the wallpaper to show after the one whose id is lastPos. In order mode it picks the
     * largest _id below a bound; when lastPos is 0 or at or below the smallest id, the bound
     * becomes max(_id)+1 so the newest row comes next. Example: with ids 3, 5 and 9, lastPos 5
     * gives 3, and lastPos 3 wraps to bound 10 and gives 9. When the shuffle preference is set,
     * one random row is returned instead. An empty table gives null.
     */
    public Wallpaper getNextWallpaper(Context context, int lastPos) {
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);
        String query;
        int maxRow = 0;
        int minRow = 0;
        Wallpaper wallpaper = null;
        SQLiteDatabase db = this.helper.getReadableDatabase();
        int sequence;
        Cursor c = this.helper.getReadableDatabase().rawQuery("select min(_id) from Wallpapers", null);
        if (c.moveToFirst()) {
            minRow = c.getInt(0);
        }
        c.close();
        if (lastPos <= minRow || lastPos == 0) {
            // Wrap around: start again just past the newest wallpaper
            c = this.helper.getReadableDatabase().rawQuery("select max(_id) from Wallpapers", null);
            if (c.moveToFirst()) {
                maxRow = c.getInt(0);
            }
            c.close();
            sequence = maxRow + 1;
        } else {
            sequence = lastPos;
        }
        if (prefs.getBoolean(PrefKeys.shuffleKey, false)) {
            query = "select * from Wallpapers order by RANDOM() limit 1";
        } else {
            query = "select * from Wallpapers where _id<" + sequence + " order by _id desc limit 1";
        }
        Cursor c2 = db.rawQuery(query, null);
        if (c2.moveToFirst()) {
            wallpaper = new Wallpaper(c2.getInt(c2.getColumnIndex("_id")), c2.getString(c2.getColumnIndex("path")));
        }
        c2.close();
        return wallpaper;
    }

    public void removeWallpaper(int pos) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.delete("Wallpapers", "_id=?", new String[]{String.valueOf(pos)});
    }

    public void removeWallpaperByPath(String pathFileName) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.delete("Wallpapers", "path=?", new String[]{pathFileName});
    }

    /**
     * When no row for this query carries today's date, a new row is inserted and rows from earlier
     * days stay in place. Otherwise result and date are overwritten on every row with that query
     * text.
     */
    public void cacheQuery(String query, String jsonResult, Context context) {
        String date = String.valueOf(DateFormat.format(context.getString(R.string.date_format), new Date()));
        SQLiteDatabase db = this.helper.getWritableDatabase();
        ContentValues cv;
        if (!isQueryCachedToday(query, context)) {
            cv = new ContentValues();
            cv.put("query1", query);
            cv.put("result", jsonResult);
            cv.put("searched_on", date);
            db.insert("PixabayQueries", null, cv);
            return;
        }
        cv = new ContentValues();
        cv.put("result", jsonResult);
        cv.put("searched_on", date);
        db.update("PixabayQueries", cv, "query1=?", new String[]{query});
    }

    /**
     * True when a row for this query text carries today's formatted date; a null searched_on is
     * compared as an empty string.
     */
    public boolean isQueryCachedToday(String query, Context context) {
        String date = String.valueOf(DateFormat.format(context.getString(R.string.date_format), new Date()));
        Cursor c = this.helper.getReadableDatabase().rawQuery("select * from PixabayQueries where query1=? and  ifnull(searched_on,'')='" + date + "' limit 1", new String[]{query});
        boolean cached = c.moveToFirst();
        c.close();
        return cached;
    }

    /**
     * Today's cached result of the query (the JSON isQueryCachedToday finds), or null.
     */
    public String getCachedQuery(String query, Context context) {
        String date = String.valueOf(DateFormat.format(context.getString(R.string.date_format), new Date()));
        Cursor c = this.helper.getReadableDatabase().rawQuery("select result from PixabayQueries where query1=? and ifnull(searched_on,'')=? limit 1", new String[]{query, date});
        String result = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return result;
    }

    /**
     * Counts rows by loading every row of the table into the cursor and reading the cursor's row
     * count.
     */
    public int getWallpaperCount() {
        Cursor c = this.helper.getReadableDatabase().rawQuery("select * from Wallpapers order by _id desc", null);
        int count = c.getCount();
        c.close();
        return count;
    }
}
