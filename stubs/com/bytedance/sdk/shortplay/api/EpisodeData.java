// Stand-in for the short-play SDK's episode (the SDK is not served): its number in the drama and its video URL.
package com.bytedance.sdk.shortplay.api;

import java.io.Serializable;

public class EpisodeData implements Serializable {
    /** 1-based. */
    public final int index;
    public final String videoUrl;

    EpisodeData(int index, String videoUrl) {
        this.index = index;
        this.videoUrl = videoUrl;
    }
}
