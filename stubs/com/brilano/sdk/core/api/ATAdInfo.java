// Stand-in for what the brilano SDK tells of a loaded or shown ad: every stand-in ad carries the same fixed eCPM.
package com.brilano.sdk.core.api;

public class ATAdInfo {
    /** In USD per thousand impressions. */
    private static final double STAND_IN_ECPM = 1.2;

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getNetworkName() {
        return "Brilano";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    /** One impression earns a thousandth of the eCPM. */
    public Double getPublisherRevenue() {
        return STAND_IN_ECPM / 1000;
    }

    public String getCurrency() {
        return "USD";
    }

    public int getSegmentId() {
        return 0;
    }

    public String getAbTestId() {
        return "";
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return STAND_IN_ECPM;
    }
}
