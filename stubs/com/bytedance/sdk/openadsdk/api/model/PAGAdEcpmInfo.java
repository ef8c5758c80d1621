// Stand-in for Pangle's eCPM report of a loaded ad: the cpm and its revenue per impression, as strings.
package com.bytedance.sdk.openadsdk.api.model;

import java.math.BigDecimal;

public class PAGAdEcpmInfo {
    private final String cpm;
    private final String adnName;
    private final String adUnit;

    public PAGAdEcpmInfo(String cpm, String adnName, String adUnit) {
        this.cpm = cpm;
        this.adnName = adnName;
        this.adUnit = adUnit;
    }

    public String getCpm() {
        return cpm;
    }

    public String getAdnName() {
        return adnName;
    }

    /** One impression earns a thousandth of the cpm. */
    public String getRevenue() {
        return new BigDecimal(cpm).movePointLeft(3).toPlainString();
    }

    public String getCurrency() {
        return "USD";
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getSegmentID() {
        return "";
    }

    public String getAbTest() {
        return "";
    }
}
