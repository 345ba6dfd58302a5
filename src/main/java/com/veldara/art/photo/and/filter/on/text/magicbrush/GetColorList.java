package com.veldara.art.photo.and.filter.on.text.magicbrush;

import java.util.Random;

public class GetColorList {
    private static final int[] COLORS = {0xFFFF1744, 0xFFFF9100, 0xFFFFEA00, 0xFF00E676, 0xFF00B0FF,
            0xFF2979FF, 0xFFD500F9, 0xFFFF4081};
    private static final Random random = new Random();

    /**
     * A random colour out of a fixed list of bright colours.
     */
    public static int GetRandomColorList() {
        return COLORS[random.nextInt(COLORS.length)];
    }
}
