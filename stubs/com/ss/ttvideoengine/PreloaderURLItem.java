// Stand-in for the video engine's preload task (TTVideoEngine is not served): a source to cache ahead, with a progress listener.
package com.ss.ttvideoengine;

import com.bytedance.vcloud.cacheModule.info.PreloaderNotifyInfo;
import com.ss.ttvideoengine.source.DirectUrlSource;

public class PreloaderURLItem {
    public interface CallBackListener {
        void onNotify(PreloaderNotifyInfo info);
    }

    final DirectUrlSource source;
    final long priority;
    CallBackListener listener;

    public PreloaderURLItem(DirectUrlSource source, long priority) {
        this.source = source;
        this.priority = priority;
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }
}
