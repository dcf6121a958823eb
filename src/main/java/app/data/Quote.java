/*
 * Immutable record of one quote row (id, text, author, category and display date), built either
 * from a database cursor or from a Parcel. Parcel writing and reading use the same field order
 * (id, quote, author, category, displayedOn), so the two methods must change together.
 * QuoteCreator rebuilds instances through the Parcel constructor.
 */
package app.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class Quote implements Parcelable {
    public static final Creator<Quote> CREATOR = new QuoteCreator();

    public final String author;

    public final String category;

    public final String displayedOn;

    public final String id;

    public final String quote;

    public int describeContents() {
        return 0;
    }

    public Quote(Parcel in) {
        this.id = in.readString();
        this.quote = in.readString();
        this.author = in.readString();
        this.category = in.readString();
        this.displayedOn = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.quote);
        dest.writeString(this.author);
        dest.writeString(this.category);
        dest.writeString(this.displayedOn);
    }

    /**
     * Columns are looked up by name, so their order in the cursor does not matter; the cursor must
     * already be positioned on a row.
     */
    public Quote(Cursor c) {
        this.id = c.getString(c.getColumnIndex("_id"));
        this.quote = c.getString(c.getColumnIndex("quote"));
        this.author = c.getString(c.getColumnIndex("author"));
        this.category = c.getString(c.getColumnIndex("category"));
        this.displayedOn = c.getString(c.getColumnIndex("displayedon"));
    }
}
