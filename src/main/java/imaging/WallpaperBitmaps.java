package imaging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import app.data.Quote;
import app.data.WallpaperDatabase;

/**
 * Draws the quote backgrounds: a screen-sized bitmap of one colour, with a quote and its author
 * from the Quotes table centred on it.
 */
public class WallpaperBitmaps {

    /**
     * The third argument is not read (every caller passes false). newQuote draws a random quote and
     * marks it shown (displayedon); otherwise the quote shown last is drawn again, or the first one
     * before any was shown, so pages rebuilt after a refresh keep the new quote.
     */
    public static Bitmap create(Context context, int colour, boolean unused, boolean showQuote, boolean newQuote) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colour);
        if (!showQuote) return bitmap;
        SQLiteDatabase db = WallpaperDatabase.getInstance(context).helper.getWritableDatabase();
        Cursor c = db.rawQuery(newQuote ? "select * from Quotes order by RANDOM() limit 1"
                : "select * from Quotes order by displayedon desc, _id limit 1", null);
        if (!c.moveToFirst()) return bitmap;
        Quote quote = new Quote(c);
        c.close();
        if (newQuote) {
            ContentValues cv = new ContentValues();
            cv.put("displayedon", String.valueOf(System.currentTimeMillis()));
            db.update("Quotes", cv, "_id=?", new String[]{quote.id});
        }
        // White text on dark colours, black on light ones; lines wrap at 80% of the width.
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.luminance(colour) < 0.5f ? Color.WHITE : Color.BLACK);
        paint.setTextSize(metrics.widthPixels / 16f);
        String text = quote.quote + "\n\n\u2014 " + quote.author;
        int width = metrics.widthPixels * 8 / 10;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        canvas.translate((metrics.widthPixels - width) / 2f, (metrics.heightPixels - layout.getHeight()) / 2f);
        layout.draw(canvas);
        return bitmap;
    }
}
