// Stand-in for the events of a shown Pangle app-open ad.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionCallback;

public abstract class PAGAppOpenAdInteractionCallback extends PAGAdInteractionCallback {
}
