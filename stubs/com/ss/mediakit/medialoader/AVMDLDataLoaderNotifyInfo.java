// Stand-in for the media loader's notification record (the media loader is not served): what happened, with code and log text.
package com.ss.mediakit.medialoader;

public class AVMDLDataLoaderNotifyInfo {
    public int what;
    public long code;
    public long parameter;
    public String logInfo;
}
