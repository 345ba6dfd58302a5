/*
 * Stand-in for the sticker library's DrawableSticker: a small replacement, not the library.
 * A sticker that shows the given drawable.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        super(drawable);
    }
}
