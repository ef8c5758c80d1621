// Stand-in for the short-play SDK's network client (the SDK is not served): only the media type its cache replies with.
package com.bytedance.sdk.shortplay.internal;

import okhttp3.MediaType;

public class NetClient {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");
}
