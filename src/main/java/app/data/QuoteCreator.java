/*
 * Parcelable factory for Quote, exposed as Quote.CREATOR, which rebuilds each Quote through its
 * Parcel constructor.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class QuoteCreator implements Parcelable.Creator<Quote> {
    public QuoteCreator() {
    }

    public Quote createFromParcel(Parcel in) {
        return new Quote(in);
    }

    public Quote[] newArray(int size) {
        return new Quote[size];
    }
}
