package com.veldara.art.photo.and.filter.on.text.custom;

import android.view.View;

/**
 * Ids for views created in code, such as text stickers.
 */
public class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
