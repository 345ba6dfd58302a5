/*
 * Returns the screen height in pixels from the resources' display metrics.
 */
package com.veldara.art.photo.and.filter.on.text.magicbrush;

import android.content.Context;
import android.util.DisplayMetrics;

public class GetDeviceHeight {


    public  static int GetDeviceHeight(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return  dm.heightPixels;
    }
}
