/*
 * Stand-in for the uCrop library's crop screen: a small replacement, not the library. It shows
 * no UI: it decodes the source, scales it down to fit the max result size (keeping the aspect
 * ratio), writes it to the destination in the given format and quality and finishes with
 * RESULT_OK and the output Uri, or with UCrop.RESULT_ERROR and the Throwable.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            InputStream in = getContentResolver().openInputStream(input);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + input);
            }

            // A max of 0 or less sets no limit on that side.
            int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
            int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
            float scale = 1f;
            if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
                scale = (float) maxWidth / bitmap.getWidth();
            }
            if (maxHeight > 0 && bitmap.getHeight() * scale > maxHeight) {
                scale = (float) maxHeight / bitmap.getHeight();
            }
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }

            String format = intent.getStringExtra(UCrop.EXTRA_FORMAT);
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        intent.getIntExtra(UCrop.EXTRA_QUALITY, 90), out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
