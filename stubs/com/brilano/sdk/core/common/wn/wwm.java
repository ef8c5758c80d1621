// Stand-in for the brilano SDK's running state: the app context and app id ATSDK.init gave it.
package com.brilano.sdk.core.common.wn;

import android.content.Context;

public class wwm {
    private static final wwm INSTANCE = new wwm();

    private volatile Context context;
    private volatile String appId;

    public static wwm wv() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public Context vn() {
        return context;
    }
}
