// Stand-in for the video engine's event callback (TTVideoEngine is not served); every event has a no-op default.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineCallback {
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {}
    default void onLoadStateChanged(TTVideoEngine engine, int loadState) {}
    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {}
    default void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {}
    default void onBufferingUpdate(TTVideoEngine engine, int percent) {}
    default void onBufferStart(int reason, int afterFirstFrame, int action) {}
    default void onBufferEnd(int code) {}
    default void onSARChanged(int num, int den) {}
    default void onPrepare(TTVideoEngine engine) {}
    default void onPrepared(TTVideoEngine engine) {}
    default void onRenderStart(TTVideoEngine engine) {}
    default void onReadyForDisplay(TTVideoEngine engine) {}
    default void onStreamChanged(TTVideoEngine engine, int type) {}
    default void onCompletion(TTVideoEngine engine) {}
    default void onError(Error error) {}
}
