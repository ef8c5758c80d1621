// Stand-in for the TaurusX banner sizes, in dp.
package com.taurusx.tax.core;

public class AdSize {
    public static final AdSize Banner_320_50 = new AdSize(320, 50);
    public static final AdSize Banner_300_250 = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }
}
