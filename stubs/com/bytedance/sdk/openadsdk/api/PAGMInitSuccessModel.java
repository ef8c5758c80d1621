// Stand-in for what Pangle's mediation init hands to its success callback.
package com.bytedance.sdk.openadsdk.api;

public class PAGMInitSuccessModel {
}
