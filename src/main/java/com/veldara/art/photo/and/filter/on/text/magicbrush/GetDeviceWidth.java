/*
 * Returns the screen width in pixels from the resources' display metrics.
 */
package com.veldara.art.photo.and.filter.on.text.magicbrush;

import android.content.Context;
import android.util.DisplayMetrics;

public class GetDeviceWidth {
    public  static  int GetDeviceWidth(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return  dm.widthPixels;
    }
}
