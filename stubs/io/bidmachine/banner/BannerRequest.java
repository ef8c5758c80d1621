// Stand-in for a BidMachine banner request.
package io.bidmachine.banner;

/**
 * build() ignores every builder setting here, unlike BidMachine, whose request carries its
 * placement, size and payload.
 */
public class BannerRequest {
    public static class Builder {
        private String placementId;
        private BannerSize size = BannerSize.Size_320x50;
        private String bidPayload;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        public Builder setBidPayload(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest();
        }
    }
}
