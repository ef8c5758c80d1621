// Stand-in for the brilano SDK's settings shared by all placements: the local extras of native ads.
package com.brilano.sdk.core.api;

import java.util.Map;

public class ATSharedPlacementConfig {
    private final Map<String, Object> nativeLocalExtra;

    private ATSharedPlacementConfig(Map<String, Object> nativeLocalExtra) {
        this.nativeLocalExtra = nativeLocalExtra;
    }

    public static class Builder {
        private Map<String, Object> nativeLocalExtra;

        public Builder nativeLocalExtra(Map<String, Object> nativeLocalExtra) {
            this.nativeLocalExtra = nativeLocalExtra;
            return this;
        }

        public ATSharedPlacementConfig build() {
            return new ATSharedPlacementConfig(nativeLocalExtra);
        }
    }
}
