// Stand-in for the video engine (TTVideoEngine is not served): a player without a decoder that keeps its source, surface,
// options and state, and advances the play time of a fixed-length item on the main looper.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.bytedance.vcloud.cacheModule.PlaylistLoader;
import com.bytedance.vcloud.cacheModule.info.PreloaderNotifyInfo;
import com.ss.mediakit.medialoader.AVMDLDataLoaderNotifyInfo;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.utils.Error;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays nothing, unlike the real engine, which decodes the media and takes its length from it.
 * prepare reports onPrepare at once and onPrepared on the next main-looper turn. Each later tick
 * adds TICK_MS until the fixed ITEM_DURATION_MS, where onCompletion fires. A play before preparing
 * ends sets wantPlay, so onPrepareDone starts playback. setStrategySource and release drop every
 * queued step.
 */
public class TTVideoEngine {
    /** Every item lasts this long: nothing is decoded, so no real length is known. */
    public static final int ITEM_DURATION_MS = 60_000;
    /** The play time advances by this much per main-looper tick. */
    public static final int TICK_MS = 1_000;

    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int ERROR_NO_SOURCE = -1;

    private static final VideoEngineCallback NO_CALLBACK = new VideoEngineCallback() {};
    /** Cache keys of the items preloaded by addTask. */
    private static final Set<String> preloaded = ConcurrentHashMap.newKeySet();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Context context;
    private final int type;
    /**
     * Options are stored, but nothing reads them, and setDisplayMode likewise only keeps its view
     * and mode; the real engine applies both to playback.
     */
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private DirectUrlSource source;
    private Surface surface;
    private View displayView;
    private int displayMode;
    private VideoEngineCallback callback;
    private VideoEngineInfoListener infoListener;
    private int startTime;
    private int position;
    private boolean preparing, prepared, rendered, started, completed, released, wantPlay;

    public TTVideoEngine(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public static String computeMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Caches each URL of the item ahead of play; the listener hears Start, then Completed or Error. */
    public static void addTask(PreloaderURLItem item) {
        Handler main = new Handler(Looper.getMainLooper());
        for (DirectUrlSource.UrlItem url : item.source.items()) {
            String key = url.cacheKey() != null ? url.cacheKey() : computeMD5(String.valueOf(url.url()));
            main.post(() -> {
                notify(item, PreloaderNotifyInfo.from(key, PlaylistLoader.LoadStatus.Start, null));
                AVMDLDataLoaderNotifyInfo result = new AVMDLDataLoaderNotifyInfo();
                if (url.url() == null || url.url().isEmpty()) {
                    result.code = ERROR_NO_SOURCE;
                    notify(item, PreloaderNotifyInfo.from(key, PlaylistLoader.LoadStatus.Error, result));
                } else {
                    preloaded.add(key);
                    // No bytes are fetched, so both sizes stay unknown (-1).
                    result.logInfo = "-1,-1," + key;
                    notify(item, PreloaderNotifyInfo.from(key, PlaylistLoader.LoadStatus.Completed, result));
                }
            });
        }
    }

    private static void notify(PreloaderURLItem item, PreloaderNotifyInfo info) {
        if (item.listener != null) item.listener.onNotify(info);
    }

    /** Forgets every preloaded item. */
    public static void clearAllCaches(boolean clearSource) {
        // clearSource is ignored, and only this in-memory key set is emptied, since no file is
        // ever cached here.
        preloaded.clear();
    }

    public DirectUrlSource getStrategySource() {
        return source;
    }

    /** A new source puts the engine back to idle at its start, ready to prepare. */
    public void setStrategySource(DirectUrlSource source) {
        handler.removeCallbacksAndMessages(null);
        this.source = source;
        preparing = prepared = rendered = started = completed = wantPlay = false;
        startTime = position = 0;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public int getStartTime() {
        return startTime;
    }

    /** Where the next prepare starts, in ms. */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplayMode(View view, int mode) {
        this.displayView = view;
        this.displayMode = mode;
    }

    public VideoEngineCallback getVideoEngineCallback() {
        return callback;
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoListener = listener;
    }

    private VideoEngineCallback cb() {
        return callback != null ? callback : NO_CALLBACK;
    }

    public void prepare() {
        if (released || prepared || preparing) return;
        if (source == null || source.items().isEmpty() || source.items().get(0).url() == null) {
            handler.post(() -> cb().onError(new Error(ERROR_NO_SOURCE, "no source to play")));
            return;
        }
        preparing = true;
        cb().onPrepare(this);
        handler.post(this::onPrepareDone);
    }

    private void onPrepareDone() {
        if (released || !preparing) return;
        preparing = false;
        prepared = true;
        position = clamp(startTime);
        cb().onLoadStateChanged(this, LOAD_STATE_PLAYABLE);
        cb().onPrepared(this);
        if (wantPlay) start();
    }

    public void play() {
        if (released) return;
        wantPlay = true;
        if (prepared) start(); else prepare();
    }

    private void start() {
        if (started) return;
        if (completed) {
            completed = false;
            position = 0;
        }
        started = true;
        cb().onPlaybackStateChanged(this, PLAYBACK_STATE_PLAYING);
        if (started && !rendered) {
            rendered = true;
            cb().onRenderStart(this);
            cb().onReadyForDisplay(this);
        }
        if (started) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void tick() {
        if (!started) return;
        position = Math.min(position + TICK_MS, ITEM_DURATION_MS);
        cb().onCurrentPlaybackTimeUpdate(this, position);
        if (position < ITEM_DURATION_MS) {
            if (started) handler.postDelayed(tick, TICK_MS);
            return;
        }
        if (released) return;
        boolean wasStarted = started;
        started = wantPlay = false;
        completed = true;
        if (wasStarted) cb().onPlaybackStateChanged(this, PLAYBACK_STATE_STOPPED);
        cb().onCompletion(this);
    }

    public void pause() {
        wantPlay = false;
        if (released || !started) return;
        started = false;
        handler.removeCallbacks(tick);
        cb().onPlaybackStateChanged(this, PLAYBACK_STATE_PAUSED);
    }

    /** Moves the play time (ms); before prepare it sets where play starts. */
    public void seekTo(int ms, SeekCompletionListener listener) {
        if (released) return;
        int target = clamp(ms);
        if (prepared) {
            position = target;
            completed = false;
        } else {
            startTime = target;
        }
        boolean rendering = prepared;
        handler.post(() -> {
            if (listener != null) listener.onCompletion(true);
            if (rendering && infoListener != null) infoListener.onVideoEngineInfos(new VideoEngineInfos("renderSeekComplete"));
        });
    }

    public void release() {
        released = true;
        preparing = started = wantPlay = false;
        handler.removeCallbacksAndMessages(null);
    }

    private static int clamp(int ms) {
        return Math.max(0, Math.min(ms, ITEM_DURATION_MS));
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** This stand-in is never the system MediaPlayer. */
    public boolean isSystemPlayer() {
        return false;
    }

    public int getDuration() {
        return prepared ? ITEM_DURATION_MS : 0;
    }

    public int getCurrentPlaybackTime() {
        return position;
    }

    /** Percent of the item cached: all of it once prepared or preloaded, else none. */
    public int getLoadedProgress() {
        // Gives only 0 or 100, unlike the real engine's buffered percentage, and looks up the
        // first item's cacheKey as given.
        boolean cached = source != null && !source.items().isEmpty() && preloaded.contains(String.valueOf(source.items().get(0).cacheKey()));
        return prepared || cached ? 100 : 0;
    }
}
