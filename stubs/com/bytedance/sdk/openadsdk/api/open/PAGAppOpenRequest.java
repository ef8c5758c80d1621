// Stand-in for Pangle's app-open ad request; the stand-in fills at once, so the timeout is only kept.
package com.bytedance.sdk.openadsdk.api.open;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

public class PAGAppOpenRequest extends PAGRequest {
    private int timeout;

    public PAGAppOpenRequest(Context context) {
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
