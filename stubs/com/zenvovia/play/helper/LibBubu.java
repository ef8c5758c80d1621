// Plain stand-in for the native library libbubu behind Bubumeme (not in the commit, and an Android
// build of it would not load on the JVM): it finds no value behind any key and answers 0.
package com.zenvovia.play.helper;

import android.content.Context;

final class LibBubu {
    private LibBubu() {
    }

    static long getBubumeKey(Object config, Context context, String text) {
        return 0L;
    }
}
