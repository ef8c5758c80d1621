// Stand-in for the TaurusX bidding token callback.
package com.taurusx.tax.api;

public interface OnTaurusXTokenListener {
    void getToken(String token);
}
