package com.veldara.art.photo.and.filter.on.text.custom;

import android.graphics.Canvas;

/**
 * Shared state of the brush drawing surface: the paint colour and the canvas, null until a
 * drawing surface creates one.
 */
public class DrawingViewBitmap {
    public static int paintColor;
    public static Canvas drawCanvas;
}
