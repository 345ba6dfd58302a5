/*
 * Stand-in for the sticker library's TextSticker: a small replacement, not the library.
 * The app only declares a field of this type and never creates one, so it draws nothing.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.ColorDrawable;

public class TextSticker extends Sticker {

    public TextSticker() {
        super(new ColorDrawable());
    }
}
