// Stand-in for one ad request inside Pangle's mediation layer: the slot it is for and the bid that won it, if any.
package com.bytedance.sdk.openadsdk.mediation.core.request;

public class AdRequest2 {
    private final AdSlotConfig slotConfig;
    private final BidResult bidResult;

    public AdRequest2(AdSlotConfig slotConfig, BidResult bidResult) {
        this.slotConfig = slotConfig;
        this.bidResult = bidResult;
    }

    public AdSlotConfig getSlotConfig() {
        return slotConfig;
    }

    public BidResult getBidResult() {
        return bidResult;
    }

    public static class BidResult {
        private final String payload;

        public BidResult(String payload) {
            this.payload = payload;
        }

        public String getPayload() {
            return payload;
        }
    }
}
