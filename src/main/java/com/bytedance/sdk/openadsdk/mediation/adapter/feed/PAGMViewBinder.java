package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the views an app supplies for one native ad. Every view field is set once at build time.
 * Any view except the container may be null, because the builder checks none of them.
 */
public class PAGMViewBinder {

    @NonNull
    public final Map<String, View> extras;
    private final ViewGroup containerViewGroup;
    private final View titleTextView;
    private final View descriptionTextView;
    private final View callToActionButtonView;
    private final View iconImageView;
    private final View mediaContentViewGroup;
    private final View logoLayout;
    private final View dislikeView;

    public PAGMViewBinder(@NonNull Builder builder) {
        containerViewGroup = builder.containerViewGroup;
        titleTextView = builder.titleView;
        descriptionTextView = builder.descriptionTextView;
        callToActionButtonView = builder.callToActionView;
        iconImageView = builder.iconImageView;
        mediaContentViewGroup = builder.mediaView;
        // This is the builder's own map, not a copy. A later addExtra on the same builder, or a
        // second build from it, shares and changes these extras.
        extras = builder.extras;
        logoLayout = builder.logoLayout;
        dislikeView = builder.dislikeView;
    }

    /**
     * binding Ad data container.
     *
     * @return containerViewGroup
     */
    public ViewGroup getContainerViewGroup() {
        return containerViewGroup;
    }

    /**
     * binding title.
     *
     * @return titleTextView
     */
    public View getTitleTextView() {
        return titleTextView;
    }

    /**
     * binding description.
     *
     * @return descriptionTextView
     */
    public View getDescriptionTextView() {
        return descriptionTextView;
    }

    /**
     * binding call to action.
     *
     * @return callToActionButtonView
     */
    public View getCallToActionButtonView() {
        return callToActionButtonView;
    }

    /**
     * binding icon.
     *
     * @return iconImageView
     */
    public View getIconImageView() {
        return iconImageView;
    }

    /**
     * binding media.
     *
     * @return mediaContentViewGroup
     */
    public View getMediaContentViewGroup() {
        return mediaContentViewGroup;
    }

    /**
     * Returns the view passed to logoLayoutId, or null if none was given.
     */
    public View getLogoLayout() {
        return logoLayout;
    }

    public View getDislikeView() {
        return dislikeView;
    }

    @NonNull
    public Map<String, View> getExtras() {
        return extras;
    }

    public static class Builder {

        protected ViewGroup containerViewGroup;
        protected View titleView;
        protected View descriptionTextView;
        protected View callToActionView;
        protected View iconImageView;
        protected View mediaView;
        protected View logoLayout;
        @NonNull
        protected Map<String, View> extras = Collections.emptyMap();

        private View dislikeView;

        public Builder(@NonNull ViewGroup containerViewGroup) {
            this.containerViewGroup = containerViewGroup;
            // Replaces the default empty map with a HashMap. Without this, addExtra would throw
            // UnsupportedOperationException, because Collections.emptyMap rejects put.
            extras = new HashMap<>();
        }

        /**
         * set title Id.
         *
         * @param titleView view
         * @return builder
         */
        @NonNull
        public Builder titleId(View titleView) {
            // Despite the Id suffix, this setter and the ones below take the view itself, not a
            // resource id.
            this.titleView = titleView;
            return this;
        }

        /**
         * set logo layout Id.
         *
         * @param logoLayout view
         * @return builder
         */
        @NonNull
        public Builder logoLayoutId(View logoLayout) {
            this.logoLayout = logoLayout;
            return this;
        }

        /**
         * set media view Id.
         *
         * @param mediaView view
         * @return builder
         */
        @NonNull
        public Builder mediaViewIdId(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        /**
         * set ad description type text Id.
         *
         * @param descriptionTextView view
         * @return builder
         */
        @NonNull
        public Builder descriptionTextId(View descriptionTextView) {
            this.descriptionTextView = descriptionTextView;
            return this;
        }

        /**
         * set call to action view.
         *
         * @param callToActionView view
         * @return builder
         */
        @NonNull
        public Builder callToActionId(View callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }

        /**
         * set view that displays icon.
         *
         * @param iconImageView view
         * @return builder
         */
        @NonNull
        public Builder iconImageId(View iconImageView) {
            this.iconImageView = iconImageView;
            return this;
        }

        /**
         * set extras.
         *
         * @param viewMap map
         * @return builder
         */
        @NonNull
        public Builder addExtras(Map<String, View> viewMap) {
            // Replaces the whole map with a copy. Extras added earlier through addExtra are
            // dropped, later edits to viewMap are not seen, and a null viewMap throws
            // NullPointerException.
            extras = new HashMap<>(viewMap);
            return this;
        }

        /**
         * add an extra view.
         *
         * @param key  key
         * @param view view
         * @return builder
         */
        @NonNull
        public Builder addExtra(String key, View view) {
            // A key that is already present has its view replaced. HashMap accepts a null key or a
            // null view.
            extras.put(key, view);
            return this;
        }

        /**
         * dislike view id
         */
        public Builder dislikeViewId(View view) {
            this.dislikeView = view;
            return this;
        }


        /**
         * build
         *
         * @return PAGMViewBinder
         */
        @NonNull
        public PAGMViewBinder build() {
            // Every binder built from this builder holds the same extras map, so extra views added
            // afterwards show up in all of them.
            return new PAGMViewBinder(this);
        }
    }

}
