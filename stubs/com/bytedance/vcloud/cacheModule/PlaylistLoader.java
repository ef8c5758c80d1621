// Stand-in for the media cache module's playlist loader (the cache module is not served): only its load states.
package com.bytedance.vcloud.cacheModule;

public class PlaylistLoader {
    /** The states of one load; PreloaderNotifyInfo stores them by ordinal. */
    public enum LoadStatus {
        Start,
        Cancel,
        Completed,
        Error;

        /** The state with this ordinal, or null for a code that names none. */
        public static LoadStatus covertCode(int code) {
            LoadStatus[] all = values();
            return code >= 0 && code < all.length ? all[code] : null;
        }
    }
}
