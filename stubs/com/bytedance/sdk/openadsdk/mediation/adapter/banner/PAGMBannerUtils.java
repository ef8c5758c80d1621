// Stand-in for Pangle's banner size matching: picks the adapter's size for the size asked for.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.os.Bundle;

import java.util.List;

public class PAGMBannerUtils {
    public static class PAGMBannerCollection {
        final List<PAGMBannerSize> sizes;
        final boolean closestFit;

        /** closestFit lets a size that isn't in the list take the largest listed size that fits in it. */
        public PAGMBannerCollection(List<PAGMBannerSize> sizes, boolean closestFit) {
            this.sizes = sizes;
            this.closestFit = closestFit;
        }
    }

    /** Null when nothing was asked for or no listed size matches. */
    public static PAGMBannerSize mappingSize(Bundle serverParameters, PAGMBannerSize requested, PAGMBannerCollection collection) {
        if (requested == null || collection == null || collection.sizes == null) {
            return null;
        }
        PAGMBannerSize best = null;
        for (PAGMBannerSize size : collection.sizes) {
            if (size.getWidth() == requested.getWidth() && size.getHeight() == requested.getHeight()) {
                return size;
            }
            boolean fits = size.getWidth() <= requested.getWidth() && size.getHeight() <= requested.getHeight();
            if (collection.closestFit && fits
                    && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best;
    }
}
