// Stand-in for the short-play SDK's request tag (the SDK is not served): names a request type and the key its reply is cached under.
package com.bytedance.sdk.shortplay.internal.net;

public class RequestCacheTag {
    public String requestType;
    public String params;

    public RequestCacheTag(String requestType, String params) {
        this.requestType = requestType;
        this.params = params;
    }

    /** Starts with the request type, so DiskCacheInterceptor can count the files of one type. */
    public String getCacheKey() {
        return requestType + "_" + Integer.toHexString(String.valueOf(params).hashCode());
    }
}
