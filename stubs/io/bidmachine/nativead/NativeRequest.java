// Stand-in for a BidMachine native ad request.
package io.bidmachine.nativead;

import io.bidmachine.MediaAssetType;

/**
 * build() keeps only the placement id and drops the media asset types and bid payload, unlike
 * BidMachine, whose request carries them.
 */
public class NativeRequest {
    final String placementId;

    private NativeRequest(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private String placementId;
        private MediaAssetType[] mediaAssetTypes;
        private String bidPayload;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setMediaAssetTypes(MediaAssetType... mediaAssetTypes) {
            this.mediaAssetTypes = mediaAssetTypes;
            return this;
        }

        public Builder setBidPayload(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        public NativeRequest build() {
            return new NativeRequest(placementId);
        }
    }
}
