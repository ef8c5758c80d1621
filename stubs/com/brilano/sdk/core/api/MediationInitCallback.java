// Stand-in for the result of initialising a network for the brilano SDK.
package com.brilano.sdk.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
