package com.bytedance.sdk.shortplay.internal.net;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Marks a request as cacheable: requestType picks the cache strategy, and the cache file is named
 * after the type and the request's key.
 */
public class RequestCacheTag {
    public final String requestType;
    private final String requestKey;

    public RequestCacheTag(String requestType, String requestKey) {
        this.requestType = requestType;
        this.requestKey = requestKey;
    }

    /**
     * Starts with requestType, which DiskCacheInterceptor relies on to find one type's files. The
     * key is hashed so any key makes a valid file name.
     */
    public String getCacheKey() {
        return requestType + "_" + UUID.nameUUIDFromBytes(requestKey.getBytes(StandardCharsets.UTF_8));
    }
}
