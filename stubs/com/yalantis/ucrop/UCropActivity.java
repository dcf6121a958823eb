// Stand-in for the uCrop library (not served by any registry): crops at once to the asked ratio,
// with no screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts the largest centred rectangle of ratio EXTRA_ASPECT_RATIO_X : EXTRA_ASPECT_RATIO_Y out of
 * the image at EXTRA_INPUT_URI and writes it to the file Uri EXTRA_OUTPUT_URI (a folder there gets
 * a file named like the input, made if missing), as PNG for a .png input, else as JPEG. Result: RESULT_OK with the
 * written file Uri under EXTRA_OUTPUT_URI, or UCrop.RESULT_ERROR with the Throwable under
 * EXTRA_ERROR.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, crop(getIntent()));
            setResult(RESULT_OK, result);
        } catch (Throwable e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }

    // crops as the request asks and returns the Uri of the file written
    public Uri crop(Intent request) throws IOException {
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (input == null || output == null || output.getPath() == null) {
            throw new IOException("Crop needs an input and an output Uri");
        }

        Bitmap source;
        InputStream in = getContentResolver().openInputStream(input);
        try {
            source = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (source == null) {
            throw new IOException("Cannot read image " + input);
        }

        // without a ratio the whole image is kept
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

        File file = new File(output.getPath());
        String name = input.getLastPathSegment();
        // a folder (or a name with no extension, as File drops a trailing slash) gets the input's name
        if (file.isDirectory() || !file.getName().contains(".")) {
            file = new File(file, name == null ? "cropped.jpg" : name);
        }
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        boolean png = name != null && name.toLowerCase().endsWith(".png");
        OutputStream out = new FileOutputStream(file);
        try {
            if (!cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
