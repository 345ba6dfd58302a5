/*
 * Stand-in for the sticker library's Sticker base class: a small replacement, not the library.
 * A sticker is a drawable and the place StickerView gives it (unset until it is centred).
 */
package com.xiaopo.flying.sticker;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    final Drawable drawable;
    final RectF bounds = new RectF();
    boolean placed;

    Sticker(Drawable drawable) {
        this.drawable = drawable;
    }
}
