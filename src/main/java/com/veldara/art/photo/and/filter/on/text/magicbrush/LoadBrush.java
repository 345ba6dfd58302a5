package com.veldara.art.photo.and.filter.on.text.magicbrush;

import android.content.Context;

/**
 * Holds the app's brush effects; index 0 is the brush the overlay view falls back to.
 */
public class LoadBrush {
    private static LoadBrush loadBrush;
    private final BrushEffectLoad[] brushEffectLoads = {new BrushEffectLoad()};

    private LoadBrush(Context context) {
        for (BrushEffectLoad brushEffectLoad : brushEffectLoads) {
            brushEffectLoad.setcontext(context);
        }
    }

    public static LoadBrush loadBrushInstance(Context context) {
        if (loadBrush == null) {
            loadBrush = new LoadBrush(context.getApplicationContext());
        }
        return loadBrush;
    }

    public BrushEffectLoad loadBrushInstance(int index) {
        return brushEffectLoads[index];
    }
}
