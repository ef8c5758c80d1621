// Stand-in for the short-play SDK (the SDK is not served): serves the dramas and categories of the catalogue file
// (stubs/catalogue/shortplay.json), in the content languages set, and detail pages that play them on the video-engine stand-in.
package com.bytedance.sdk.shortplay.api;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.bytedance.sdk.shortplay.internal.PSSDKInternal;
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PSSDK {
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_CATALOGUE = 1002;

    /** Null before init, or when the catalogue could not be read. */
    private static volatile Catalogue catalogue;
    private static volatile Config config;
    private static volatile boolean eligibleAudience;
    private static volatile List<String> contentLanguages = Collections.emptyList();

    public static void init(Context context, Config config, PSSDKInitListener listener) {
        PSSDK.config = config;
        PSSDKInternal.setContext(context.getApplicationContext());
        try {
            catalogue = Catalogue.load();
            StrategyCenterUtils.update(catalogue.strategies);
        } catch (Exception e) {
            catalogue = null;
            if (listener != null) listener.onInitFinished(false, new ErrorInfo(ERROR_CATALOGUE, e.toString()));
            return;
        }
        if (listener != null) listener.onInitFinished(true, null);
    }

    public static void setEligibleAudience(boolean eligible) {
        eligibleAudience = eligible;
    }

    /** Feeds hold only dramas in these languages; an empty list lets every language through. */
    public static void setContentLanguages(List<String> languages) {
        contentLanguages = languages != null ? new ArrayList<>(languages) : Collections.emptyList();
    }

    public static void checkPlayStatus(ServiceCheckResultListener listener) {
        listener.onCheckResult(catalogue != null ? ServiceAvailableResult.SUPPORT : ServiceAvailableResult.NOT_INITIALIZED);
    }

    /** Page {@code page} (from 1) of {@code count} dramas in the content languages. */
    public static void requestFeedList(int page, int count, FeedListResultListener listener) {
        feed(page, count, listener, null, null, null);
    }

    /** Dramas in any of {@code categoryIds} (all when null or empty) and in none of {@code excludeIds}. */
    public static void requestFeedListByCategoryIds(List<Long> categoryIds, List<Long> excludeIds, int page, int count,
                                                    FeedListResultListener listener) {
        feed(page, count, listener, categoryIds, excludeIds, null);
    }

    public static void requestDramaByTag(long tagId, int page, int count, FeedListResultListener listener) {
        feed(page, count, listener, null, null, tagId);
    }

    private static void feed(int page, int count, FeedListResultListener listener,
                             List<Long> categoryIds, List<Long> excludeIds, Long tagId) {
        Catalogue c = catalogue;
        if (c == null) {
            listener.onFail(new ErrorInfo(ERROR_NOT_INITIALIZED, "PSSDK is not initialized"));
            return;
        }
        List<String> languages = contentLanguages;
        List<ShortPlay> found = new ArrayList<>();
        for (ShortPlay d : c.dramas) {
            if (!languages.isEmpty() && !containsIgnoreCase(languages, d.language)) continue;
            if (categoryIds != null && !categoryIds.isEmpty() && Collections.disjoint(categoryIds, d.categoryIds)) continue;
            if (excludeIds != null && !Collections.disjoint(excludeIds, d.categoryIds)) continue;
            if (tagId != null && !d.tagIds.contains(tagId)) continue;
            found.add(d);
        }
        int from = Math.max(0, (page - 1) * count);
        int to = Math.min(found.size(), from + Math.max(0, count));
        listener.onSuccess(new FeedListLoadResult<>(from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<>()));
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String s : list) if (s != null && s.equalsIgnoreCase(value)) return true;
        return false;
    }

    /** The categories that have a name in {@code language}, under that name. */
    public static void requestCategoryList(String language, CategoryListResultListener listener) {
        Catalogue c = catalogue;
        if (c == null) {
            listener.onFail(new ErrorInfo(ERROR_NOT_INITIALIZED, "PSSDK is not initialized"));
            return;
        }
        try {
            listener.onSuccess(new FeedListLoadResult<>(c.categories(language)));
        } catch (Exception e) {
            listener.onFail(new ErrorInfo(ERROR_CATALOGUE, e.toString()));
        }
    }

    public static ShortPlayFragment createDetailFragment(ShortPlay shortPlay, DetailPageConfig config,
                                                         ShortPlayDetailPageListener listener) {
        return ShortPlayFragment.create(shortPlay, config, listener);
    }

    public static class Config {
        public final String appId, vodAppId, securityKey, licenseAssertPath;
        public final boolean debug;

        private Config(Builder b) {
            appId = b.appId;
            vodAppId = b.vodAppId;
            securityKey = b.securityKey;
            licenseAssertPath = b.licenseAssertPath;
            debug = b.debug;
        }

        public static class Builder {
            private String appId, vodAppId, securityKey, licenseAssertPath;
            private boolean debug;

            public Builder appId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder vodAppId(String vodAppId) {
                this.vodAppId = vodAppId;
                return this;
            }

            public Builder securityKey(String securityKey) {
                this.securityKey = securityKey;
                return this;
            }

            /** Kept as given: no licence file is read. */
            public Builder licenseAssertPath(String path) {
                this.licenseAssertPath = path;
                return this;
            }

            public Builder debug(boolean debug) {
                this.debug = debug;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    public static class ErrorInfo {
        public final int code;
        public final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "ErrorInfo{" + code + ", " + msg + "}";
        }
    }

    public static class FeedListLoadResult<T> {
        public final List<T> dataList;

        public FeedListLoadResult(List<T> dataList) {
            this.dataList = dataList;
        }
    }

    public enum ServiceAvailableResult { SUPPORT, NOT_INITIALIZED }

    public interface PSSDKInitListener {
        void onInitFinished(boolean success, ErrorInfo errorInfo);
    }

    public interface ServiceCheckResultListener {
        void onCheckResult(ServiceAvailableResult result);
    }

    public interface FeedListResultListener {
        void onFail(ErrorInfo errorInfo);

        void onSuccess(FeedListLoadResult<ShortPlay> result);
    }

    public interface CategoryListResultListener {
        void onFail(ErrorInfo errorInfo);

        void onSuccess(FeedListLoadResult<ShortPlay.ShortPlayCategory> result);
    }

    public interface ActionResultListener {
        void onSuccess();

        void onFail(ErrorInfo errorInfo);
    }

    /** Given to showAdIfNeed for an episode that isNeedBlock holds back. */
    public interface ShortPlayBlockResultListener {
    }

    public static class VideoPlayInfo {
    }

    public enum ControlViewType { Loading }

    /** A view added over the player; the Loading one is shown and animated while an episode loads. */
    public interface IControlLoadingView {
        ControlViewType getControlViewType();

        void startAnimating();

        void stopAnimating();

        void bindItemData(ShortPlayFragment fragment, ShortPlay shortPlay, int index);
    }

    /** Episode indexes are 1-based; times are in seconds; play state 1 is playing, 2 paused. */
    public interface ShortPlayDetailPageListener {
        enum ItemType { VIDEO }

        boolean isNeedBlock(ShortPlay shortPlay, int index);

        void showAdIfNeed(ShortPlay shortPlay, int index, ShortPlayBlockResultListener listener);

        void onShortPlayPlayed(ShortPlay shortPlay, int index, EpisodeData episodeData);

        void onProgressChange(ShortPlay shortPlay, int index, int currentSeconds, int durationSeconds);

        void onVideoPlayCompleted(ShortPlay shortPlay, int index);

        void onVideoPlayStateChanged(ShortPlay shortPlay, int index, int state);

        void onItemSelected(int index, ItemType type, int playIndex);

        boolean onPlayFailed(ErrorInfo errorInfo);

        void onOverScroll(int direction);

        void onEnterImmersiveMode();

        void onExitImmersiveMode();

        void onVideoInfoFetched(ShortPlay shortPlay, int index, VideoPlayInfo info);

        List<View> onObtainPlayerControlViews();
    }

    /** Display options of the detail page; this stand-in draws no SDK text or bars, so only the play options act. */
    public static class DetailPageConfig {
        final int startPlayIndex;
        final int startPlayAtTimeSeconds;
        final boolean playSingleItem;

        private DetailPageConfig(Builder b) {
            startPlayIndex = b.startPlayIndex;
            startPlayAtTimeSeconds = b.startPlayAtTimeSeconds;
            playSingleItem = b.playSingleItem;
        }

        public static class Builder {
            private int startPlayIndex = 1;
            private int startPlayAtTimeSeconds;
            private boolean playSingleItem;

            public Builder displayTextColor(int which, int color) {
                return this;
            }

            public Builder displayTextSize(int which, int sizeSp) {
                return this;
            }

            public Builder displayTextFont(int which, Typeface font) {
                return this;
            }

            public Builder displayTextVisibility(int which, boolean visible) {
                return this;
            }

            public Builder displayBottomExtraView(boolean display) {
                return this;
            }

            public Builder hideLeftTopCloseAndTitle(boolean hide, View.OnClickListener onClose) {
                return this;
            }

            public Builder displayProgressBar(boolean display) {
                return this;
            }

            /** The 1-based episode to start with. */
            public Builder startPlayIndex(int index) {
                this.startPlayIndex = index;
                return this;
            }

            public Builder startPlayAtTimeSeconds(int seconds) {
                this.startPlayAtTimeSeconds = seconds;
                return this;
            }

            /** True: stop after the episode instead of going on to the next. */
            public Builder playSingleItem(boolean single) {
                this.playSingleItem = single;
                return this;
            }

            public DetailPageConfig build() {
                return new DetailPageConfig(this);
            }
        }
    }
}
