// Stand-in for an error inside Pangle's mediation layer: a code and a message.
package com.bytedance.sdk.openadsdk.mediation.error;

public class AdError2 {
    private final int code;
    private final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
