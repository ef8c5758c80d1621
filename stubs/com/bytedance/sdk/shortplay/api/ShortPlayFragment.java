// Stand-in for the short-play SDK's detail page (the SDK is not served): a plain Fragment that plays a drama's episodes
// on the video-engine stand-in and reports them to the page listener.
package com.bytedance.sdk.shortplay.api;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.vcloud.cacheModule.PlaylistLoader;
import com.ss.ttvideoengine.PreloaderURLItem;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.utils.Error;

import java.util.ArrayList;
import java.util.List;

public class ShortPlayFragment extends Fragment {
    private ShortPlay shortPlay;
    private PSSDK.DetailPageConfig config;
    private PSSDK.ShortPlayDetailPageListener listener;
    private final List<View> controlViews = new ArrayList<>();
    private TTVideoEngine engine;
    /** The 1-based episode on the page. */
    private int index = 1;
    private int startSeconds;
    private boolean playWanted;

    static ShortPlayFragment create(ShortPlay shortPlay, PSSDK.DetailPageConfig config,
                                    PSSDK.ShortPlayDetailPageListener listener) {
        ShortPlayFragment fragment = new ShortPlayFragment();
        fragment.shortPlay = shortPlay;
        fragment.config = config;
        fragment.listener = listener;
        fragment.index = Math.max(1, Math.min(config.startPlayIndex, shortPlay.total));
        fragment.startSeconds = config.startPlayAtTimeSeconds;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextureView texture = new TextureView(inflater.getContext());
        root.addView(texture, new FrameLayout.LayoutParams(-1, -1));
        // A page the system restores on its own has no drama: it stays empty.
        if (shortPlay == null || shortPlay.total == 0) return root;
        engine = new TTVideoEngine(inflater.getContext(), 0);
        engine.setDisplayMode(texture, 0);
        engine.setVideoEngineCallback(engineCallback);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                if (engine != null) engine.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                if (engine != null) engine.setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        List<View> views = listener.onObtainPlayerControlViews();
        if (views != null) {
            for (View view : views) {
                root.addView(view, new FrameLayout.LayoutParams(-1, -1));
                controlViews.add(view);
            }
        }
        selectEpisode(index, startSeconds);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (engine != null) {
            startSeconds = engine.getCurrentPlaybackTime() / 1000;
            engine.release();
            engine = null;
        }
        controlViews.clear();
    }

    private void selectEpisode(int episode, int seconds) {
        index = episode;
        listener.onItemSelected(episode, PSSDK.ShortPlayDetailPageListener.ItemType.VIDEO, episode);
        for (View view : controlViews) {
            if (view instanceof PSSDK.IControlLoadingView) {
                ((PSSDK.IControlLoadingView) view).bindItemData(this, shortPlay, episode);
            }
        }
        if (listener.isNeedBlock(shortPlay, episode)) {
            listener.showAdIfNeed(shortPlay, episode, new PSSDK.ShortPlayBlockResultListener() {});
            return;
        }
        setLoading(true);
        engine.setStrategySource(source(shortPlay.episodes.get(episode - 1)));
        engine.setStartTime(seconds * 1000);
        if (playWanted) engine.play();
    }

    private static DirectUrlSource source(EpisodeData episode) {
        return new DirectUrlSource.Builder()
                .setVid(String.valueOf(episode.index))
                .addItem(new DirectUrlSource.UrlItem.Builder()
                        .setUrl(episode.videoUrl)
                        .setCacheKey(TTVideoEngine.computeMD5(episode.videoUrl))
                        .build())
                .build();
    }

    private void setLoading(boolean loading) {
        for (View view : controlViews) {
            if (view instanceof PSSDK.IControlLoadingView
                    && ((PSSDK.IControlLoadingView) view).getControlViewType() == PSSDK.ControlViewType.Loading) {
                PSSDK.IControlLoadingView loadingView = (PSSDK.IControlLoadingView) view;
                view.setVisibility(loading ? View.VISIBLE : View.GONE);
                if (loading) loadingView.startAnimating(); else loadingView.stopAnimating();
            }
        }
    }

    private final VideoEngineCallback engineCallback = new VideoEngineCallback() {
        @Override
        public void onRenderStart(TTVideoEngine e) {
            setLoading(false);
            listener.onShortPlayPlayed(shortPlay, index, shortPlay.episodes.get(index - 1));
        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine e, int state) {
            listener.onVideoPlayStateChanged(shortPlay, index, state);
        }

        @Override
        public void onCurrentPlaybackTimeUpdate(TTVideoEngine e, int ms) {
            listener.onProgressChange(shortPlay, index, ms / 1000, e.getDuration() / 1000);
        }

        @Override
        public void onCompletion(TTVideoEngine e) {
            int finished = index;
            listener.onVideoPlayCompleted(shortPlay, finished);
            if (!config.playSingleItem && finished < shortPlay.total && engine != null) {
                selectEpisode(finished + 1, 0);
            }
        }

        @Override
        public void onError(Error error) {
            setLoading(false);
            listener.onPlayFailed(new PSSDK.ErrorInfo(error.code, error.description));
        }
    };

    public void startPlay() {
        playWanted = true;
        if (engine != null) engine.play();
    }

    public void pausePlay() {
        playWanted = false;
        if (engine != null) engine.pause();
    }

    public void setCurrentPlayTimeSeconds(int seconds) {
        if (engine != null) engine.seekTo(seconds * 1000, null);
        else startSeconds = seconds;
    }

    /** Caches the current episode ahead of play; the listener hears when it is done. */
    public void preLoadVideo(PSSDK.ActionResultListener listener) {
        if (shortPlay == null || shortPlay.total == 0) {
            listener.onFail(new PSSDK.ErrorInfo(TTVideoEngine.ERROR_NO_SOURCE, "no episode to preload"));
            return;
        }
        PreloaderURLItem item = new PreloaderURLItem(source(shortPlay.episodes.get(index - 1)), 0);
        item.setCallBackListener(info -> {
            if (info.getStatus() == PlaylistLoader.LoadStatus.Completed) listener.onSuccess();
            else if (info.getStatus() == PlaylistLoader.LoadStatus.Error) {
                listener.onFail(new PSSDK.ErrorInfo((int) info.errorCode, "preload failed"));
            }
        });
        TTVideoEngine.addTask(item);
    }
}
