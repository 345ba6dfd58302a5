package com.veldara.art.photo.and.filter.on.text.custom;

import android.widget.TextView;

/**
 * Values shared between screens: the measured canvas size, the text sticker being edited and the
 * list position handed to the full-screen viewer.
 */
public class Constant {
    public static int BITMAP_WIDTH, BITMAP_HEIGHT;
    public static int POSITION;
    public static String ARRAY_OF_IMAGE = "ARRAY_OF_IMAGE";
    public static TextView tvSticker;
}
