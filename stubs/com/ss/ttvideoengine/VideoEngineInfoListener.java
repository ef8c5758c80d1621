// Stand-in for the video engine's info listener (TTVideoEngine is not served).
package com.ss.ttvideoengine;

public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos infos);
}
