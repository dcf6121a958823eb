/*
 * Opens quotes.db at schema version 1 and builds three tables: quotes, cached image-search results
 * and saved wallpaper paths. On first creation and on any upgrade, the Quotes table is filled from
 * the raw JSON resource by seedQuotes. A seeding failure is only printed, so the tables still
 * exist but Quotes may be empty or only partly filled. The constructor keeps the Resources
 * reference because seeding happens later, inside onCreate or onUpgrade.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milazo.autowallpaper.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotesDbHelper extends SQLiteOpenHelper {
    public Resources resources;

    public QuotesDbHelper(Context context) {
        super(context, "quotes.db", null, 1);
        this.resources = context.getResources();
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Quotes (_id INTEGER PRIMARY KEY, quote TEXT, author TEXT,category TEXT,displayedon TEXT);");
        db.execSQL("CREATE TABLE PixabayQueries (_id INTEGER PRIMARY KEY, query1 TEXT, result TEXT, searched_on TEXT);");
        db.execSQL("CREATE TABLE Wallpapers (_id INTEGER PRIMARY KEY, path TEXT);");
        try {
            seedQuotes(db);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only Quotes is dropped before being recreated and reseeded. Saved wallpapers and cached
        // queries are not dropped here: their tables are created only where they are missing.
        db.execSQL("DROP TABLE IF EXISTS Quotes");
        db.execSQL("CREATE TABLE Quotes (_id INTEGER PRIMARY KEY, quote TEXT, author TEXT,category TEXT,displayedon TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS PixabayQueries (_id INTEGER PRIMARY KEY, query1 TEXT, result TEXT, searched_on TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Wallpapers (_id INTEGER PRIMARY KEY, path TEXT);");
        try {
            seedQuotes(db);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole resource into one string, joining lines with no separator, and parses it as
     * a JSON array of objects that each carry quote, author and category strings. SQLite assigns
     * _id, and displayedon stays null. A missing key throws JSONException and stops the loop, and
     * the rows already inserted stay, since no transaction wraps them.
     */
    public final void seedQuotes(SQLiteDatabase db) throws IOException, JSONException {
        StringBuilder contents = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(this.resources.openRawResource(R.raw.quotes)));
        while (true) {
            String str = in.readLine();
            if (str != null) {
                contents.append(str);
            } else {
                in.close();
                JSONArray quotes = new JSONArray(contents.toString());
                for (int i = 0; i < quotes.length(); i++) {
                    JSONObject json = quotes.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    cv.put("quote", json.getString("quote"));
                    cv.put("author", json.getString("author"));
                    cv.put("category", json.getString("category"));
                    db.insert("Quotes", null, cv);
                }
                return;
            }
        }
    }
}
