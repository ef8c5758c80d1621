// Stand-in for Pangle's privacy constants: the annotation types that mark int privacy settings.
package com.bytedance.sdk.openadsdk.api;

public class PAGConstant {
    public @interface PAGChildDirectedType {
    }

    public @interface PAGGDPRConsentType {
    }

    public @interface PAGPAConsentType {
    }

    public @interface PAGDoNotSellType {
    }
}
