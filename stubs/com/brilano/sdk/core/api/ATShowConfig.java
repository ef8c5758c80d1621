// Stand-in for the options of one brilano SDK show; the defaults serve.
package com.brilano.sdk.core.api;

public class ATShowConfig {
    public static class Builder {
        public ATShowConfig build() {
            return new ATShowConfig();
        }
    }
}
