// Stand-in for the BidMachine native media asset kinds.
package io.bidmachine;

public enum MediaAssetType {
    All
}
