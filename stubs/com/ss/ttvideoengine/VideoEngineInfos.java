// Stand-in for the video engine's info event (TTVideoEngine is not served): a named event key.
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private final String key;

    public VideoEngineInfos(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
