// Stand-in for Pangle's rewarded ad request.
package com.bytedance.sdk.openadsdk.api.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

public class PAGRewardedRequest extends PAGRequest {
    public PAGRewardedRequest(Context context) {
    }
}
