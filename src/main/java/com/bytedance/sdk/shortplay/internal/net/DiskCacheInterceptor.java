/*
 * Serves and stores JSON responses on disk for OkHttp requests that carry a RequestCacheTag, with
 * per-request-type rules taken from a remote strategy string. intercept returns a synthetic 200
 * response read from the tag's cache file while that file is younger than the type's expire time.
 * Otherwise it deletes a stale file and lets the chain proceed. save is called separately with the
 * response body text; it writes that file and trims older files of the same type. Both paths first
 * call checkIfCloudStrategyChanged so the shared strategy map matches the current remote string,
 * and both reach files through getCacheFile, which fixes the directory lazily.
 */
package com.bytedance.sdk.shortplay.internal.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.internal.DeviceUtils;
import com.bytedance.sdk.shortplay.internal.NetClient;
import com.bytedance.sdk.shortplay.internal.PSSDKInternal;
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;

import org.json.JSONObject;

/**
 * 磁盘缓存拦截器
 */
public class DiskCacheInterceptor implements Interceptor {

    private static final String TAG = "DiskCacheInterceptor";
    public final static String HEADER_CACHE_KEY = "X-From-Cache";

    /**
     * Strategies keyed by request type, read by both intercept and save; the map is rebuilt
     * whenever the raw strategy string changes.
     */
    private final ConcurrentHashMap<String, CloudRequestCacheStrategy> requestCacheStrategies = new ConcurrentHashMap<>();
    /**
     * Last raw strategy string that was parsed; null until the first check, so the first call
     * always parses.
     */
    private String strategyRawStr;

    private void checkIfCloudStrategyChanged() {
        // The string is expected to be a JSON object mapping each request type to an object with
        // expire_time in seconds and count, e.g. {"typeA":{"expire_time":60,"count":3}}.
        String strategyStr = StrategyCenterUtils.getString("req_cache_strategy","");

        if (strategyRawStr == null || !strategyRawStr.equals(strategyStr)) {
            this.strategyRawStr = strategyStr;
            // The map is cleared before parsing, so an empty string disables caching for every
            // type, and a parse error part-way keeps only the types put before it.
            requestCacheStrategies.clear();

            if (!TextUtils.isEmpty(strategyStr)) {
                try {
                    JSONObject strategyJson = new JSONObject(strategyStr);

                    Iterator<String> iterator = strategyJson.keys();
                    while (iterator.hasNext()) {
                        String requestType = iterator.next();
                        JSONObject json = strategyJson.getJSONObject(requestType);

                        CloudRequestCacheStrategy strategy = new CloudRequestCacheStrategy(json);
                        requestCacheStrategies.put(requestType, strategy);
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Resolved once from the app context and then reused; it stays null while no context is
     * available, so getCacheFile retries on later calls.
     */
    private File cacheDir;

    @Nullable
    private File getCacheFile(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (cacheDir == null) {
            Context context = PSSDKInternal.getContext();
            if (context != null) {
                cacheDir = new File(context.getCacheDir(), "pssdk" + File.separator + "rq");
            }
        }
        if (cacheDir == null) {
            return null;
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        return new File(cacheDir, key);
    }

    /**
     * Holder idiom: the shared instance is created when instance() first touches this class.
     */
    public static class InstanceHolder {
        public static DiskCacheInterceptor instance = new DiskCacheInterceptor();
    }

    public static DiskCacheInterceptor instance() {
        return InstanceHolder.instance;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originReq = chain.request();
        originReq.url();
        RequestCacheTag cacheTag = originReq.tag(RequestCacheTag.class);
        File cacheFile = null;
        if (cacheTag != null) {
            checkIfCloudStrategyChanged();
            CloudRequestCacheStrategy strategy = requestCacheStrategies.get(cacheTag.requestType);
            // Caching applies only when the type has a strategy with both a positive count and a
            // positive expire time; otherwise the request goes straight down the chain.
            if (strategy != null && strategy.maxCount > 0 && strategy.expireTime > 0) {
                cacheFile = getCacheFile(cacheTag.getCacheKey());
                if (cacheFile != null && cacheFile.exists()) {
                    long fileLastModifyTime = cacheFile.lastModified();
                    // Fresh while younger than expireTime: with expire_time 60 the file is served
                    // until 60000 ms after its last write, then deleted below.
                    if (fileLastModifyTime + strategy.expireTime > System.currentTimeMillis()) {
                        // The body streams straight from the file with the file length as content
                        // length, and the X-From-Cache header marks the response as served
                        // locally.
                        return new Response.Builder().code(200)
                                .request(originReq)
                                .protocol(Protocol.HTTP_1_1)
                                .message("OK")
                                .addHeader(HEADER_CACHE_KEY, "1")
                                .body(ResponseBody.create(
                                        Okio.buffer(Okio.source(new FileInputStream(cacheFile))),
                                        NetClient.MEDIA_TYPE_JSON,
                                        cacheFile.length()))
                                .build();
                    }

                    // cache 过期
                    cacheFile.delete();
                }
            }
        }

        try {
            // Throwables other than IOException are wrapped so this interceptor only ever throws
            // IOException to its caller.
            return chain.proceed(chain.request());
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw e;
            } else {
                throw new IOException(e);
            }
        }
    }

    /**
     * Writes responseString as the cache file for the request's tag after evicting the oldest
     * files of the same type, under the same strategy checks as intercept. It skips when there is
     * no user ID, and when receivedResponseAtMillis is 0. That is the case for the response
     * intercept builds from disk, so a cache hit is not written back and its age is not reset.
     */
    public void save(Response response, String responseString) {
        if (response.receivedResponseAtMillis() != 0 && !TextUtils.isEmpty(DeviceUtils.getUserID())) {
            Request req = response.request();
            RequestCacheTag cacheTag = req.tag(RequestCacheTag.class);
            if (cacheTag != null) {
                checkIfCloudStrategyChanged();
                CloudRequestCacheStrategy strategy = requestCacheStrategies.get(cacheTag.requestType);
                if (strategy != null && strategy.maxCount > 0 && strategy.expireTime > 0) {
                    File cacheFile = getCacheFile(cacheTag.getCacheKey());
                    if (cacheFile != null) {
                        File cacheFileParent = cacheFile.getParentFile();
                        if (cacheFileParent != null && cacheFileParent.exists() && cacheFileParent.isDirectory()) {
                            // Files of this type are found by name prefix, so cache keys are
                            // expected to start with the request type.
                            File[] existFiles = cacheFileParent.listFiles(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    return name.startsWith(cacheTag.requestType);
                                }
                            });
                            if (existFiles != null) {
                                // Files are sorted oldest first and deleted while the count left
                                // is at least maxCount, leaving maxCount - 1 so the new file
                                // brings the total back to maxCount. With maxCount 3 and 5 files,
                                // the three oldest go and two remain.
                                if (existFiles.length >= strategy.maxCount) {
                                    Arrays.sort(existFiles, new Comparator<File>() {
                                        @Override
                                        public int compare(File o1, File o2) {
                                            return Long.compare(o1.lastModified(), o2.lastModified());
                                        }
                                    });
                                    for (int i = 0; i < existFiles.length; i++) {
                                        int remain = existFiles.length - i;
                                        if (remain >= strategy.maxCount) {
                                            //noinspection ResultOfMethodCallIgnored
                                            existFiles[i].delete();
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // A failed write deletes the file so a partial body is never served as a
                        // hit.
                        try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                            fos.write(responseString.getBytes());
                        } catch (IOException ignored) {
                            //noinspection ResultOfMethodCallIgnored
                            cacheFile.delete();
                        }
                    }
                }
            }
        }
    }


    /**
     * Parsed rule for one request type; a missing key yields 0, which turns caching off for that
     * type in both intercept and save.
     */
    public static class CloudRequestCacheStrategy {
        public CloudRequestCacheStrategy(JSONObject json) {
            // expire_time arrives in seconds and is kept in milliseconds, e.g. 30 becomes 30000.
            this.expireTime = json.optLong("expire_time", 0L) * 1000L;
            this.maxCount = json.optInt("count", 0);
        }

        public final long expireTime;
        public final int maxCount;

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
