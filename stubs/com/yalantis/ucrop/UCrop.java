/*
 * Stand-in for the uCrop library's UCrop entry point: a small replacement, not the library.
 * It carries the source, destination and options to UCropActivity in intent extras and reads
 * its result back.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "input";
    static final String EXTRA_OUTPUT_URI = "output";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_FORMAT = "format";
    static final String EXTRA_QUALITY = "quality";
    static final String EXTRA_MAX_WIDTH = "maxWidth";
    static final String EXTRA_MAX_HEIGHT = "maxHeight";
    static final String EXTRA_HIDE_BOTTOM_CONTROLS = "hideBottomControls";
    static final String EXTRA_FREE_STYLE_CROP = "freeStyleCrop";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    /**
     * In this stub the started UCropActivity shows no crop screen: it only scales the image down
     * and re-encodes it, unlike uCrop, which lets the user crop it first.
     */
    public void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt(EXTRA_QUALITY, quality);
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(EXTRA_MAX_WIDTH, width);
            bundle.putInt(EXTRA_MAX_HEIGHT, height);
        }

        /**
         * This stub's UCropActivity never reads this flag or the free-style one below, so neither
         * has any effect, unlike uCrop, whose crop screen honours both.
         */
        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }
    }
}
