// Stand-in for Pangle's own mediation adapter: only the user data it marks a mediation config with.
package com.bytedance.sdk.openadsdk.adapter;

public class PangleMediationAdapter {
    public static final String USER_DATA = "[{\"name\":\"mediation\",\"value\":\"pagm\"}]";
}
