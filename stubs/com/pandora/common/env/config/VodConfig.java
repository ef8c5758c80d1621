// Stand-in for the video SDK's on-demand settings (the video SDK is not served): the cache directory and its size limit.
package com.pandora.common.env.config;

import android.content.Context;

public class VodConfig {
    public final String cacheDirPath;
    public final int maxCacheSize;

    private VodConfig(String cacheDirPath, int maxCacheSize) {
        this.cacheDirPath = cacheDirPath;
        this.maxCacheSize = maxCacheSize;
    }

    public static class Builder {
        private String cacheDirPath;
        private int maxCacheSize;

        public Builder(Context context) {
            this.cacheDirPath = context.getCacheDir().getAbsolutePath();
        }

        public Builder setCacheDirPath(String path) {
            this.cacheDirPath = path;
            return this;
        }

        public Builder setMaxCacheSize(int bytes) {
            this.maxCacheSize = bytes;
            return this;
        }

        public VodConfig build() {
            return new VodConfig(cacheDirPath, maxCacheSize);
        }
    }
}
