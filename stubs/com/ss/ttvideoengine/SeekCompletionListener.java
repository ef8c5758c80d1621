// Stand-in for the video engine's seek callback (TTVideoEngine is not served).
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
