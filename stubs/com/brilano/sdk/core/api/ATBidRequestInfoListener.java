// Stand-in for how a custom network adapter hands the brilano SDK its network's bid token.
package com.brilano.sdk.core.api;

public interface ATBidRequestInfoListener {
    void onSuccess(String bidToken);

    void onFailed(String message);
}
