// Stand-in for how a custom network adapter tells the brilano SDK the result of a client-side bid.
package com.brilano.sdk.core.api;

public interface ATBiddingListener {
    /** price is in USD per thousand impressions. */
    void onBiddingSuccess(double price, String bidId);

    void onBiddingFail(String message);
}
