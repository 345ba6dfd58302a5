package com.veldara.art.photo.and.filter.on.text;

import android.app.Application;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The tests' application (robolectric.properties). Under native graphics the first use of the
 * native buffer code must come from the main thread: when a Glide worker thread comes first, the
 * test JVM aborts ("JniConstants: Class not found: java/nio/FloatBuffer").
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }
}
